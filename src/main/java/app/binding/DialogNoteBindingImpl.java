/*
 * Builds the note dialog binding from a LinearLayout root. That root holds a second LinearLayout,
 * which hosts an included j_compound_buttons layout with its own binding. The child binding is the
 * one observed field, so a change in it marks this binding dirty through onFieldChange.
 * invalidateAll, hasPendingBindings and executeBindings each also reach into the child. The whole
 * dialog therefore rebinds and reports pending work as one unit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

public class DialogNoteBindingImpl extends DialogNoteBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The view in slot 1 includes j_compound_buttons, and its binding is stored in slot 2.
        // Slots 0 to 5 give the array size of 6.
        sIncludes.setIncludes(1, new String[]{"j_compound_buttons"}, new int[]{2}, new int[]{R.layout.j_compound_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.j_dialog_note_text, 3);
        sViewsWithIds.put(R.id.j_dialog_note_edit_text_layout, 4);
        sViewsWithIds.put(R.id.j_dialog_note_text_input, 5);
    }
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout noteRoot;
    @NonNull
    private final LinearLayout noteEditRoot;
    public DialogNoteBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, index 0, for the included buttons binding that
        // setContainedBinding registers below.
        super(bindingComponent, root, 1
                , (JCompoundButtonsBinding) bindings[2]
                , (TextInputLayout) bindings[4]
                , (TextView) bindings[3]
                , (TextInputEditText) bindings[5]
        );
        setContainedBinding(this.compoundButtons);


        this.noteRoot = (LinearLayout) bindings[0];
        this.noteRoot.setTag(null); 
        this.noteEditRoot = (LinearLayout) bindings[1];
        this.noteEditRoot.setTag(null); 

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
        // Local field 0 is the included compound-buttons binding.
        switch (localFieldId) {
            case 0 :
                return onChangeCompoundButtons((JCompoundButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCompoundButtons(JCompoundButtonsBinding CompoundButtons, int fieldId) {
        // Only a whole-object change of the child (BR._all) sets bit 0x1 and reports a change. A
        // change to a single property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings right away instead of waiting for its own scheduled
        // pass.
        ViewDataBinding.executeBindingsOn(this.compoundButtons);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (compoundButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well means both bindings are dirty after this call.
        compoundButtons.invalidateAll();
        requestRebind();
    }
}
