/*
 * Maps db_compound_buttons into the two buttons held by CompoundButtonsBinding and runs the
 * dirty-flag cycle with no variables to apply. The table gives the outlined button slot 1 and the
 * filled button slot 2, and mapBindings fills a 3-slot array with the root LinearLayout at 0.
 * invalidateAll, hasPendingBindings and executeBindings set, report and clear the single flag bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.R;

/**
 * Binds db_compound_buttons: an outlined and a filled button side by side, found by id. It has no
 * variables; the screen sets the labels and clicks.
 */
public class OutlinedFilledButtonsBinding extends CompoundButtonsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.db_compound_outlined_btn, 1);
    sViewsWithIds.put(R.id.db_compound_filled_btn, 2);
  }
  /**
   * The root row, kept so its mapping tag can be cleared after construction.
   */
  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public OutlinedFilledButtonsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private OutlinedFilledButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Both buttons share a type, so the positional order bindings[2] then bindings[1] alone
    // decides which one lands in which base field.
    super(bindingComponent, root, 0, (MaterialButton) bindings[2], (MaterialButton) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the single flag bit here; it makes hasPendingBindings true until the next pass.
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
    // No variables are declared, so any id is reported as set and nothing is kept.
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
    // Taking and zeroing the flags under the lock is all a pass does here, which ends the pending
    // state.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
