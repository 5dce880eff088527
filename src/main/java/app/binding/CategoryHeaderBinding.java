/*
 * Binds a row whose label shows the view model's category name and which holds an included
 * categories-list binding (icon) that gets the same view model. The constructor maps the inflated
 * views into slots, passes the included layout to the superclass and calls invalidateAll to mark a
 * full rebind. setViewModel and the change callbacks reached through onFieldChange only OR bits
 * into mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the
 * lock, updates only the parts whose bits are set, and then runs the included binding's pending
 * work.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JEditAndAddLinkViewModel;

public class CategoryHeaderBinding extends ListRowBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots in all. Slot 1 includes the categories list into slot 3, and the two
        // views with ids go to slots 4 and 5, so the private constructor reads slots 0 to 5.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"j_full_categories_list"},
            new int[] {3},
            new int[] {R.layout.j_full_categories_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.j_custom_link_category_header, 4);
        sViewsWithIds.put(R.id.j_custom_link_category_arrow, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public CategoryHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the views and included bindings in an
        // array indexed by these slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CategoryHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, one for each case in onFieldChange.
        super(bindingComponent, root, 2
            , (AbstractFullCategoriesBinding) bindings[3]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            );
        // Registering the included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.icon);
        this.label.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with only the full-rebind bit 0x8,
        // so the first pass updates every part.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, so a full rebind refreshes its views too.
        icon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it.
        if (icon.hasPendingBindings()) {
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
        // Tells observers of this binding that the viewModel property changed; the rebind itself
        // is requested on the next line.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        icon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout. Any other id returns false and
        // leaves the binding unchanged.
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
                // Local id 0 is the category-name LiveData registered in executeBindings, and
                // local id 1 is the included binding.
                return onChangeViewModelCategoryName((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeIcon((AbstractFullCategoriesBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCategoryName(LiveData<String> ViewModelCategoryName, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit. Any other property id returns false
        // and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(AbstractFullCategoriesBinding Icon, int fieldId) {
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
        // Reading and clearing the flags in one locked step keeps any bits set during this pass
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JEditAndAddLinkViewModel viewModel = this.viewModel;
        String viewModelCategoryNameValue = null;

        // Mask 0xd covers the name, view-model and full-rebind bits. After setViewModel the flags
        // are 0x4, and 0x4 & 0xd is nonzero, so the name is read again. A change from the included
        // binding alone (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
                LiveData<String> viewModelCategoryName = null;
                if (viewModel != null) {
                    viewModelCategoryName = viewModel.getCategoryName();
                }
                // Re-registering under local id 0 moves observation to the current LiveData, or
                // clears it when the view model or its LiveData is null, so later values arrive in
                // onChangeViewModelCategoryName.
                updateLiveDataRegistration(0, viewModelCategoryName);

                if (viewModelCategoryName != null) {
                    viewModelCategoryNameValue = viewModelCategoryName.getValue();
                }
        }
        // Mask 0xc forwards the view model only on a view-model change or a full rebind. A name
        // change alone (0x1 & 0xc = 0) leaves the included binding as it is.
        if ((dirtyFlags & 0xcL) != 0) {
                icon.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model, or a LiveData with no value, the label is given null.
            TextViewBindingAdapter.setText(this.label, viewModelCategoryNameValue);
        }
        // Runs last, so the included binding already holds the current view model when it binds.
        executeBindingsOn(icon);
    }
    // Bits: 0x1 category name, 0x2 included list, 0x4 view model, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
