/*
 * Binds a layout whose root is a coordinator layout holding a bottom navigation view, a
 * warning-message layout and its icon. mapBindings places these in an array by the slot numbers in
 * sViewsWithIds, and the private constructor passes them to MainContentBaseBinding. No variables
 * or fields are observed, so rebinding only resets mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.jalrinix.tidylinksv2.R;

public class BottomNavBinding extends MainContentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * An initial value of -1 leaves every bit set, so the binding counts as pending until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.j_bottom_navigation, 1);
        sViewsWithIds.put(R.id.multiselection_warning_message_layout, 2);
        sViewsWithIds.put(R.id.delete_category_warning_message_icon, 3);
    }

    public BottomNavBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The size 4 covers the root at slot 0 plus the three mapped ids at slots 1 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending. requestRebind then schedules
            // executeBindings, which clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private BottomNavBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        // Arguments follow the superclass's parameter order: root (0), icon (3), navigation view
        // (1), then warning layout (2).
        super(bindingComponent, view, 0, (CoordinatorLayout)objectArray[0], (ImageView)objectArray[3], (BottomNavigationView)objectArray[1], (ConstraintLayout)objectArray[2]);
        // Clears the tag that mapBindings read on the root, now that the view is held in a field.
        this.coordinator.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
