/*
 * Wraps the links-without-category section so a screen gets its row, icon, header and list through
 * the base class and can hand in its view model. Construction maps five slots by id, passes four
 * of them to the base, tags the root and marks bit 0x2 dirty. setViewModel stores the model, marks
 * 0x1, notifies listeners of the viewModel property and queues a rebind. executeBindings only
 * clears the bits, because no view reads the model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.MainCategoriesViewModel;

/**
 * Binds j_links_without_category_list: the row that opens the links without a category and the
 * list of those links, found by id. The view model is kept; nothing on it is bound.
 */
public class LinksWithoutCategoryBinding extends ImportLinksLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.j_links_without_category_layout, 1);
    sViewsWithIds.put(R.id.j_links_without_category_icon, 2);
    sViewsWithIds.put(R.id.j_links_without_category_header, 3);
    sViewsWithIds.put(R.id.j_links_without_category_recycler, 4);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private MainCategoriesViewModel mViewModel;
  private long mDirtyFlags = -1L;

  public LinksWithoutCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0, then the row at 1, the icon at 2, the header at 3 and the
    // recycler at 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LinksWithoutCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go to the base in the order 2, 3, 1, 4, that is icon, header, row and list.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[3]
        , (LinearLayout) bindings[1]
        , (RecyclerView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full rebind; 0x1 is set when the view model changes.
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
      // A value of another type makes this cast throw ClassCastException.
      setViewModel((MainCategoriesViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MainCategoriesViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged tells observers of this binding that viewModel changed; requestRebind
    // then schedules executeBindings.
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
      mDirtyFlags = 0;
    }
  }
}
