/*
 * Concrete binding for a backup and restore layout that has no bound variables. It maps the root
 * LinearLayout and seven views into an eight-slot array and hands them to the base class. With
 * nothing to bind, the dirty flag only records that a pass is pending, and executeBindings just
 * clears it. The constructor must end with invalidateAll so that hasPendingBindings reports true
 * until the first pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jalrinix.tidylinksv2.R;

public class BackupRestoreBinding extends BaseBackupRestoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_IDS;

    static {
        INCLUDES = null;
        // Keys are view ids and values are slot indexes in the array that mapBindings fills. Slot
        // 0 is kept for the root, so the indexes run from 1 to 7.
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(R.id.export_as_solteto_file_btn, 1);
        SPARSE_IDS.put(R.id.export_as_html_file_btn, 2);
        SPARSE_IDS.put(R.id.manually_backup_btn, 3);
        SPARSE_IDS.put(R.id.automatic_backup_switch, 4);
        SPARSE_IDS.put(R.id.chip_group, 5);
        SPARSE_IDS.put(R.id.restore_from_account_btn, 6);
        SPARSE_IDS.put(R.id.restore_from_file_btn, 7);
    }

    private long mDirtyFlags;

    private final LinearLayout mRootLayout;

    public BackupRestoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, SPARSE_IDS));
    }

    private BackupRestoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the slots in its own parameter order (4, 5, 2, 1, 3, 6, 7),
        // not in id order. Any change to SPARSE_IDS must be made together with these casts.
        super(bindingComponent, root, 0
                , (SwitchMaterial) bindings[4]
                , (ChipGroup) bindings[5]
                , (Chip) bindings[2]
                , (Chip) bindings[1]
                , (Chip) bindings[3]
                , (Chip) bindings[6]
                , (Chip) bindings[7]
        );

        this.mDirtyFlags = -1L;
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored, and is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
