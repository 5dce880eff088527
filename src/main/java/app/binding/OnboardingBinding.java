/*
 * Binds an onboarding screen: a root LinearLayout that includes a toolbar layout and a button
 * layout, with a ViewPager and three dot ImageViews. mapBindings puts the included bindings in
 * slots 1 and 2 and the views in slots 3 to 6, and the private constructor passes them to
 * ViewPagerBaseBinding. Two observed slots each set their own dirty bit. Lifecycle owner,
 * execution, pending checks and invalidation are all passed on to both child bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import org.jalrinix.tidylinksv2.R;

public class OnboardingBinding extends ViewPagerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        // The root (slot 0) includes j_toolbar_with_text as slot 1 and
        // j_button_filled_transparent_background as slot 2, within an array of 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"j_toolbar_with_text", "j_button_filled_transparent_background"}, new int[]{1, 2}, new int[]{R.layout.j_toolbar_with_text, R.layout.j_button_filled_transparent_background});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.j_viewpager, 3);
        sViewsWithIds.put(R.id.j_dot_one, 4);
        sViewsWithIds.put(R.id.j_dot_two, 5);
        sViewsWithIds.put(R.id.j_dot_three, 6);
    }

    public OnboardingBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observed slot 0 is cast to MaterialButtonBaseBinding and slot 1 to ToolbarTitleBinding.
        // Unknown ids return false.
        switch (localFieldId) {
            case 0: {
                return this.onToolbarChanged((MaterialButtonBaseBinding)object, fieldId);
            }
            case 1: {
                return this.onButtonChanged((ToolbarTitleBinding)object, fieldId);
            }
        }
        return false;
    }

    /**
     * For the whole-object change (fieldId 0) it sets bit 1 and returns true. For any other field
     * it returns false.
     */
    private boolean onToolbarChanged(MaterialButtonBaseBinding materialButtonBaseBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    /**
     * Sets bit 2 for the whole-object change id 0, so the two observed slots never overwrite each
     * other's mark.
     */
    private boolean onButtonChanged(ToolbarTitleBinding toolbarTitleBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
            return true;
        }
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both included bindings get the same owner, so any observation they do follows this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.buttonLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Own flags are cleared first, then header and buttonLayout run their pending work in
            // that order.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.header);
        ViewDataBinding.executeBindingsOn(this.buttonLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending is true if this binding or either child still has work.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        if (this.buttonLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the bit above the two per-slot bits 1 and 2, and it marks a full rebind. Both
            // children are invalidated too.
            this.mDirtyFlags = 4L;
        }
        this.header.invalidateAll();
        this.buttonLayout.invalidateAll();
        this.requestRebind();
    }

    private OnboardingBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        // Arguments follow the superclass's parameters: button layout (slot 2), dots from slots 4,
        // 6 and 5, pager (3), toolbar (1). Dot slot 6 is passed before slot 5.
        super(bindingComponent, view, 2, (MaterialButtonBaseBinding)objectArray[2], (ImageView)objectArray[4], (ImageView)objectArray[6], (ImageView)objectArray[5], (ViewPager)objectArray[3], (ToolbarTitleBinding)objectArray[1]);
        // buttonLayout and header are both registered as contained bindings, so this parent drives
        // their execution.
        this.setContainedBinding(this.buttonLayout);
        this.mRootLayout = (LinearLayout)objectArray[0];
        // Clears the root's mapping tag. The root is kept in a private field because the base
        // class has no field for it.
        this.mRootLayout.setTag(null);
        this.setContainedBinding(this.header);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
