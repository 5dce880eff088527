/*
 * Maps the j_item_main_categories views into the base fields and runs the ViewDataBinding
 * dirty-flag cycle with nothing to bind. The static table gives each view id a slot, mapBindings
 * fills an array by those slots with the root card at 0, and the private constructor casts each
 * slot to its field. invalidateAll sets one flag bit, hasPendingBindings reports it, and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

/**
 * Binds j_item_main_categories: the views of a main category card, found by id. It has no
 * variables; the view holder fills the views.
 */
public class MainCategoryItemBinding extends MainCategoryItemBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.category_container, 1);
    sViewsWithIds.put(R.id.j_category_image_layout, 2);
    sViewsWithIds.put(R.id.category_name, 3);
    sViewsWithIds.put(R.id.category_subcategories_sum, 4);
    sViewsWithIds.put(R.id.j_category_numb_links_background, 5);
    sViewsWithIds.put(R.id.j_category_numb_links, 6);
    sViewsWithIds.put(R.id.j_category_lock, 7);
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 0x1 before any
   * pass runs.
   */
  private long mDirtyFlags = -1L;

  public MainCategoryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MainCategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the slot assigned to that id above. For example, R.id.j_category_lock
    // has slot 7, so bindings[7] is cast to ImageView and becomes jCategoryLock.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[7]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[5]
        , (CustomCategoryImageView) bindings[2]
        , (MaterialCardView) bindings[0]
        );
    // Clears the tag the root card carried for mapping. setRootTag then ties this binding to the
    // root so it can be looked up from the view.
    this.jItemMainCategoriesCard.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the single flag this binding uses, and setting it marks the whole card as needing a
      // pass.
      mDirtyFlags = 0x1L;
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
    // This layout declares no variables, so any id is reported as set and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags under the lock keeps a concurrent invalidateAll from being
    // lost. With no variables, a pass has nothing further to apply, and hasPendingBindings turns
    // false.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
