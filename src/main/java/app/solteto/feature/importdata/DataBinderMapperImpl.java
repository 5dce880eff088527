/*
 * Maps the four layout resource ids of the import-data screens to their binding classes. A static
 * block fills INTERNAL_LAYOUT_ID_LOOKUP with the local numbers 1 to 4; getDataBinder looks up the
 * local number, requires the root view's tag to equal the one expected string and constructs the
 * matching binding. Layout ids outside the table give null, and collectDependencies returns two
 * other mapper instances.
 */
package app.solteto.feature.importdata;

import importbinding.JButtonFilledTransparentBackgroundBinding;
import importbinding.JDialogImportHtmlFileBinding;
import importbinding.JFragmentImportLinksBinding;
import importbinding.JImportExplanationItemBinding;

import util.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import org.jalrinix.tidylinksv2.R;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Numbering starts at 1 because SparseIntArray.get returns 0 for an absent key, which the
     * methods below read as a layout that is not listed here.
     */
    private static final int LAYOUT_JBUTTONFILLEDTRANSPARENTBACKGROUND = 1;

    private static final int LAYOUT_JDIALOGIMPORTHTMLFILE = 2;

    private static final int LAYOUT_JFRAGMENTIMPORTLINKS = 3;

    private static final int LAYOUT_JIMPORTEXPLANATIONITEM = 4;

    /**
     * The capacity of 4 matches the four puts in the static block below, which runs once when the
     * class loads.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_button_filled_transparent_background, LAYOUT_JBUTTONFILLEDTRANSPARENTBACKGROUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_dialog_import_html_file, LAYOUT_JDIALOGIMPORTHTMLFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_fragment_import_links, LAYOUT_JFRAGMENTIMPORTLINKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_import_explanation_item, LAYOUT_JIMPORTEXPLANATIONITEM);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.j_dialog_import_html_file maps to 2, and its view must carry the tag
        // "layout/j_dialog_import_html_file_0"; any other tag throws IllegalArgumentException, and
        // a null tag throws RuntimeException first.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_JBUTTONFILLEDTRANSPARENTBACKGROUND: {
                    if ("layout/j_button_filled_transparent_background_0".equals(tag)) {
                        return new JButtonFilledTransparentBackgroundBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_button_filled_transparent_background is invalid. Received: ", tag));
                }
                case  LAYOUT_JDIALOGIMPORTHTMLFILE: {
                    if ("layout/j_dialog_import_html_file_0".equals(tag)) {
                        return new JDialogImportHtmlFileBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_dialog_import_html_file is invalid. Received: ", tag));
                }
                case  LAYOUT_JFRAGMENTIMPORTLINKS: {
                    if ("layout/j_fragment_import_links_0".equals(tag)) {
                        return new JFragmentImportLinksBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_fragment_import_links is invalid. Received: ", tag));
                }
                case  LAYOUT_JIMPORTEXPLANATIONITEM: {
                    if ("layout/j_import_explanation_item_0".equals(tag)) {
                        return new JImportExplanationItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_import_explanation_item is invalid. Received: ", tag));
                }
            }
        }
        // Only unknown layout ids get here, since each local number from 1 to 4 has a branch that
        // returns or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returning before the lookup keeps views[0] from being read on an empty array; no path of
        // this method returns a binding.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No layout here binds several root views, so only the tag is validated.
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call, with the baseAdapters mapper first; the capacity of 2
        // matches the adds.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.solteto.ui.DataBinderMapperImpl());
        return result;
    }
}
