/*
 * Binds a layout holding one outlined MaterialButton inside a LinearLayout root: the constructor
 * maps the two views, passes the button to ButtonLayoutBinding and schedules one pass. There is no
 * data to bind, so mDirtyFlags only tells hasPendingBindings whether that pass is still due;
 * invalidateAll sets 2 and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.R;

public class OutlinedButtonBinding extends ButtonLayoutBinding {

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    private static final IncludedLayouts db_button_outlined_id = null;
    /**
     * Maps the button's id to slot 1 of the two-slot array; slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray sIncludes = new SparseIntArray();

    static {
        sIncludes.put(R.id.db_button_outlined, 1);
    }

    public OutlinedButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                db_button_outlined_id, sIncludes));
    }

    private OutlinedButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value counts as pending; no individual bits are checked.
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
