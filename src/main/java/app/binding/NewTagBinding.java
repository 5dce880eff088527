/*
 * Binds a tag-creation layout that holds a header, a text input, a create button, a tag list and
 * two included layouts. Its only variable is a JEditAndAddLinkViewModel, which it passes on to the
 * included toolbar and emptyState bindings. No view in this layout reads the view model directly,
 * so executeBindings forwards it only when the view-model or full-rebind bit is set, then runs the
 * pending work of both included bindings. The two observed fields are included bindings, and their
 * whole-object changes set bits 0x1 and 0x2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JEditAndAddLinkViewModel;

public class NewTagBinding extends EditCategoryBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nine slots. The two included layouts go into slots 2 and 3 under the view in
        // slot 1, the five id views go into slots 4 to 8, and the root is slot 0.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"j_selected_tags_list", "j_button_outlined_transparent_background"},
            new int[] {2, 3},
            new int[] {R.layout.j_selected_tags_list, R.layout.j_button_outlined_transparent_background});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.j_new_tag_header, 4);
        sViewsWithIds.put(R.id.j_new_tag_textinput, 5);
        sViewsWithIds.put(R.id.j_new_tag_edit_text, 6);
        sViewsWithIds.put(R.id.j_custom_link_tag_create_btn, 7);
        sViewsWithIds.put(R.id.j_tags_list, 8);
    }
    @NonNull
    private final LinearLayout mboundView1;

    public NewTagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NewTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, one for each case in onFieldChange.
        super(bindingComponent, root, 2
            , (ButtonWithActionBinding) bindings[3]
            , (LinearLayout) bindings[0]
            , (MaterialButton) bindings[7]
            , (TextInputEditText) bindings[6]
            , (TextView) bindings[4]
            , (TextInputLayout) bindings[5]
            , (RecyclerView) bindings[8]
            , (SelectedTagsBaseBinding) bindings[2]
            );
        // Registering the included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.emptyState);
        this.container.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Replaces the all-ones starting value of the flags with only the full-rebind bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // Both included bindings are invalidated too, so a full rebind refreshes them as well.
        toolbar.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding makes this binding pending, because
        // executeBindings runs both.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable JEditAndAddLinkViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // BR.viewModel is the property id reported when the view model is replaced.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((JEditAndAddLinkViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 sets bit 0x1 and local id 1 sets bit 0x2. Both cases react only to
                // whole-object changes.
                return onChangeTagsHeader((SelectedTagsBaseBinding) object, fieldId);
            case 1 :
                return onChangeTagEdit((ButtonWithActionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTagsHeader(SelectedTagsBaseBinding TagsHeader, int fieldId) {
        // Only BR._all sets the bit; other property ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagEdit(ButtonWithActionBinding TagEdit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under one lock keeps bits set during this pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JEditAndAddLinkViewModel viewModel = this.viewModel;
        // Mask 0xc is the view-model bit 0x4 or the full-rebind bit 0x8. For example, flags of 0x1
        // give 0x1 & 0xc = 0, so the view model is not passed again and only the pending work
        // below runs.
        if ((dirtyFlags & 0xcL) != 0) {
                emptyState.setViewModel(viewModel);
                toolbar.setViewModel(viewModel);
        }
        // The toolbar runs before emptyState. Both run on every pass, even when no local bit was
        // set.
        executeBindingsOn(toolbar);
        executeBindingsOn(emptyState);
    }
    // Bits: 0x1 selected tags, 0x2 tag button, 0x4 view model, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
