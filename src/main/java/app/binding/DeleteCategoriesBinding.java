/*
 * Binds a delete-categories screen to a JDeleteCategoryViewModel. An included toolbar and an
 * included empty-state binding receive the view model. The title switches between two strings
 * according to the canDelete LiveData, and the actions row is shown or hidden according to the
 * isSelectable LiveData. Four local fields are observed: 0 canDelete, 1 emptyState, 2 isSelectable
 * and 3 toolbar. A change in any of them, a setViewModel or an invalidateAll sets a dirty bit and
 * requests a rebind. executeBindings then redoes only the affected work, re-registers the LiveData
 * when the view model changes, and always runs both nested bindings' pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;
import ui.viewmodels.JDeleteCategoryViewModel;

public class DeleteCategoriesBinding extends BaseDeleteCategoriesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_IDS;

    private long mDirtyFlags;

    private final LinearLayout mRootLayout;

    private final FrameLayout mFrameLayout;

    static {
        // There are seven slots: 0 the root, 1 the FrameLayout, 2 the actions row, 3 the title, 4
        // the toolbar include under the root, 5 the empty-state include under the FrameLayout, and
        // 6 the list found by id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(0,
                new String[]{"db_categories_toolbar_with_text"},
                new int[]{4},
                new int[]{R.layout.db_categories_toolbar_with_text});
        INCLUDES.setIncludes(1,
                new String[]{"db_empty_state_categories_default"},
                new int[]{5},
                new int[]{R.layout.db_empty_state_categories_default});
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(R.id.j_categories_to_delete_list, 6);
    }

    public DeleteCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, SPARSE_IDS));
    }

    private DeleteCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (ToolbarBaseBinding) bindings[4]
                , (EmptyStateCategoriesBinding) bindings[5]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[6]
        );

        this.mDirtyFlags = -1L;
        // Both includes become contained bindings, so their rebind requests go through this
        // binding.
        this.setContainedBinding(toolbar);
        this.setContainedBinding(emptyState);


        this.title.setTag(null);
        this.actionsLayout.setTag(null);

        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mFrameLayout = (FrameLayout) bindings[1];
        this.mFrameLayout.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * The dirty bits are 0x1 canDelete, 0x2 emptyState, 0x4 isSelectable, 0x8 toolbar, 0x10
     * setViewModel and 0x20 invalidateAll. Each onChange handler sets its bit only for BR._all;
     * for any other field id it returns false, so no rebind is requested.
     */
    private boolean onChangeToolbarModel(ToolbarBaseBinding toolbarBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyStateModel(EmptyStateCategoriesBinding emptyStateBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectionCount(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCanDelete(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((JDeleteCategoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 and 2 match the local ids passed to updateLiveDataRegistration; cases 1 and 3
        // are handled as the included bindings.
        switch (localFieldId) {
            case 0:
                return onChangeCanDelete((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeEmptyStateModel((EmptyStateCategoriesBinding) object, fieldId);
            case 2:
                return onChangeSelectionCount((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeToolbarModel((ToolbarBaseBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData changes reach this binding only once a lifecycle owner is set, and the includes
        // need the same owner for their own observers.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable JDeleteCategoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 is part of the masks 0x35, 0x31, 0x34 and 0x30, so a new view model redoes the
            // title, the visibility and the include updates.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits and leads to another pass.
            mDirtyFlags = 0;
        }
        java.lang.String titleText = null;
        JDeleteCategoryViewModel viewModel = this.viewModel;
        int actionsVisibility = 0;
        LiveData<Boolean> isSelectable = null;
        boolean canDeleteValue = false;
        boolean isSelectableValue = false;
        LiveData<Boolean> canDelete = null;

        // 0x35 holds every bit that affects the title or the visibility: 0x1, 0x4, 0x10 and 0x20.
        // A pass with only 0x2 or 0x8 set skips this block.
        if ((dirtyFlags & 0x35L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        canDelete = viewModel.getCanDelete();
                    }
                // Observes canDelete under local id 0 and drops the previous registration. With a
                // null view model, nothing is observed.
                updateLiveDataRegistration(0, canDelete);


                // safeUnbox turns a null LiveData or a null value into false.
                canDeleteValue = ViewDataBinding.safeUnbox(canDelete != null ? canDelete.getValue() : null);
                    if((dirtyFlags & 0x31L) != 0) {
                        // These bits go only into the local copy and record which branch was
                        // taken.
                        if(canDeleteValue) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                    // For example, a canDelete holding true gives j_select_categories_to_delete,
                    // while false, null or no view model gives j_subcategories_to_delete.
                    titleText = this.title.getResources().getString(canDeleteValue ? R.string.j_select_categories_to_delete : R.string.j_subcategories_to_delete);
            }
            else {
                    titleText = null;
            }

            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        isSelectable = viewModel.getIsSelectable();
                    }
                // The same pattern is used under local id 2 for isSelectable.
                updateLiveDataRegistration(2, isSelectable);


                isSelectableValue = ViewDataBinding.safeUnbox(isSelectable != null ? isSelectable.getValue() : null);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(isSelectableValue) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // the action row is hidden while items are selectable
                actionsVisibility = isSelectableValue ? View.GONE : View.VISIBLE;
            }
        }
        // 0x30 means a new view model or a full invalidation, and only then do the includes
        // receive the view model. Their own changes (0x2 or 0x8) therefore do not push it again.
        if ((dirtyFlags & 0x30L) != 0) {

                this.toolbar.setViewModel(viewModel);
                this.emptyState.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                TextViewBindingAdapter.setText(this.title, titleText);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                this.actionsLayout.setVisibility(actionsVisibility);
        }
        // Runs each include's pending bindings inside this pass, whether or not they were flagged.
        ViewDataBinding.executeBindingsOn(toolbar);
        ViewDataBinding.executeBindingsOn(emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // The includes are invalidated as well, so every one of their bindings is redone on the
        // next pass.
        toolbar.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }
}
