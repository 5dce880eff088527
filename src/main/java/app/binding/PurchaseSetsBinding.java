/*
 * Binds a scrolling purchase screen that holds four included pricing layouts and a cancel button,
 * and has no variables of its own. Each included binding is invalidated, checked for pending work
 * and given the lifecycle owner together with this binding. executeBindings only clears the local
 * flags and runs the included bindings' pending work in a fixed order. Whole-object changes
 * reported by the four included bindings set bits 0x1 to 0x8, and these bits only make
 * hasPendingBindings report true until the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

public class PurchaseSetsBinding extends ScrollableContentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots. The four included layouts go into slots 2 to 5 under the view in
        // slot 1, the cancel button found by id goes into slot 6, and the scroll view root is slot
        // 0.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"purchase_lollipop_set", "purchase_anti_hero_set", "pricing_pro", "pricing_pro_subs"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.purchase_lollipop_set, R.layout.purchase_anti_hero_set, R.layout.pricing_pro, R.layout.pricing_pro_subs});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.j_sync_cancel_btn, 6);
    }
    @NonNull
    private final LinearLayout mboundView1;

    public PurchaseSetsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PurchaseSetsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed fields, one for each case in onFieldChange.
        super(bindingComponent, root, 4
            , (ListContentBinding) bindings[3]
            , (ImageButton) bindings[6]
            , (NestedScrollView) bindings[0]
            , (LollipopSetBaseBinding) bindings[2]
            , (ActionButtonBinding) bindings[4]
            , (ButtonsBinding) bindings[5]
            );
        // Each included binding is registered as contained, so its rebind requests go through this
        // binding.
        setContainedBinding(this.header);
        this.scrollView.setTag(null);
        setContainedBinding(this.toolbarContent);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.emptyState);
        setContainedBinding(this.footer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 is the full-rebind bit. No local view reads it, but it keeps the binding
            // pending until executeBindings runs.
            mDirtyFlags = 0x10L;
        }
        // All four included bindings are invalidated, so a full rebind refreshes every pricing
        // section.
        toolbarContent.invalidateAll();
        header.invalidateAll();
        emptyState.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any included binding with pending work makes this binding pending, because
        // executeBindings runs all four.
        if (toolbarContent.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the same owner down lets each included binding observe its LiveData under this
        // binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarContent.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local ids 0 to 3 set bits 0x1, 0x2, 0x4 and 0x8 in that order, and only on whole-object
        // changes.
        switch (localFieldId) {
            case 0 :
                return onChangeLollipopSet((ListContentBinding) object, fieldId);
            case 1 :
                return onChangeAntiHeroSet((ActionButtonBinding) object, fieldId);
            case 2 :
                return onChangePricingProSubs((ButtonsBinding) object, fieldId);
            case 3 :
                return onChangePricingPro((LollipopSetBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLollipopSet(ListContentBinding LollipopSet, int fieldId) {
        // Only BR._all sets the bit; other property ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAntiHeroSet(ActionButtonBinding AntiHeroSet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePricingProSubs(ButtonsBinding PricingProSubs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePricingPro(LollipopSetBaseBinding PricingPro, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No local view depends on the flags, so they are cleared without being read.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The included bindings run in the order toolbarContent, header, emptyState, footer, on
        // every pass.
        executeBindingsOn(toolbarContent);
        executeBindingsOn(header);
        executeBindingsOn(emptyState);
        executeBindingsOn(footer);
    }
    // Bits 0x1-0x8 track the included bindings, 0x10 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
