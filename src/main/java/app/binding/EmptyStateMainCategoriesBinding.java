/*
 * Drives an empty-state layout that holds an image and an info button from a
 * MainCategoriesViewModel presenter, whose getHasCategories LiveData decides the container's
 * visibility. setPresenter and changes of that LiveData set bits in mDirtyFlags. executeBindings
 * reads and clears those bits, fetches and observes the LiveData again and applies the visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.MainCategoriesViewModel;

/**
 * Shows or hides the empty-state container from the presenter's getHasCategories() LiveData. True
 * sets it to GONE; false, a null value or no presenter sets it to VISIBLE.
 */
public class EmptyStateMainCategoriesBinding extends ImageButtonRowBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds;

  /**
   * Bit 1 marks a change of the observed LiveData (local field 0), 2 a new presenter and 4 a full
   * invalidation; the mask 7 covers all three.
   */
  private long mDirtyFlags = -1L;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.j_empty_state_main_categories_image, 1);
    viewsWithIds.put(R.id.j_empty_state_main_categories_info_btn, 2);
  }

  public EmptyStateMainCategoriesBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private EmptyStateMainCategoriesBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field: the LiveData observed in executeBindings.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (MaterialButton) bindings[2]
        , (LinearLayout) bindings[0]
        );
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
    }
    requestRebind();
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
    if (BR.presenter == variableId) {
      setPresenter((MainCategoriesViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the presenter's LiveData registered in executeBindings; any other id
        // returns false.
        return onChangeViewModelData((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelData(LiveData<Boolean> ViewModelData, int fieldId) {
    // Only a whole-value change is recorded; other fieldIds leave the flags alone.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setPresenter(@Nullable MainCategoriesViewModel Presenter) {
    // The presenter is kept in the inherited item field, which executeBindings reads; bit 2 makes
    // the next pass fetch the LiveData from this presenter.
    this.item = Presenter;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Bits are copied and cleared under one lock, so a change arriving during binding leads to
      // another pass.
      mDirtyFlags = 0;
    }
    boolean itemViewModelDataBoolean0 = false;
    int itemGetItem20 = 0;
    MainCategoriesViewModel itemPresenter = item;
    LiveData<Boolean> itemViewModelData = null;
    Boolean viewModelDataValue = null;

    // Any of the three bits leads to a full re-read, because the single visibility value depends
    // on both the presenter and its LiveData.
    if ((dirtyFlags & 7L) != 0) {



        if (itemPresenter != null) {
          // read Presenter.ViewModelData
          itemViewModelData = itemPresenter.getHasCategories();
        }
        // Registers the LiveData as local field 0, replacing whatever was held there, so later
        // value changes come back through onFieldChange; with no presenter the LiveData is null.
        updateLiveDataRegistration(0, itemViewModelData);


        // A null LiveData leaves the value null, and safeUnbox then turns null into false.
        if (itemViewModelData != null) {
          // read Presenter.ViewModelData.getValue()
          viewModelDataValue = itemViewModelData.getValue();
        }


        // read boolean.equals(Presenter.ViewModelData.getValue())
        itemViewModelDataBoolean0 = ViewDataBinding.safeUnbox(viewModelDataValue);
    if((dirtyFlags & 7L) != 0) {
        if(itemViewModelDataBoolean0) {
                dirtyFlags |= 16L;
        }
        else {
                dirtyFlags |= 8L;
        }
    }
        // read boolean.equals(Presenter.ViewModelData.getValue()) ? View.GONE : View.VISIBLE
        itemGetItem20 = (itemViewModelDataBoolean0) ? View.GONE : View.VISIBLE;
    }
    // Visibility is applied whenever any of the three bits was set, even if the resulting value is
    // the same as before.
    if ((dirtyFlags & 7L) != 0) {

        this.container.setVisibility(itemGetItem20);
    }
  }
}
