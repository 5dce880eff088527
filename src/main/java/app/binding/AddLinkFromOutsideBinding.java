/*
 * Binds the add-link-from-outside screen: it wires four included layout bindings under a root and
 * pushes one AddLinkFromOutsideViewModel presenter into all of them. Construction maps the
 * inflated views into thirteen slots, hands them to the MainScreenBinding constructor, registers
 * each included binding as contained and schedules a first full bind. setPresenter, invalidateAll
 * and onFieldChange record changes as bits in mDirtyFlags, and executeBindings later reads and
 * clears those bits. Each pass then flushes the four included bindings so they bind in the same
 * pass as this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AddLinkFromOutsideViewModel;

public class AddLinkFromOutsideBinding extends MainScreenBinding {
  /**
   * Layouts included under view slots 1 and 2; their bindings land in slots 3 to 6 of the
   * thirteen-slot array that mapBindings fills.
   */
  private static final ViewDataBinding.IncludedLayouts includes;

  /**
   * Maps view ids to slots 7 to 12 so those views are found by id while mapping, after the slots
   * of tagged views and included layouts.
   */
  private static final SparseIntArray viewsWithIds;

  /**
   * Bits 1, 2, 4 and 8 mark changes in the four included bindings (local fields 0 to 3), 16 a new
   * presenter and 32 a full invalidation. The starting value with every bit set is replaced by 32
   * when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  static {
    includes = new ViewDataBinding.IncludedLayouts(13);
    includes.setIncludes(1, new String[] {"add_link_from_outside_preview"},
        new int[] {3}, new int[] {R.layout.add_link_from_outside_preview});
    includes.setIncludes(2, new String[] {"select_category_widget", "note_widget", "tags_widget"},
        new int[] {4, 5, 6}, new int[] {R.layout.select_category_widget, R.layout.note_widget, R.layout.tags_widget});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.add_link_from_outside_app_icon, 7);
    viewsWithIds.put(R.id.add_link_from_outside_preview_tags, 8);
    viewsWithIds.put(R.id.add_link_from_outside_preview_note, 9);
    viewsWithIds.put(R.id.add_link_from_outside_preview_favourite, 10);
    viewsWithIds.put(R.id.add_link_from_outside_preview_categories, 11);
    viewsWithIds.put(R.id.add_link_from_outside_save_btn, 12);
  }

  public AddLinkFromOutsideBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Thirteen must match the slot count of includes: slots 0 to 2 are tagged views, 3 to 6
    // included bindings and 7 to 12 the id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
  }

  private AddLinkFromOutsideBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Four is the number of local fields, matching cases 0 to 3 in onFieldChange.
    super(bindingComponent, root, 4
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (LinkEditBinding) bindings[3]
        , (ImageButton) bindings[11]
        , (FrameLayout) bindings[2]
        , (ImageButton) bindings[10]
        , (ImageButton) bindings[9]
        , (ImageButton) bindings[8]
        , (MaterialButton) bindings[12]
        , (AccountLoginLayoutBinding) bindings[5]
        , (SelectCategoryWidgetBinding) bindings[4]
        , (SearchBaseBinding) bindings[6]
        );
    // Clears the binding tag the view carried for mapping, now that the view is held in a field.
    this.rootLayout.setTag(null);
    this.container.setTag(null);
    setContainedBinding(this.searchBar);
    this.dialogFrame.setTag(null);
    setContainedBinding(this.topBar);
    setContainedBinding(this.selectCategoryWidget);
    setContainedBinding(this.bottomSheet);
    // Ties this binding to the root view so it can be found again from that view.
    setRootTag(root);
    // Schedules the first bind; with only bit 32 set, executeBindings pushes the current
    // presenter, null until setPresenter runs, into all four included bindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because a full invalidation covers every partial bit, and 32
        // alone passes the 48 test in executeBindings.
        mDirtyFlags = 32L;
    }
    // Included bindings keep their own flags, so they are invalidated too; otherwise they would
    // skip their own rebinding.
    this.searchBar.invalidateAll();
    this.selectCategoryWidget.invalidateAll();
    this.topBar.invalidateAll();
    this.bottomSheet.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own bits are checked under the same lock the writers use, then each included binding is
        // asked in turn, and the first with pending work ends the search.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (this.searchBar.hasPendingBindings()) {
        return true;
    }
    if (this.selectCategoryWidget.hasPendingBindings()) {
        return true;
    }
    if (this.topBar.hasPendingBindings()) {
        return true;
    }
    if (this.bottomSheet.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the presenter variable is accepted; any other id returns false so the caller knows it
    // was not set here. A value of another type fails the cast with ClassCastException.
    if (BR.presenter == variableId) {
      setPresenter((AddLinkFromOutsideViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId says which included binding changed; an unknown id returns false, meaning
    // nothing was marked dirty.
    switch (localFieldId) {
      case 0 :
        return onChangeCategory((SelectCategoryWidgetBinding) object, fieldId);
      case 1 :
        return onChangeSearch((SearchBaseBinding) object, fieldId);
      case 2 :
        return onChangeNote((AccountLoginLayoutBinding) object, fieldId);
      case 3 :
        return onChangePreview((LinkEditBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCategory(SelectCategoryWidgetBinding Category, int fieldId) {
    // Only a whole-object change sets the bit; any other fieldId returns false and leaves
    // mDirtyFlags alone. The three handlers below follow the same rule with their own bit.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearch(SearchBaseBinding Search, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeNote(AccountLoginLayoutBinding Note, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePreview(LinkEditBinding Preview, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The owner is passed to each included binding too, so LiveData they observe follows the same
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.searchBar.setLifecycleOwner(lifecycleOwner);
    this.selectCategoryWidget.setLifecycleOwner(lifecycleOwner);
    this.topBar.setLifecycleOwner(lifecycleOwner);
    this.bottomSheet.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setPresenter(@Nullable AddLinkFromOutsideViewModel Presenter) {
    // The presenter field comes from MainScreenBinding. Bit 16 makes the next executeBindings pass
    // it on to the included bindings.
    this.presenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 16L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Bits are copied and cleared in one locked step, so a change arriving while binding sets
      // fresh bits and leads to another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AddLinkFromOutsideViewModel presenterPresenter = presenter;

    // 48 is 16 | 32, so the presenter is pushed only after setPresenter or invalidateAll. Example:
    // if only the search binding reported a change, dirtyFlags is 2, 2 & 48 is 0, and the
    // presenter is not sent again.
    if ((dirtyFlags & 48L) != 0) {

        this.searchBar.setLinkViewModel(presenterPresenter);
            this.topBar.setViewModel(presenterPresenter);
            this.selectCategoryWidget.setPresenter(presenterPresenter);
            this.bottomSheet.setViewModel(presenterPresenter);
    }
    // Each included binding is flushed now, whatever bits were set, so its own pending work
    // finishes in this pass.
    ViewDataBinding.executeBindingsOn(this.searchBar);
    ViewDataBinding.executeBindingsOn(this.selectCategoryWidget);
    ViewDataBinding.executeBindingsOn(this.topBar);
    ViewDataBinding.executeBindingsOn(this.bottomSheet);
  }
}
