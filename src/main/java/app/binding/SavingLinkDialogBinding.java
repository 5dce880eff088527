/*
 * Maps j_dialog_saving_link into the base fields and runs the dirty-flag cycle with no variables.
 * Five ids take slots 1 to 5 and the root LinearLayout takes slot 0, so mapBindings fills an array
 * of 6. invalidateAll sets bit 0x1, hasPendingBindings reports it, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

/**
 * Binds j_dialog_saving_link: the title, the saving part and the already-saved part of the dialog,
 * found by id. It has no variables; the dialog fills the views.
 */
public class SavingLinkDialogBinding extends SavingLinkDialogBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots follow this table rather than the constructor order: the image has slot 4 and the
    // parent name slot 5, so the private constructor passes bindings[5] before bindings[4] to
    // match the base parameters.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.saving_link_title, 1);
    sViewsWithIds.put(R.id.saving_link_layout, 2);
    sViewsWithIds.put(R.id.saving_link_duplicate_layout, 3);
    sViewsWithIds.put(R.id.saving_link_duplicate_image, 4);
    sViewsWithIds.put(R.id.saving_link_duplicate_parent_name, 5);
  }
  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public SavingLinkDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SavingLinkDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[5]
        , (CustomCategoryImageView) bindings[4]
        );
    // The root, kept so its mapping tag can be cleared before setRootTag links this binding to it.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the single flag bit; it stays set until the next pass clears it.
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
    // No variables exist, so any id is reported as set and nothing is stored.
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
    // Reading and zeroing the flags under the lock is all a pass does here.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
