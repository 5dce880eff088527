/*
 * Binds a collapsible tag header whose included EditCategoryBinding, held as categoryIcon,
 * receives a JEditAndAddLinkViewModel. setCategoryViewModel sets bit 0x2 and requests a rebind.
 * executeBindings passes the model down when 0x2 or the full-rebind bit 0x4 is set, then runs the
 * child's pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each act on
 * this binding and on the child, which keeps the two in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JEditAndAddLinkViewModel;

public class CustomLinkTagBinding extends CategoryItemBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout headerRoot;

  @NonNull
  private final LinearLayout tagsContentLayout;

  // Dirty bits: 0x1 categoryIcon, 0x2 categoryViewModel, 0x4 full rebind
  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The include sits under the view at index 1 and fills index 2; the ids add indices 3 to 5,
    // for six slots.
    sIncludes.setIncludes(1, new String[] {"j_link_tags_content"}, new int[] {2}, new int[] {R.layout.j_link_tags_content});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.j_custom_link_tag_header, 3);
    sViewsWithIds.put(R.id.j_custom_link_tag_arrow, 4);
    sViewsWithIds.put(R.id.j_custom_link_tag_selected_items, 5);
  }

  public CustomLinkTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds ));
  }

  private CustomLinkTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 observes the included categoryIcon binding.
    super(bindingComponent, root, 1
        , (ImageView) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[5]
        , (EditCategoryBinding) bindings[2]);
    // Makes this binding the container of categoryIcon, so the child's rebind requests go through
    // this binding.
    setContainedBinding(categoryIcon);
    this.headerRoot = (LinearLayout) bindings[0];
    this.headerRoot.setTag(null);
    this.tagsContentLayout = (LinearLayout) bindings[1];
    this.tagsContentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only the full-rebind bit is set, and the child is invalidated too, so the next pass
      // refreshes both.
      mDirtyFlags = 0x4L;
    }
    categoryIcon.invalidateAll();
    super.requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts, because this binding's executeBindings is what runs it.
    if (categoryIcon.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // BR.categoryViewModel must match the id passed to notifyPropertyChanged in
      // setCategoryViewModel. Any other id is reported as not set.
      if (BR.categoryViewModel == variableId) {
        setCategoryViewModel((JEditAndAddLinkViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setCategoryViewModel(@Nullable JEditAndAddLinkViewModel CategoryViewModel) {
    // There is no check for an equal model, so setting the same one again still forces a pass.
    this.mCategoryViewModel = CategoryViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.categoryViewModel);
    super.requestRebind();
  }
    
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copies and clears under the lock, so a change made during the pass starts a new one.
      mDirtyFlags = 0;
    }
    JEditAndAddLinkViewModel categoryViewModel = mCategoryViewModel;
    // 0x6 = 0x2 view model changed | 0x4 full rebind. A categoryIcon change (0x1) alone does not
    // push the view model again.
    if ((dirtyFlags & 0x6L) != 0) {
      this.categoryIcon.setViewModel(categoryViewModel);
    }
    // Runs outside every mask, so the child's pending changes are applied on each pass of this
    // binding.
    ViewDataBinding.executeBindingsOn(this.categoryIcon);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTagsContent((EditCategoryBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTagsContent(EditCategoryBinding TagsContent, int fieldId) {
    // Bit 0x1 appears in no mask of executeBindings; setting it only leads to a pass, and that
    // pass runs the child's bindings.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the child the same owner, so any LiveData the child registers is observed against the
    // same lifecycle.
    this.categoryIcon.setLifecycleOwner(lifecycleOwner);
  }

}
