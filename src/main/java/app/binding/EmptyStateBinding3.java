/*
 * Shows or hides the no-links empty state from the category view model's hasLinks LiveData.
 * setViewModel stores the model and queues a rebind. executeBindings then reads hasLinks,
 * registers it as observed field 0 and sets the root row's visibility. When that LiveData emits,
 * onFieldChange marks a bit and returns true, so the binding rebinds again and the visibility
 * follows the new value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.lifecycle.LiveData;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JCategoryViewModel;

/**
 * Binds db_empty_state_links: the picture, text and action button shown when a category has no
 * links, found by id. The layout shows while the view model's hasLinks is not true.
 */
public class EmptyStateBinding3 extends EmptyStateBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.empty_state_links_image, 1);
    sViewsWithIds.put(R.id.empty_state_links_text, 2);
    sViewsWithIds.put(R.id.empty_state_links_action_btn, 3);
  }
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Dirty bits: 0x1 means the view model was set, 0x2 a full rebind and 0x4 a hasLinks change;
   * executeBindings clears them all.
   */
  private long mDirtyFlags = -1L;

  public EmptyStateBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private EmptyStateBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable slot for hasLinks; slot 3 of the mapped array is the action
    // button.
    super(bindingComponent, root, 1, (MaterialButton) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((JCategoryViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable JCategoryViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change to the observed hasLinks marks 0x4; returning true tells the base class to queue
    // a rebind.
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Boolean> hasLinks = mViewModel != null ? mViewModel.getHasLinks() : null;
    // Moves the observer to the current LiveData, or drops it when the LiveData is null, so a
    // replaced view model stops driving this view.
    updateLiveDataRegistration(0, hasLinks);
    // safeUnbox turns null into false, so the empty state shows when the model, the LiveData or
    // its value is null. For example, a value of true gives visible false, and the row becomes
    // GONE.
    boolean visible = !ViewDataBinding.safeUnbox(hasLinks != null ? hasLinks.getValue() : null);
    mboundView0.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
