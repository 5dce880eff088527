/*
 * Binds the favourites screen: the RecyclerView list is hidden while the view model's
 * getIsRefreshing LiveData holds true, and an included empty-state layout, bound by a
 * CategoryItemBinding, receives the same JFavoritesViewModel. Local slot 0 observes the LiveData
 * and slot 1 the child binding; their changes, setViewModel and invalidateAll set bits in
 * mDirtyFlags. executeBindings reads and clears the flags, updates list visibility and the child's
 * view model as the masks allow, then runs the child's pending bindings so both update in one
 * pass. Lifecycle owner and invalidation are passed down to the child as well.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JFavoritesViewModel;

/**
 * Flag bits: 0x1 isRefreshing changed, 0x2 the included emptyState changed, 0x4 view model set, 0x8
 * invalidate-all. 0x10 and 0x20 are only set on the local copy during a pass.
 */
public class FavouritesBinding extends FavouritesLayoutBinding {

    /**
     * The include sits inside slot 0, the root, and its binding lands in slot 2 of the three-slot
     * array; no views are looked up by id.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"db_empty_state_favourites"},
                new int[]{2},
                new int[]{R.layout.db_empty_state_favourites});
        sViewsWithIds = null;
    }

    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;

    public FavouritesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FavouritesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes isRefreshing and slot 1 tracks the emptyState binding.
        super(bindingComponent, root, 2, (CategoryItemBinding) bindings[2]
                , (RecyclerView) bindings[1]
        );
        // Registers emptyState as a child of this binding so its rebind requests go through this
        // binding.
        setContainedBinding(this.emptyState);
        this.list.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, so the next pass rebinds both layouts from scratch.
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, since this binding's pass is what runs
        // it.
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((JFavoritesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsEmpty(
                        (androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeEmptyState((CategoryItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsEmpty(LiveData<Boolean> IsEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is outside both masks in executeBindings, so a child change leads only to
     * executeBindingsOn at the end of the pass.
     */
    private boolean onChangeEmptyState(CategoryItemBinding EmptyState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child needs the same owner for the LiveData it binds to be observed along with this
        // screen's lifecycle.
        emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(JFavoritesViewModel viewModel) {
        // The field is written before the flag so the next pass reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int isEmptyViewINVISIBLEViewVISIBLE = 0;
        java.lang.Boolean isEmptyGetValueViewModel = null;
        boolean isEmptyViewModelBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        JFavoritesViewModel viewModel = this.viewModel;

        // Mask 0xd is isRefreshing, model set or invalidate.
        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsEmpty = viewModel.getIsRefreshing();
                }
                // Passing null when there is no model drops any observer left on a previous
                // model's LiveData.
                updateLiveDataRegistration(0, viewModelIsEmpty);

                if (viewModelIsEmpty != null) {
                    // read viewModel.isRefreshing.getValue()
                    isEmptyGetValueViewModel = viewModelIsEmpty.getValue();
                }
                // read safeUnbox(viewModel.isRefreshing.getValue())
                isEmptyViewModelBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isEmptyGetValueViewModel);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isEmptyViewModelBooleanFalse) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read safeUnbox(viewModel.isRefreshing.getValue()) ? View.GONE : View.VISIBLE
                isEmptyViewINVISIBLEViewVISIBLE = ((isEmptyViewModelBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Mask 0xc is model set or invalidate. An isRefreshing change alone does not push the model to
        // the child.
        if ((dirtyFlags & 0xcL) != 0) {
            this.emptyState.setViewModel(viewModel);
        }
        // Example: getIsRefreshing holding true makes the list GONE; false, or null which
        // safeUnbox turns into false, makes it VISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {
            this.list.setVisibility(isEmptyViewINVISIBLEViewVISIBLE);
        }
        // Runs the child's pass after this binding has set its model, so the child binds the new
        // model in the same pass.
        executeBindingsOn(emptyState);
    }
}
