/*
 * Binds a layout of three chips under a LinearLayout root: the constructor finds the root and the
 * chips by resource id, hands the chips to ChipsBinding and schedules one rebind. No data is
 * bound, so mDirtyFlags only records whether that pass is still due: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.chip.Chip;

import org.jalrinix.tidylinksv2.R;

public class AccountButtonsBinding extends ChipsBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Maps each chip's resource id to its slot in the four-slot array from mapBindings; slot 0 is
     * the root LinearLayout.
     */
    private static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.account_login_btn, 1);
        viewIdToIndex.put(R.id.j_chip_account_logout_btn, 2);
        viewIdToIndex.put(R.id.account_delete_all_data_btn, 3);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public AccountButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdToIndex));
    }
    
    private AccountButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (account_delete_all_data_btn) goes first, then slots 1 and 2; a change to the id
        // map has to be mirrored in these indices.
        super(bindingComponent, root, 0, (Chip) bindings[3]
            , (Chip) bindings[1]
            , (Chip) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is the only flag this binding sets, and any non-zero value counts as a pending
            // pass until executeBindings zeroes it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
