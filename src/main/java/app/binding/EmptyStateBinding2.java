/*
 * Drives an empty-state screen from two LiveData values of LastAddedViewModel: getIsLoading picks
 * the text shown in emptyText, and getIsRefreshing decides whether the ConstraintLayout in layout
 * is visible or gone. Local slot 0 observes the loading LiveData and slot 1 the refreshing one; a
 * change in either, or setViewModel, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings copies and clears the flags, then recomputes only the value whose mask the flags
 * hit, so a change in one LiveData leaves the other view alone.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.LastAddedViewModel;

public class EmptyStateBinding2 extends EmptyStateLayoutBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 come from this map; slot 0 is the ConstraintLayout root and slot 1 is
     * emptyText, with no entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_state_last_added_img_layout, 2);
        sViewsWithIds.put(R.id.empty_state_last_added_image, 3);
        sViewsWithIds.put(R.id.empty_state_last_added_info_btn, 4);
    }

    private final TextView emptyText;
    /**
     * Bits: 0x1 loading changed, 0x2 refreshing changed, 0x4 view model set, 0x8 invalidate-all;
     * 0x10 to 0x80 are set only on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public EmptyStateBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EmptyStateBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the loading LiveData and slot 1 for the refreshing one.
        super(bindingComponent, root, 2, (ImageView) bindings[3]
                , (LinearLayout) bindings[2]
                , (MaterialButton) bindings[4]
                , (ConstraintLayout) bindings[0]
        );
        this.layout.setTag(null);
        this.emptyText = (TextView) bindings[1];
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in both the 0xd and the 0xe mask, so a full invalidate recomputes both the
            // text and the visibility.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            setViewModel((LastAddedViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 for
        // getIsLoading, 1 for getIsRefreshing.
        switch (localFieldId) {
            case 0:
                return onChangeLoading(
                        (androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeEmpty(
                        (androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> Loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmpty(LiveData<Boolean> Empty, int fieldId) {
        // Slot 1 holds getIsRefreshing, so bit 0x2 set here reaches only the visibility branch.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LastAddedViewModel viewModel) {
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
            // Copying and zeroing under the lock means changes made during the pass set new bits
            // and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean refreshingGetValueViewModel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        boolean isRefreshingViewModelBooleanFalse = false;
        LastAddedViewModel viewModel = this.viewModel;
        java.lang.String emptyTextResourcesGetStringViewModelGetIsLoadingGetValue1EmptyTe = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.Boolean viewModelGetIsLoadingGetValue = null;
        int viewModelRefreshingViewVISIBLEViewGONE = 0;
        boolean viewModelGetIsLoadingGetValue1 = false;

        // 0xf is the union of both masks; with no flags set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: flags 0x1 from a loading change give 0x1 & 0xd = 1, so the text is rebuilt,
            // while 0x1 & 0xe = 0 skips the refreshing branch.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Registering even a null LiveData drops the observer of a previous model's
                // loading value.
                updateLiveDataRegistration(0, viewModelIsLoading);

                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelGetIsLoadingGetValue = viewModelIsLoading.getValue();
                }
                // read safeUnbox(viewModel.isLoading.getValue())
                viewModelGetIsLoadingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetIsLoadingGetValue);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelGetIsLoadingGetValue1) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read safeUnbox(viewModel.isLoading.getValue()) ? @string/j_loading : @string/j_empty_last_added_explanation
                emptyTextResourcesGetStringViewModelGetIsLoadingGetValue1EmptyTe = ((viewModelGetIsLoadingGetValue1) ? (emptyText.getResources().getString(R.string.j_loading)) : (emptyText.getResources().getString(R.string.j_empty_last_added_explanation)));
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.getIsRefreshing();
                }
                // Slot 1 observes the refreshing LiveData; its changes come back through
                // onChangeEmpty as bit 0x2.
                updateLiveDataRegistration(1, viewModelIsRefreshing);

                if (viewModelIsRefreshing != null) {
                    // read viewModel.isRefreshing.getValue()
                    refreshingGetValueViewModel = viewModelIsRefreshing.getValue();
                }
                // read safeUnbox(viewModel.isRefreshing.getValue())
                isRefreshingViewModelBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(refreshingGetValueViewModel);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (isRefreshingViewModelBooleanFalse) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read safeUnbox(viewModel.isRefreshing.getValue()) ? View.VISIBLE : View.GONE
                viewModelRefreshingViewVISIBLEViewGONE = ((isRefreshingViewModelBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The visibility is written only when the 0xe mask was hit, so a loading-only change keeps
        // the layout's current visibility; a null model or null value unboxes to false and gives
        // GONE.
        if ((dirtyFlags & 0xeL) != 0) {
            this.layout.setVisibility(viewModelRefreshingViewVISIBLEViewGONE);
        }
        // safeUnbox turns a null value into false, which shows j_empty_last_added_explanation;
        // true shows j_loading.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.emptyText, emptyTextResourcesGetStringViewModelGetIsLoadingGetValue1EmptyTe);
        }
    }
}
