/*
 * Binds the last-added screen: a RecyclerView whose visibility follows the view model's
 * getIsRefreshing LiveData, and an included EmptyStateLayoutBinding held as toolbar, which
 * receives the LastAddedViewModel. setListViewModel and the LiveData callbacks set dirty bits and
 * request a rebind. executeBindings clears the bits under the lock, re-registers slot 0, sets the
 * recycler visibility, passes the model to the child and then runs the child's bindings. The child
 * is invalidated, checked for pending work and given the lifecycle owner together with this
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.LastAddedViewModel;

public class LastAddedListBinding extends ListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  // Dirty bits: 0x1 listViewModel.isRefreshing, 0x2 toolbar, 0x4 listViewModel, 0x8 full rebind
  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include is placed under the root at index 0 and fills index 2; the container id takes
    // index 3.
    sIncludes.setIncludes(0 , new String[] {"db_empty_state_last_added"}, new int[] {2}, new int[] { R.layout.db_empty_state_last_added});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.j_last_added_list_container, 3);
  }

  public LastAddedListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root, the tagged recycler, the included binding and the container view found
    // by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds ));
  }

  private LastAddedListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: slot 0 watches the isRefreshing LiveData, slot 1 the included binding.
    super(bindingComponent, root, 2
        , (EmptyStateLayoutBinding) bindings[2], (RecyclerView) bindings[1], (View) bindings[3]);
    // Makes this binding the container of the included binding held in toolbar.
    setContainedBinding(toolbar);
    this.recyclerView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment drops any leftover bits; 0x8 is in both the 0xd and the 0xc masks, so
      // everything refreshes.
      mDirtyFlags = 0x8L;
    }
    toolbar.invalidateAll();
    super.requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The child's pending work counts, because this binding's executeBindings runs it.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 51 must equal the id passed to notifyPropertyChanged in setListViewModel; any other id is
      // reported as not set.
      if (51 == variableId) {
        setListViewModel((LastAddedViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setListViewModel(@Nullable LastAddedViewModel ListViewModel) {
    // The model is written outside the lock; bit 0x4 then drives both the LiveData re-registration
    // and the child update.
    this.mListViewModel = ListViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }
    
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LastAddedViewModel listViewModel = mListViewModel;
    LiveData<Boolean> isListEmpty = null;
    boolean isListEmptyGetValue = false;
    int recyclerViewVisibility = 0;
    // 0xd = 0x1 isRefreshing changed | 0x4 view model replaced | 0x8 full rebind.
    if ((dirtyFlags & 0xdL) != 0) {
      isListEmpty = listViewModel != null ? listViewModel.getIsRefreshing() : null;
      // Slot 0 moves its observer to the current model's LiveData, or drops it when the model is
      // null; later values come back through onFieldChange case 0 as bit 0x1.
      updateLiveDataRegistration(0, isListEmpty);

      // A null model or an unset LiveData unboxes to false, so the recycler stays VISIBLE until
      // the LiveData holds true.
      isListEmptyGetValue = ViewDataBinding.safeUnbox(isListEmpty != null ? isListEmpty.getValue() : null);

      if((dirtyFlags & 0xdL) != 0) {
        if(isListEmptyGetValue) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }

        // the list is hidden while it is empty
        recyclerViewVisibility = ((isListEmptyGetValue) ? (View.GONE) : (View.VISIBLE));
    }
    // 0xc = 0x4 view model | 0x8 full rebind. An isRefreshing change alone does not reach the included
    // layout.
    if ((dirtyFlags & 0xcL) != 0) {
      // The child receives null when no model is set.
      this.toolbar.setViewModel(listViewModel);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.recyclerView.setVisibility(recyclerViewVisibility);
    }
    // Runs on every pass, so the child's own pending changes are applied even when no bit is set
    // here.
    ViewDataBinding.executeBindingsOn(this.toolbar);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeListViewModelIsEmpty((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeToolbar((EmptyStateLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeListViewModelIsEmpty(LiveData<Boolean> ListViewModelIsEmpty, int fieldId) {
    // Returning true makes the base class request a rebind, and bit 0x1 then makes it re-read the
    // LiveData value.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbar(EmptyStateLayoutBinding Toolbar, int fieldId) {
    // Bit 0x2 appears in no mask; its only effect is the pass that runs the child's bindings.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included binding the same owner, so its LiveData is observed against the same
    // lifecycle.
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

}
