/*
 * Binds a favourites empty-state block that has no included layouts. The title switches between a
 * loading message and an explanation according to the view model's loading LiveData, and the
 * container's visibility follows its fetching LiveData. setViewModel and the two LiveData
 * callbacks OR bits into mDirtyFlags and request a rebind. executeBindings snapshots those bits,
 * re-reads and re-registers only the LiveData whose masks match, and writes the title and the
 * visibility under the same masks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JFavoritesViewModel;
import ui.viewmodels.BaseViewModel;

public class EmptyStateFavouritesBinding extends CategoryItemBinding  {

    /**
     * With no includes, mapBindings fills five slots: the two tag-found views in slots 0 and 1 and
     * the three id views in slots 2 to 4.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_state_favourites_img_layout, 2);
        sViewsWithIds.put(R.id.j_empty_state_favorites_image, 3);
        sViewsWithIds.put(R.id.empty_state_favourites_info_btn, 4);
    }

    public EmptyStateFavouritesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EmptyStateFavouritesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields: loading under local id 0 and fetching under
        // local id 1.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[2]
            , (MaterialButton) bindings[4]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[3]
            );
        this.title.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-rebind bit is set, because there are no included bindings to
            // invalidate.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so the local flags alone decide whether work is pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable JFavoritesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // BR.viewModel is the property id sent to observers when the view model is replaced.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((JFavoritesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEmpty((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; other property ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(LiveData<Boolean> ViewModelEmpty, int fieldId) {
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
        BaseViewModel viewModel = this.viewModel;
        String explanationText = null;
        int emptyStateVisibility = 0;

        // Mask 0xf matches any of the four bits, so both LiveData checks below sit inside this
        // test.
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd is the full-rebind, view-model and loading bits. A fetching change alone
            // (0x2 & 0xd = 0) leaves the title unchanged.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getIsLoading();
                }
                // Registers the loading LiveData under local id 0 so its changes reach
                // onChangeViewModelLoading. A null view model clears the observation.
                updateLiveDataRegistration(0, viewModelLoading);

                // A missing LiveData or a null value counts as false, which selects the
                // explanation text.
                boolean isLoading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);

                if((dirtyFlags & 0xdL) != 0) {
                    if(isLoading) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // The string is loaded through the title's resources. For example, loading true
                // gives R.string.j_loading, while false or unset gives
                // R.string.j_empty_favourites_explanation.
                explanationText = title.getResources().getString(isLoading ? R.string.j_loading : R.string.j_empty_favourites_explanation);
            }
            // Mask 0xe is the full-rebind, view-model and fetching bits. A loading change alone
            // (0x1 & 0xe = 0) leaves the visibility unchanged.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Boolean> viewModelEmpty = null;
                if (viewModel != null) {
                    // The value that drives the visibility comes from getIsFetching and is
                    // registered under local id 1.
                    viewModelEmpty = viewModel.getIsFetching();
                }
                updateLiveDataRegistration(1, viewModelEmpty);

                // safeUnbox treats null as false, so with no view model the container is GONE.
                boolean isFetching = ViewDataBinding.safeUnbox(viewModelEmpty != null ? viewModelEmpty.getValue() : null);

                if((dirtyFlags & 0xeL) != 0) {
                    if(isFetching) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // The container is only shown while fetching
                emptyStateVisibility = isFetching ? View.VISIBLE : View.GONE;
            }
        }
        // This uses the same mask that computed the text, so the null placeholder is never written
        // without a fresh lookup.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.title, explanationText);
        }
        // This uses the same mask that computed the visibility, so the placeholder 0 is never
        // applied without a fresh read.
        if ((dirtyFlags & 0xeL) != 0) {
            this.container.setVisibility(emptyStateVisibility);
        }
    }
    // Bits: 0x1 loading, 0x2 fetching, 0x4 view model, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
