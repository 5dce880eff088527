/*
 * Turns an inflated root view into the generated binding object for one of fourteen settings and
 * user-account layouts. A static table maps each layout resource id to an index from 1 to 14.
 * getDataBinder reads that index and checks the root view's tag against the string expected for
 * that layout, "layout/<name>_0". It then constructs the matching binding, throws on a missing or
 * wrong tag, or returns null when the layout is not in the table. collectDependencies lists three
 * other mappers, and the array overload of getDataBinder only returns null or throws.
 */
package app.solteto.feature.settings;

import textutil.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import org.jalrinix.tidylinksv2.R;

import settingsbinding.AppearanceSectionsBinding;
import settingsbinding.FragmentMainSettingsBinding;
import settingsbinding.FragmentStartScreenBinding;
import settingsbinding.JDialogExportLinksBinding;
import settingsbinding.JFragmentUserAccountDataBinding;
import settingsbinding.MainSettingsItemBinding;
import settingsbinding.MainSettingsSectionGuiBinding;
import settingsbinding.MainSettingsSectionsBinding;
import settingsbinding.ShopCardBinding;
import settingsbinding.UserAccountBackupSectionBinding;
import settingsbinding.UserAccountDataSectionBinding;
import settingsbinding.UserAccountLoginSectionBinding;
import settingsbinding.UserAccountProSectionBinding;
import settingsbinding.UserAccountPurchasedSectionBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local binding index used below
    public static final SparseIntArray layoutIds;

    static {
        // Indices run from 1 to 14 with no gaps. They start at 1 because SparseIntArray.get
        // returns 0 for an absent key, and getDataBinder treats 0 as "not a settings layout". A
        // new layout needs both a new entry here and a matching case in the switch.
        layoutIds = new SparseIntArray(14);
        layoutIds.put(R.layout.appearance_sections, 1);
        layoutIds.put(R.layout.fragment_main_settings, 2);
        layoutIds.put(R.layout.fragment_start_screen, 3);
        layoutIds.put(R.layout.j_dialog_export_links, 4);
        layoutIds.put(R.layout.j_fragment_user_account_data, 5);
        layoutIds.put(R.layout.main_settings_item, 6);
        layoutIds.put(R.layout.main_settings_section_gui, 7);
        layoutIds.put(R.layout.main_settings_sections, 8);
        layoutIds.put(R.layout.shop_card, 9);
        layoutIds.put(R.layout.user_account_backup_section, 10);
        layoutIds.put(R.layout.user_account_data_section, 11);
        layoutIds.put(R.layout.user_account_login_section, 12);
        layoutIds.put(R.layout.user_account_pro_section, 13);
        layoutIds.put(R.layout.user_account_purchased_section, 14);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.shop_card yields 9 and selects case 9, while
        // R.layout.user_account_purchased_section yields 14. A layout id from another module
        // yields 0 and skips to the null return.
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            final Object tag = view.getTag();
            // A registered layout with an untagged root throws instead of returning null, so a
            // missing tag is reported rather than passed off as an unknown layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case pairs the table index with one tag string and one binding class. If an
            // index has no case, the switch falls out and returns null even though the layout is
            // registered.
            switch (id) {
                case 1: {
                    // Only this exact string matches, so any other tag on this layout's root
                    // reaches the throw below.
                    if ("layout/appearance_sections_0".equals(tag)) {
                        return new AppearanceSectionsBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for appearance_sections is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/fragment_main_settings_0".equals(tag)) {
                        return new FragmentMainSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for fragment_main_settings is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/fragment_start_screen_0".equals(tag)) {
                        return new FragmentStartScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for fragment_start_screen is invalid. Received: ", tag));
                }
                case 4: {
                    if ("layout/j_dialog_export_links_0".equals(tag)) {
                        return new JDialogExportLinksBinding(component, view);
                    }
                    // The received tag goes into the message, so a wrong tag shows up in the
                    // exception text.
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_dialog_export_links is invalid. Received: ", tag));
                }
                case 5: {
                    if ("layout/j_fragment_user_account_data_0".equals(tag)) {
                        return new JFragmentUserAccountDataBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_fragment_user_account_data is invalid. Received: ", tag));
                }
                case 6: {
                    if ("layout/main_settings_item_0".equals(tag)) {
                        return new MainSettingsItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for main_settings_item is invalid. Received: ", tag));
                }
                case 7: {
                    if ("layout/main_settings_section_gui_0".equals(tag)) {
                        return new MainSettingsSectionGuiBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for main_settings_section_gui is invalid. Received: ", tag));
                }
                case 8: {
                    if ("layout/main_settings_sections_0".equals(tag)) {
                        return new MainSettingsSectionsBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for main_settings_sections is invalid. Received: ", tag));
                }
                case 9: {
                    // The tag string keeps the layout's resource name plus the _0 suffix. Renaming
                    // the layout means changing this string, the table entry and the error text
                    // together.
                    if ("layout/shop_card_0".equals(tag)) {
                        return new ShopCardBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for shop_card is invalid. Received: ", tag));
                }
                case 10: {
                    if ("layout/user_account_backup_section_0".equals(tag)) {
                        return new UserAccountBackupSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for user_account_backup_section is invalid. Received: ", tag));
                }
                case 11: {
                    if ("layout/user_account_data_section_0".equals(tag)) {
                        return new UserAccountDataSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for user_account_data_section is invalid. Received: ", tag));
                }
                case 12: {
                    if ("layout/user_account_login_section_0".equals(tag)) {
                        return new UserAccountLoginSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for user_account_login_section is invalid. Received: ", tag));
                }
                case 13: {
                    if ("layout/user_account_pro_section_0".equals(tag)) {
                        return new UserAccountProSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for user_account_pro_section is invalid. Received: ", tag));
                }
                case 14: {
                    if ("layout/user_account_purchased_section_0".equals(tag)) {
                        // Last index in the table; an index added after 14 needs its own case
                        // after this one.
                        return new UserAccountPurchasedSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for user_account_purchased_section is invalid. Received: ", tag));
                }
            }
        }
        // Reached only when the layout id is absent from the table, since every registered index
        // either returns a binding or throws above.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // Gives null for an empty array, a layout outside the table, or a first view that already
        // has a tag. Only a registered layout whose first view is untagged reaches the throw, and
        // no binding is built in any case.
        if(view.length == 0 || layoutIds.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }

        throw new RuntimeException("view must have a tag");
    }
    
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Builds a new list holding three new mapper instances on every call.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.solteto.desigsystem.DataBinderMapperImpl());
        result.add(new app.solteto.ui.DataBinderMapperImpl());
        return result;
    }
}
