/*
 * Builds FilledButtonBinding from a LinearLayout root and the button registered under the filled
 * button id. setVariable accepts only BR.handler and passes it to setHandler. executeBindings
 * reads no variable and only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JEditAndAddLinkViewModel;

public class FilledButtonBindingImpl extends FilledButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1, with the root in slot 0, which gives the two-slot array below.
        sViewsWithIds.put(R.id.j_button_filled_match_parent, 1);
    }
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout buttonRoot;
    public FilledButtonBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FilledButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[1]
        );


        this.buttonRoot = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag before setRootTag records this binding on the root.
        this.buttonRoot.setTag(null); 

        setRootTag(root);



        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            // A value that is not a JEditAndAddLinkViewModel fails this cast with
            // ClassCastException.
            setHandler((JEditAndAddLinkViewModel) variable);
        } else {
            // Reports that this layout declares no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler( @Nullable JEditAndAddLinkViewModel Handler) {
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
            // Sets one bit and schedules a pass through requestRebind. hasPendingBindings stays
            // true until executeBindings zeroes the flags.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
