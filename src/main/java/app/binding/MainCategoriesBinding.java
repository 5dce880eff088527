/*
 * Binds the main categories screen to a MainCategoriesViewModel. Three Boolean LiveData from the
 * model choose the orientation icon, show or hide the category list and its controls, and swap
 * appName with the uncategorized toggle. Two included layouts get the same view model and are
 * invalidated, observed and executed together with this binding. Bits in mDirtyFlags: 0x2
 * orientation, 0x8 has-categories, 0x10 uncategorized links, 0x20 new view model, 0x40 full
 * invalidate, plus 0x1 and 0x4 for changes from the two included bindings.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.MainCategoriesViewModel;

public class MainCategoriesBinding extends MainActivityBinding2  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static  {
        // The container at index 1 hosts two included layouts whose bindings land at indexes 8 and
        // 9 of the 16-slot array; the view ids below fill slots 10 to 15.
        INCLUDES = new ViewDataBinding.IncludedLayouts(16);
        INCLUDES.setIncludes(
            1,
            new String[] {"j_links_without_category_list", "db_empty_main_categories"},
            new int[] {8, 9},
            new int[] {R.layout.j_links_without_category_list,
                R.layout.db_empty_main_categories});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.j_appbar, 10);
        VIEWS_WITH_IDS.put(R.id.j_toolbar, 11);
        VIEWS_WITH_IDS.put(R.id.app_icon, 12);
        VIEWS_WITH_IDS.put(R.id.j_links_without_category_count_layout, 13);
        VIEWS_WITH_IDS.put(R.id.j_links_without_category_count, 14);
        VIEWS_WITH_IDS.put(R.id.fab, 15);
    }
    // views
    private final LinearLayout countContainer;
    // Outstanding Binding Updates
    private long mDirtyFlags = -1L;

    public MainCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
    }
    private MainCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the CoordinatorLayout root and slot 1 the count container kept here; the other
        // casts go to the superclass in its parameter order, with 5 observed fields.
        super(bindingComponent, root, 5
            , (TextView) bindings[12], (LinearLayout) bindings[6], (ImageButtonRowBinding) bindings[9], (ImageView) bindings[4]
            , (FloatingActionButton) bindings[15], (AppBarLayout) bindings[10], (TextView) bindings[14], (LinearLayout) bindings[13]
            , (ImportLinksLayoutBinding) bindings[8], (CoordinatorLayout) bindings[0], (RecyclerView) bindings[2], (Toolbar) bindings[11]
            , (ImageView) bindings[3], (ConstraintLayout) bindings[7], (ImageView) bindings[5]
            );
        this.appName.setTag(null);
        // Marks the included binding as contained in this one, so it rebinds through this
        // binding's pass.
        setContainedBinding(this.emptyStateRow);
        this.categoriesRecycler.setTag(null);
        setContainedBinding(this.importLinks);
        this.coordinator.setTag(null);
        this.addButton.setTag(null);
        this.countContainer = (LinearLayout) bindings[1];
        this.countContainer.setTag(null);
        this.mainLayout.setTag(null);
        // Both toggles keep the j_show string as their tag instead of having it cleared.
        this.uncategorizedToggle.setTag(uncategorizedToggle.getResources().getString(R.string.j_show));
        this.horizontalToggle.setTag(horizontalToggle.getResources().getString(R.string.j_show));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 64 is 0x40, which every mask in executeBindings includes, so one full pass
                // refreshes every view and re-registers all observers.
                mDirtyFlags = 64L;
        }
        // Included bindings are invalidated too, so a full refresh covers their views as well.
        importLinks.invalidateAll();
        emptyStateRow.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding has bits set or either included binding has pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (importLinks.hasPendingBindings()) {
            return true;
        }
        if (emptyStateRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is handled; a value that is not a MainCategoriesViewModel throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MainCategoriesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slots 1, 3 and 4 are LiveData registered in executeBindings; slots 0 and 2 are cast to the
     * two included binding types.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLinksChanged((ImageButtonRowBinding) object, fieldId);
            case 1 :
                return onSearchEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onCategoryChanged((ImportLinksLayoutBinding) object, fieldId);
            case 3 :
                return onEmptyLinksChanged((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onEmptyStateChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Like the other handlers, it marks its bit only for BR._all and returns false for other field
     * ids.
     */
    private boolean onLinksChanged(ImageButtonRowBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onSearchEnabledChanged(LiveData<Boolean> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onCategoryChanged(ImportLinksLayoutBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    private boolean onEmptyLinksChanged(LiveData<Boolean> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    private boolean onEmptyStateChanged(LiveData<Boolean> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Passes the owner on, so LiveData used inside the included layouts is observed with the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        importLinks.setLifecycleOwner(lifecycleOwner);
        emptyStateRow.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x20 reruns every LiveData read and hands the new model to both included bindings on the
     * next pass.
     */
    @Override
    public void setViewModel(MainCategoriesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset under the lock; bits set during the pass wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        MainCategoriesViewModel viewModel = this.viewModel;
        int emptyStateVisibility;
        Drawable orientationIcon;
        int categoryIconsVisibility;
        int noLinksVisibility;

        // Mask 0x7a covers the three LiveData bits plus a new view model and full invalidate; if
        // none is set, no registration changes and the outputs keep their defaults.
        if ((dirtyFlags & 0x7aL) != 0) {
            // Orientation is reread on 0x2, 0x20 or 0x40 (mask 0x62).
            long orientationFlags = dirtyFlags & 0x62L;
            if (orientationFlags != 0) {
                LiveData<Boolean> viewModelVerticalCategories;
                if (viewModel != null) {
                    viewModelVerticalCategories = viewModel.getVerticalCategories();
                } else {
                    viewModelVerticalCategories = null;
                }
                // A null LiveData clears the slot-1 observer, so a removed view model stops
                // driving the icon.
                updateLiveDataRegistration(1, viewModelVerticalCategories);
                // safeUnbox turns a null LiveData or null value into false, so with no data the
                // horizontal icon is chosen.
                boolean vertical = safeUnbox(viewModelVerticalCategories != null ? viewModelVerticalCategories.getValue() : null);
                if (orientationFlags != 0) {
                    // Records the result only in the local dirtyFlags copy, 0x400 for vertical and
                    // 0x200 for horizontal.
                    dirtyFlags |= vertical ? 0x400L : 0x200L;
                }
                orientationIcon = AppCompatResources.getDrawable(this.horizontalToggle.getContext(),
                        vertical ? R.drawable.ic_categories_vertically_24dp : R.drawable.ic_categories_horizontally_24dp);
            } else {
                orientationIcon = null;
            }

            // Category visibility is recomputed on 0x8, 0x20 or 0x40 (mask 0x68); getHasCategories
            // feeds it, and false or null hides the views.
            long categoryIconsFlags = dirtyFlags & 0x68L;
            if (categoryIconsFlags != 0) {
                LiveData<Boolean> viewModelCategoryIcons;
                if (viewModel != null) {
                    viewModelCategoryIcons = viewModel.getHasCategories();
                } else {
                    viewModelCategoryIcons = null;
                }
                updateLiveDataRegistration(3, viewModelCategoryIcons);
                boolean showCategoryIcons = safeUnbox(viewModelCategoryIcons != null ? viewModelCategoryIcons.getValue() : null);
                if (categoryIconsFlags != 0) {
                    dirtyFlags |= showCategoryIcons ? 0x1000L : 0x800L;
                }
                if (!showCategoryIcons) {
                    categoryIconsVisibility = View.GONE;
                } else {
                    categoryIconsVisibility = View.VISIBLE;
                }
            } else {
                categoryIconsVisibility = 0;
            }

            // Uncategorized-links state is recomputed on 0x10, 0x20 or 0x40 (mask 0x70).
            long emptyStateFlags = dirtyFlags & 0x70L;
            if (emptyStateFlags != 0) {
                LiveData<Boolean> viewModelLinksEmpty;
                if (viewModel != null) {
                    viewModelLinksEmpty = viewModel.getWithUncategorizedLinks();
                } else {
                    viewModelLinksEmpty = null;
                }
                updateLiveDataRegistration(4, viewModelLinksEmpty);
                boolean linksEmpty = safeUnbox(viewModelLinksEmpty != null ? viewModelLinksEmpty.getValue() : null);
                if (emptyStateFlags != 0) {
                    if (linksEmpty) {
                        dirtyFlags |= 0x100L | 0x4000L;
                    } else {
                        dirtyFlags |= 0x80L | 0x2000L;
                    }
                }
                // Example: when there are links without a category, uncategorizedToggle is
                // VISIBLE and appName is GONE; otherwise the reverse. The two are never
                // visible together.
                emptyStateVisibility = linksEmpty ? View.VISIBLE : View.GONE;
                noLinksVisibility = linksEmpty ? View.GONE : View.VISIBLE;
            } else {
                emptyStateVisibility = 0;
                noLinksVisibility = 0;
            }
        } else {
            // These zero and null defaults never reach a view, because each setter below tests the
            // same mask as the block that computes its value.
            categoryIconsVisibility = 0;
            emptyStateVisibility = 0;
            noLinksVisibility = 0;
            orientationIcon = null;
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.appName.setVisibility(noLinksVisibility);
            this.uncategorizedToggle.setVisibility(emptyStateVisibility);
        }
        // On a new view model or full invalidate, both included bindings receive it, even when it
        // is null.
        if ((dirtyFlags & 0x60L) != 0) {
            this.emptyStateRow.setPresenter(viewModel);
            this.importLinks.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // One value shows or hides the recycler, addButton, mainLayout and horizontalToggle together.
            this.categoriesRecycler.setVisibility(categoryIconsVisibility);
            this.addButton.setVisibility(categoryIconsVisibility);
            this.mainLayout.setVisibility(categoryIconsVisibility);
            this.horizontalToggle.setVisibility(categoryIconsVisibility);
        }
        // Example: with getVerticalCategories holding true, horizontalToggle shows
        // ic_categories_vertically_24dp; false or null shows the horizontal drawable.
        if ((dirtyFlags & 0x62L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.horizontalToggle, orientationIcon);
        }
        // Included bindings run their own pending work after this pass has given them the view
        // model, on every call whatever this binding's bits.
        executeBindingsOn(this.importLinks);
        executeBindingsOn(this.emptyStateRow);
    }
}
