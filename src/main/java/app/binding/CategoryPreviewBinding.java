/*
 * Binds a category-editing screen with a back button, an action button, four included handler
 * layouts and several included bindings that receive the view model. The action button's
 * visibility follows the view model's saving LiveData, and its icon follows the drawer-open
 * LiveData. Setters and the change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings snapshots and clears those bits, reads and re-registers the LiveData whose masks
 * match, and applies only the matching view updates. Clicks reach onClick through two ClickHandler
 * instances, with source ids 1 and 2.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

import callback.ClickHandler;
import ui.viewmodels.BaseCategoryViewModel;
import ui.viewmodels.BaseViewModel;

public class CategoryPreviewBinding extends MainLayoutBinding implements ClickHandler.ClickListener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are sixteen slots. The four included handler layouts go into slots 4 to 7 under
        // the view in slot 2, the eight views found by id go into slots 8 to 15, and slots 0 to 3
        // hold views found by their binding tags.
        sIncludes = new IncludedLayouts(16);
        sIncludes.setIncludes(2, 
            new String[] {"category_name_handler_container", "category_image_handler_container", "category_colors_handler_container", "db_button_filled_match_parent"},
            new int[] {4, 5, 6, 7},
            new int[] {R.layout.category_name_handler_container, R.layout.category_image_handler_container, R.layout.category_colors_handler_container, R.layout.db_button_filled_match_parent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.create_category_preview_layout, 8);
        sViewsWithIds.put(R.id.image_container, 9);
        sViewsWithIds.put(R.id.image_container_background, 10);
        sViewsWithIds.put(R.id.selected_category_image, 11);
        sViewsWithIds.put(R.id.category_name_selected, 12);
        sViewsWithIds.put(R.id.category_name_selected_placeholder, 13);
        sViewsWithIds.put(R.id.edit_category_motion_layout, 14);
        sViewsWithIds.put(R.id.make_it_subcategory_of_btn, 15);
    }
    /**
     * Both listeners are created once in the constructor and attached on a full rebind. Each one
     * forwards clicks to onClick with its own source id.
     */
    private final View.OnClickListener mBackButtonCallback;
    private final View.OnClickListener mActionButtonCallback;

    public CategoryPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CategoryPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed fields, one for each case in onFieldChange.
        super(bindingComponent, root, 6
            , (ContentBaseBinding) bindings[6]
            , (AbstractActionButtonsBinding) bindings[5]
            , (CategoryNameHandlerBinding) bindings[4]
            , (TextView) bindings[12]
            , (View) bindings[13]
            , (ImageButton) bindings[1]
            , (LinearLayout) bindings[8]
            , (ButtonBaseBinding) bindings[7]
            , (ConstraintLayout) bindings[14]
            , (MaterialCardView) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[0]
            , (MaterialButton) bindings[3]
            , (LinearLayout) bindings[2]
            , (MaterialButton) bindings[15]
            , (CustomCategoryImageView) bindings[11]
            );
        setContainedBinding(this.toolbar);
        setContainedBinding(this.navigation);
        setContainedBinding(this.drawer);
        this.backButton.setTag(null);
        setContainedBinding(this.emptyState);
        this.footerContainer.setTag(null);
        this.actionButton.setTag(null);
        this.handlersContainer.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 pick the branch in onClick: the back button maps to 1 and the action
        // button to 2.
        mBackButtonCallback = new ClickHandler(this, 1);
        mActionButtonCallback = new ClickHandler(this, 2);
        // This runs after both listeners exist, because the full-rebind bit it sets is what makes
        // executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        // Each included binding is invalidated too, so a full rebind refreshes all of them.
        drawer.invalidateAll();
        navigation.invalidateAll();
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
        // Each included binding is checked in turn. Pending work in any of them makes this binding
        // pending, because executeBindings runs them all.
        if (drawer.hasPendingBindings()) {
            return true;
        }
        if (navigation.hasPendingBindings()) {
            return true;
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
    public void setViewModel(@Nullable BaseCategoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that the viewModel property changed; the rebind is
        // requested on the next line.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        drawer.setLifecycleOwner(lifecycleOwner);
        navigation.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((BaseCategoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            // Local ids 1 and 4 are the saving and drawer-open LiveData registered in
            // executeBindings. Ids 0 to 5 set bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20 in that
            // order.
            case 0 :
                return onChangeNameHandler((ContentBaseBinding) object, fieldId);
            case 1 :
                return onChangeIsMatchParent((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeColorsHandler((CategoryNameHandlerBinding) object, fieldId);
            case 3 :
                return onChangeImageHandler((AbstractActionButtonsBinding) object, fieldId);
            case 4 :
                return onChangeIsLocked((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeButtonHandler((ButtonBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNameHandler(ContentBaseBinding NameHandler, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; other property ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsMatchParent(LiveData<Boolean> IsMatchParent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorsHandler(CategoryNameHandlerBinding ColorsHandler, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageHandler(AbstractActionButtonsBinding ImageHandler, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLocked(LiveData<Boolean> IsLocked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonHandler(ButtonBaseBinding ButtonHandler, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together keeps bits raised during this pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseCategoryViewModel viewModel = this.viewModel;
        Drawable lockDrawable = null;
        int actionButtonVisibility = 0;

        // Mask 0xd2 is the full-rebind bit 0x80, the view-model bit 0x40, drawer-open 0x10 and
        // saving 0x2. Bits from included bindings alone (0x1, 0x4, 0x8, 0x20) skip every LiveData
        // read.
        if ((dirtyFlags & 0xd2L) != 0) {
            // Mask 0xc2 re-reads saving only when its own bit, the view model or a full rebind is
            // set. A drawer-open change alone (0x10 & 0xc2 = 0) leaves the visibility as it is.
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Boolean> viewModelIsSaving = null;
                if (viewModel != null) {
                    viewModelIsSaving = viewModel.getSaving();
                }
                // Re-registers under local id 1, so changes to the saving value come back through
                // onFieldChange case 1. A null view model clears the observation.
                updateLiveDataRegistration(1, viewModelIsSaving);

                // safeUnbox turns a missing LiveData or a null value into false, so with no view
                // model the button is hidden.
                boolean isSaving = ViewDataBinding.safeUnbox(viewModelIsSaving != null ? viewModelIsSaving.getValue() : null);

                if((dirtyFlags & 0xc2L) != 0) {
                    if(isSaving) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // The button is visible only while saving is true. GONE also removes it from the
                // layout.
                actionButtonVisibility = isSaving ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<Boolean> viewModelDrawerOpen = null;
                if (viewModel != null) {
                    viewModelDrawerOpen = viewModel.getDrawerOpen();
                }
                // Re-registers under local id 4, so drawer-open changes arrive through
                // onFieldChange case 4.
                updateLiveDataRegistration(4, viewModelDrawerOpen);

                boolean isDrawerOpen = ViewDataBinding.safeUnbox(viewModelDrawerOpen != null ? viewModelDrawerOpen.getValue() : null);

                if((dirtyFlags & 0xd0L) != 0) {
                    if(isDrawerOpen) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // The drawable is loaded through the action button's own context. An open drawer
                // shows the closed lock; a closed drawer or an unknown state shows the open lock.
                lockDrawable = AppCompatResources.getDrawable(actionButton.getContext(), isDrawerOpen ? R.drawable.ic_lock_closed_24dp : R.drawable.ic_lock_open_24dp);
            }
        }
        // Mask 0xc0 gives the view model to toolbar, navigation and emptyState only on a
        // view-model change or a full rebind. drawer is not given one here.
        if ((dirtyFlags & 0xc0L) != 0) {
                toolbar.setViewModel(viewModel);
                navigation.setViewModel(viewModel);
                emptyState.setViewModel(viewModel);
        }
        // Click listeners are only attached on a full rebind
        if ((dirtyFlags & 0x80L) != 0) {
            this.backButton.setOnClickListener(mBackButtonCallback);
            this.actionButton.setOnClickListener(mActionButtonCallback);
        }
        // This uses the same mask that computed the value, so the placeholder 0 (VISIBLE) is never
        // applied without a fresh read.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        // This uses the same mask as the drawable lookup, so the icon changes only when it has
        // just been recomputed.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.actionButton.setIcon(lockDrawable);
        }
        // The included bindings run after their view model has been set above.
        executeBindingsOn(drawer);
        executeBindingsOn(navigation);
        executeBindingsOn(toolbar);
        executeBindingsOn(emptyState);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                BaseViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showDialog();
                }
                break;
            }
            case 2: {
                BaseCategoryViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggleDrawer();
                }
                break;
            }
        }
    }
    // Bits 0x1-0x20 track included bindings and LiveData, 0x40 view model, 0x80 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
