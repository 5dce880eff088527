/*
 * Holds the views of a category image card: a card, an image, an emoji text and an older icon
 * inside a root frame, with no variables bound to them. Construction maps five slots and schedules
 * one bind, and that bind only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.R;

public class CategoryImageBinding2 extends CardFrameBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds;

  /**
   * Bit 2 marks a full invalidation; nothing else here sets a bit.
   */
  private long mDirtyFlags = -1L;

  static {
    // Slots 1 to 4 are found by id; slot 0 is the root frame.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.category_image_card, 1);
    viewsWithIds.put(R.id.category_image, 2);
    viewsWithIds.put(R.id.category_emoji, 3);
    viewsWithIds.put(R.id.category_old_icon, 4);
  }

  public CategoryImageBinding2(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }

  private CategoryImageBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ImageView) bindings[2]
        , (MaterialCardView) bindings[1]
        , (FrameLayout) bindings[0]
        , (ImageView) bindings[4]
        );
    this.frame.setTag(null);
    setRootTag(root);
    // Schedules the single bind that clears the flags, after which hasPendingBindings reports
    // false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields no observed value can change, so nothing is marked dirty from here.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass, because there are no variables or observed values to
    // apply.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
