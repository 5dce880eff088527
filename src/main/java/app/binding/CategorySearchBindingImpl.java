/*
 * Binds a category search bar that shows or hides its root layout from a LiveData<Boolean>
 * returned by the view model's getMoveDialogVisible; a tap on the search icon calls
 * hideMoveDialog. mDirtyFlags uses 0x1 when that LiveData changes, 0x2 when a new model is set and
 * 0x4 for a full refresh. executeBindings recomputes visibility for any of them, and icon clicks
 * come back through a ClickHandler to onClick.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import callback.ClickHandler;
import ui.viewmodels.JCategoryViewModel;

public class CategorySearchBindingImpl extends AbstractCategorySearchBinding implements ClickHandler.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // No included layouts; only the SearchView is found by id, at slot 2, while slots 0 and 1
        // hold the root and the icon.
        includes = null;
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.j_category_search_box, 2);
    }

    private long mDirtyFlags = -1L;
    /**
     * One listener instance, built in the constructor, is reused for every bind.
     */
    private final android.view.View.OnClickListener clickListener;

    public CategorySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private CategorySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the LiveData at local id 0, registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.SearchView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.searchIcon.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Built after the super call because it needs this, which implements
        // ClickHandler.ClickListener; onClick does not branch on the id 1.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit; executeBindings uses it both to recompute visibility and to
                // attach the click listener, which happens only on this bit.
                mDirtyFlags = 0x4L;
        }
        super.requestRebind();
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
        if (BR.viewModel == variableId) {
            setViewModel((JCategoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchData(androidx.lifecycle.LiveData<java.lang.Boolean> SearchData, int fieldId) {
        // Only a BR._all notification from the LiveData sets 0x1; returning true requests a rebind
        // that reads the new value.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable JCategoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JCategoryViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> searchDataGetMoveDialogVisible = null;
        java.lang.Boolean searchDataGetMoveDialogVisibleBoolean = false;
        int viewModelSearchDataInt0Int8 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> searchData = null;

        // 0x7 covers all three bits, so any change recomputes visibility. Example: a value of true
        // gives 0, which is View.VISIBLE; false, null or no model gives 8, which is View.GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null model the LiveData stays null, so the registration below drops any
            // earlier observer and the value stays false.
            if (viewModel != null) {
                // read viewModel.getMoveDialogVisible()
                searchDataGetMoveDialogVisible = viewModel.getMoveDialogVisible();
            }
            searchData = searchDataGetMoveDialogVisible;
            // Registers local field 0 again on each pass, so switching models moves the observer
            // to the new LiveData.
            updateLiveDataRegistration(0, searchData);


            // A LiveData holding null leaves a null Boolean, which safeUnbox turns into false.
            if (searchData != null) {
                // read viewModel.getMoveDialogVisible().getValue()
                searchDataGetMoveDialogVisibleBoolean = searchData.getValue();
            }


            // visible only while viewModel.getMoveDialogVisible().getValue() is true
            viewModelSearchDataInt0Int8 = ((androidx.databinding.ViewDataBinding.safeUnbox(searchDataGetMoveDialogVisibleBoolean))) ? (0) : (8);
        }
        // The listener is attached only on a full refresh, which the constructor's invalidateAll
        // guarantees once.
        if ((dirtyFlags & 0x4L) != 0) {

            this.searchIcon.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.rootLayout.setVisibility(viewModelSearchDataInt0Int8);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel.hideMoveDialog()
        JCategoryViewModel viewModel = this.viewModel;
        java.lang.Object viewModelJavaLangObjectNull = null;
        boolean viewModelJavaLangObjectNullViewModelBoolean = false;


        // With no model set, or a null one, a click does nothing.
        viewModelJavaLangObjectNullViewModelBoolean = viewModel != (viewModelJavaLangObjectNull);
        if (viewModelJavaLangObjectNullViewModelBoolean) {
            viewModel.hideMoveDialog();
        }
    }
}
// flag mapping
//   flag 0 (0x1L): viewModel.getMoveDialogVisible()
//   flag 1 (0x2L): viewModel
//   flag 2 (0x4L): null
// end
