/*
 * Binds a tag-input widget with a text input layout, an edit text, a tag RecyclerView, an
 * empty-state text and a RecyclerView of selected tags under a root LinearLayout. mapBindings
 * fills a six-slot array, and the private constructor passes the views to SearchBaseBinding.
 * setVariable routes only BR.viewModel to setViewModel. Nothing is observed, so a rebind pass
 * clears mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AddLinkFromOutsideViewModel;

public class TagInputBinding extends SearchBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so the binding is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tag_widget__textinput, 1);
        sViewsWithIds.put(R.id.tag_widget_edit_text, 2);
        sViewsWithIds.put(R.id.tag_widget_list, 3);
        sViewsWithIds.put(R.id.tag_widget_selected_tags_empty_tex, 4);
        sViewsWithIds.put(R.id.tag_widget_selected_tags_list, 5);
    }

    public TagInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Size 6 covers the root at slot 0 and the five mapped ids at slots 1 to 5.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for BR.viewModel, after casting the value to
        // AddLinkFromOutsideViewModel. Any other id returns false. A value of another type would
        // fail at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((AddLinkFromOutsideViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(AddLinkFromOutsideViewModel object) {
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
            // 2 marks a full rebind. Any nonzero value makes hasPendingBindings return true until
            // executeBindings resets it to 0.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    private TagInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        // Arguments follow the superclass's order: edit text (2), tag list (3), root container
        // (0), empty text (4), selected list (5), text input layout (1).
        super(bindingComponent, view, 0, (TextInputEditText)objectArray[2], (RecyclerView)objectArray[3], (LinearLayout)objectArray[0], (TextView)objectArray[4], (RecyclerView)objectArray[5], (TextInputLayout)objectArray[1]);
        // The container is the root from slot 0. Its mapping tag is cleared once the field holds
        // it.
        this.container.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
