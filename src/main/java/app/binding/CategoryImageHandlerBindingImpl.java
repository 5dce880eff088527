/*
 * Binds a layout with a LinearLayout root to eight child views found by id, and passes them to
 * AbstractActionButtonsBinding. Construction maps the view tree once, clears the root's layout
 * tag, registers this binding on the root and schedules a first pass. No view takes a value from
 * data. executeBindings only clears the dirty flags, so a pass serves to settle
 * hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.BaseCategoryViewModel;

public class CategoryImageHandlerBindingImpl extends AbstractActionButtonsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root, so
     * the eight ids take slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.categoy_image_handler_emoji_edit_text_container, 1);
        sViewsWithIds.put(R.id.categoy_image_handler_emoji_edit_text, 2);
        sViewsWithIds.put(R.id.category_image_handler_toggle_button, 3);
        sViewsWithIds.put(R.id.add_icon_btn, 4);
        sViewsWithIds.put(R.id.add_background_btn, 5);
        sViewsWithIds.put(R.id.toggle_emoticons_btn, 6);
        sViewsWithIds.put(R.id.category_image_handler_help, 7);
        sViewsWithIds.put(R.id.add_imge_btn, 8);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x2 before the
     * instance is returned.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;
    public CategoryImageHandlerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CategoryImageHandlerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast relies on the slot chosen in sViewsWithIds. For example, slot 5 is the add
        // background button and slot 8 the add image button. Arguments follow the superclass
        // parameter order, not slot order.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[5]
                , (MaterialButton) bindings[4]
                , (MaterialButton) bindings[8]
                , (ImageButton) bindings[7]
                , (LinearLayout) bindings[3]
                , (TextInputEditText) bindings[2]
                , (LinearLayout) bindings[1]
                , (MaterialButton) bindings[6]
        );


        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag. setRootTag below then records this binding on the
        // root view.
        this.rootLayout.setTag(null); 

        setRootTag(root);



        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is recognised. Any other id leaves variableSet false and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((BaseCategoryViewModel) variable);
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
    public void setViewModel( @Nullable BaseCategoryViewModel ViewModel) {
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
            // A single non-zero bit keeps hasPendingBindings true until executeBindings zeroes the
            // flags. requestRebind then schedules that pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
