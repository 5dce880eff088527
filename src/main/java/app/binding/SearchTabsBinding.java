/*
 * Binds the search screen layout. mapBindings fills a three-slot array with the root at 0, the
 * tabs at 1 and the pager at 2, and the constructor passes them to the base fields. Setting the
 * view model, directly or through setVariable, marks bit 0x1, announces the change and schedules a
 * rebind. invalidateAll sets bit 0x2 instead. executeBindings clears both bits and writes nothing
 * to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.DefaultViewModel;

/**
 * Binds fragment_search_new: the tabs and the pager of the search screen, found by id. The view model
 * is kept for the screen; nothing on it is bound.
 */
public class SearchTabsBinding extends SearchTabsBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_tabs, 1);
    // Slots 1 and 2 must match the casts in the private constructor. Swapping the ids would make
    // the TabLayout cast fail there.
    sViewsWithIds.put(R.id.search_pager, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * All bits are set, so hasPendingBindings is true before the first pass.
   */
  private long mDirtyFlags = -1L;

  public SearchTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SearchTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TabLayout) bindings[1], (ViewPager2) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag before setRootTag puts this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-rebind bit, kept apart from the view model's 0x1. Assigning drops any
      // other pending bit, which the full pass covers.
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
    // Only the viewModel id is accepted. Any other id returns false, so the caller knows it was
    // not handled. A value of another type throws ClassCastException at the cast.
    if (BR.viewModel == variableId) {
      setViewModel((DefaultViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DefaultViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Or-ing keeps a pending full-rebind bit. For example, invalidateAll followed by
      // setViewModel leaves the flags at 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Listeners on this binding are told the viewModel property changed before the rebind is
    // scheduled.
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
      // Zeroing both bits under the lock ends the pending state.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
