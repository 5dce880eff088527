/*
 * Binds a toolbar with a close button and a title. mapBindings fills three slots, the toolbar root
 * at 0, the button at 1 and the title at 2, which go to the base constructor. setViewModel and
 * setVariable store the model, set bit 0x1, notify and schedule a rebind, while invalidateAll sets
 * bit 0x2. executeBindings clears the flags without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JDeleteCategoryViewModel;

/**
 * Binds db_categories_toolbar_with_text: a toolbar with a close button and a title, found by id. The
 * view model is kept; nothing on it is bound.
 */
public class ToolbarBinding extends ToolbarBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.categories_toolbar_close_btn, 1);
    // The button and the title must stay in slots 1 and 2 to match the ImageButton and TextView
    // casts.
    sViewsWithIds.put(R.id.categories_toolbar_title, 2);
  }
  @NonNull
  private final Toolbar mboundView0;
  /**
   * -1 marks everything dirty until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageButton) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (Toolbar) bindings[0];
    // Frees the toolbar's layout tag for setRootTag, which stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-rebind bit. Assigning it clears any pending view-model bit, which a full
      // pass covers.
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
    // Only the viewModel id is handled. Other ids return false, and a value of another type fails
    // the cast.
    if (BR.viewModel == variableId) {
      setViewModel((JDeleteCategoryViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable JDeleteCategoryViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Or-ing keeps a pending 0x2, so both bits can be set at once.
      mDirtyFlags |= 0x1L;
    }
    // Listeners learn of the viewModel change before the rebind is requested.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock ends the pending state.
      mDirtyFlags = 0;
    }
  }
}
