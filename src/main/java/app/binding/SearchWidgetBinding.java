/*
 * Binds a layout that wraps a SearchView. setVariable recognises the viewModel variable and passes
 * it to setViewModel, but that method keeps nothing. No LiveData is observed, so executeBindings
 * has nothing to apply and only clears the dirty flags that invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;
import ui.viewmodels.JEditAndAddLinkViewModel;

public class SearchWidgetBinding extends SearchViewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 is the SearchView found by id; slot 0 is the root, giving 2 slots.
    sViewsWithIds.put(R.id.j_search_widget_box, 1);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public SearchWidgetBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  /**
   * Zero local fields: nothing here is observed.
   */
  private SearchWidgetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (SearchView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // 0x2 is the only bit this class sets.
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Returns true for BR.viewModel even though setViewModel discards it, and false for any other
    // id.
    if (BR.viewModel == variableId) {
      setViewModel((JEditAndAddLinkViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(JEditAndAddLinkViewModel ViewModel) {
  }

  @Override
  protected void executeBindings() {
    // nothing is bound in this layout
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
