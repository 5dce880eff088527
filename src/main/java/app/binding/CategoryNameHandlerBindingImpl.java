/*
 * Finds the category name editor's views by id and fills CategoryNameHandlerBinding with them. The
 * ConstraintLayout root comes from slot 0 and the four child views from slots 1 to 4. There are no
 * bound variables or observed fields, so a binding pass only resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import org.jalrinix.tidylinksv2.R;

public class CategoryNameHandlerBindingImpl extends CategoryNameHandlerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids map to slots 1 to 4, and mapBindings puts the root in slot 0, which gives the five-slot
     * array below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_name_handler_edit_text_layout, 1);
        sViewsWithIds.put(R.id.category_name_handler_edit_text, 2);
        sViewsWithIds.put(R.id.category_name_handler_update_btn, 3);
        sViewsWithIds.put(R.id.category_name_handler_text, 4);
    }
    private long mDirtyFlags = -1L;

    public CategoryNameHandlerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CategoryNameHandlerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout takes slot 0, the tagged layout root. The superclass field is assigned before
        // setTag below uses it.
        super(bindingComponent, root, 0
                , (TextInputEditText) bindings[2]
                , (LinearLayout) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[4]
                , (MaterialButton) bindings[3]
        );


        // Clears the root's layout marker tag, and setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null); 

        setRootTag(root);



        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value keeps hasPendingBindings true until executeBindings clears it,
            // and requestRebind schedules that pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
