/*
 * Binds the main app bar layout. A static table gives the chip group and each chip a slot number,
 * mapBindings fills an array from the inflated view, and the private constructor hands those slots
 * to AppBarBinding's fields. Nothing is observed here, so a rebind pass only clears the dirty
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.jalrinix.tidylinksv2.R;

public class AppBarMainBinding extends AppBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final AppBarLayout mboundView0;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true until the first
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.j_appbar_bottom_chip_group, 1);
        sViewsWithIds.put(R.id.j_appbar_subcategories, 2);
        sViewsWithIds.put(R.id.j_appbar_add_link, 3);
        sViewsWithIds.put(R.id.j_appbar_search, 4);
        sViewsWithIds.put(R.id.j_appbar_sort_by, 5);
        sViewsWithIds.put(R.id.j_appbar_move_all, 6);
        sViewsWithIds.put(R.id.j_appbar_share_all, 7);
    }

    public AppBarMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The array size is 8: the root takes slot 0, and the seven ids in sViewsWithIds take
        // slots 1 to 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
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
            // The value 2 marks the whole binding dirty, and any nonzero value makes
            // hasPendingBindings return true. requestRebind schedules the executeBindings pass
            // that resets it to 0.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    private AppBarMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        // Slots are taken in AppBarBinding's parameter order, not slot order. Slot 3 (add link) is
        // passed first and slot 2 (subcategories) last.
        super(bindingComponent, view, 0, (Chip)objectArray[3], (ChipGroup)objectArray[1], (Chip)objectArray[6], (Chip)objectArray[4], (Chip)objectArray[7], (Chip)objectArray[5], (Chip)objectArray[2]);
        this.mboundView0 = (AppBarLayout)objectArray[0];
        // Clears the tag that mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
