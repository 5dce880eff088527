/*
 * Keeps a link title editor in sync with the view model's title LiveData by writing the same
 * string into both a text input and a text view. Setting a view model, or a change in the observed
 * LiveData, sets a dirty bit and requests a rebind. executeBindings then re-reads the title and
 * pushes it to both views. The view fields come from the superclass constructor; this class adds
 * the root layout and the dirty-flag bookkeeping.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;


import ui.viewmodels.JEditAndAddLinkViewModel;

public class CustomLinkTitleBinding extends TagEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.j_custom_link_title_header, 3);
        sViewsWithIds.put(R.id.j_custom_link_title_arrow, 4);
        sViewsWithIds.put(R.id.j_custom_link_title_content_layout, 5);
        sViewsWithIds.put(R.id.j_custom_link_title_textinput, 6);
        sViewsWithIds.put(R.id.j_custom_link_title_update_btn, 7);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bits: 1 means the title LiveData changed, 2 means a new view model, and 4 means
     * invalidateAll. Mask 7 covers all three.
     */
    private long mDirtyFlags = -1;

    public CustomLinkTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the length of the bindings array, slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Only fieldId 0 sets bit 1; any other fieldId returns false and requests no rebind.
     */
    private boolean onChangeTitle(LiveData<String> title, int fieldId) {
        synchronized(this) {
            switch(fieldId) {
                case 0 :{
                    mDirtyFlags |= 0x1L;
                    return true;
                }
            }
            return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if a different type arrives under the viewModel
            // id; any other id returns false.
            setViewModel((JEditAndAddLinkViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the title LiveData registered in executeBindings, is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData) object, fieldId);
        }
        return false;
    }


    @Override
    public void setViewModel(@Nullable JEditAndAddLinkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 lies inside mask 7, so the next pass reads the title from the new model and
            // observes its LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        LiveData<String> title = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JEditAndAddLinkViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitleGetValue = null;

        // With no model, title stays null, the previous registration is dropped, and both views
        // receive null text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    title = viewModel.getTitle();
                }
                updateLiveDataRegistration(0, title);


                if (title != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = title.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when its text already equals the
            // value, so re-applying the same title does not rewrite the input's text.
            TextViewBindingAdapter.setText(this.input, viewModelTitleGetValue);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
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
        synchronized (this) {
            // Bit 4 alone is enough, because mask 7 includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private CustomLinkTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order. By their types, slot 2 is the input
        // and slot 1 is titleText; their tags are cleared below.
        super(bindingComponent, root, 1
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextInputEditText) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[1]
                , (TextInputLayout) bindings[6]
                , (MaterialButton) bindings[7]
        );
        this.input.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first full bind once every view field is in place.
        invalidateAll();
    }

}
