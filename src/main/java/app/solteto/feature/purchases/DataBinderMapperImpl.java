/*
 * Turns an inflated root view into the generated binding object for one of five purchase-screen
 * layouts. A static table maps each layout resource id to an index from 1 to 5. getDataBinder
 * reads that index, checks the root view's tag against the expected "layout/<name>_0" string, and
 * then either builds the matching binding or throws. Layouts not in the table give null, and
 * collectDependencies supplies three other mappers.
 */
package app.solteto.feature.purchases;

import textutil.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import org.jalrinix.tidylinksv2.R;

import purchasesbinding.FragmentInAppPurchasesBinding;
import purchasesbinding.PricingProBinding;
import purchasesbinding.PricingProSubsBinding;
import purchasesbinding.PurchaseAntiHeroSetBinding;
import purchasesbinding.PurchaseLollipopSetBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local binding index used below
    public static final SparseIntArray layoutIds;

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
        // mean the layout is not one of these five.
        layoutIds = new SparseIntArray(5);
        layoutIds.put(R.layout.fragment_in_app_purcahases, 1);
        layoutIds.put(R.layout.pricing_pro, 2);
        layoutIds.put(R.layout.pricing_pro_subs, 3);
        layoutIds.put(R.layout.purchase_anti_hero_set, 4);
        layoutIds.put(R.layout.purchase_lollipop_set, 5);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.pricing_pro yields 2 and selects case 2, while a layout id from
        // any other module yields 0 and falls through to the null return.
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            final Object tag = view.getTag();
            // A known layout with an untagged root is an error, not a miss, so the caller gets an
            // exception instead of null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (id) {
                case 1: {
                    // Only this exact string matches, so any other tag on this layout's root
                    // reaches the throw below.
                    if ("layout/fragment_in_app_purcahases_0".equals(tag)) {
                        return new FragmentInAppPurchasesBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for fragment_in_app_purcahases is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/pricing_pro_0".equals(tag)) {
                        return new PricingProBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for pricing_pro is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/pricing_pro_subs_0".equals(tag)) {
                        return new PricingProSubsBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for pricing_pro_subs is invalid. Received: ", tag));
                }
                case 4: {
                    if ("layout/purchase_anti_hero_set_0".equals(tag)) {
                        return new PurchaseAntiHeroSetBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for purchase_anti_hero_set is invalid. Received: ", tag));
                }
                case 5: {
                    if ("layout/purchase_lollipop_set_0".equals(tag)) {
                        return new PurchaseLollipopSetBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for purchase_lollipop_set is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // Gives null for an empty array, a layout outside the table, or a first view that already
        // has a tag. Only a known layout whose first view has no tag reaches the throw.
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
