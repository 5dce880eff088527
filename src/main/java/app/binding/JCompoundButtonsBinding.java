/*
 * Wraps the two-button row used by dialogs so each button is a typed public field. The constructor
 * maps three slots by id, takes confirm from slot 2 and dismiss from slot 1, tags the root and
 * marks one dirty bit. With no variables or observed fields, executeBindings only clears that bit.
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
 * Binds j_compound_buttons: a dismiss and a confirm button side by side, found by id. It has no
 * variables; the dialog sets the labels and clicks.
 */
public class JCompoundButtonsBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Dismiss is slot 1 and confirm is slot 2; the constructor reads the buttons by these numbers,
    // so both places must change together.
    sViewsWithIds.put(R.id.j_compound_dismiss_btn, 1);
    sViewsWithIds.put(R.id.j_compound_confirm_btn, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final MaterialButton confirmButton;
  @NonNull
  public final MaterialButton dismissButton;
  private long mDirtyFlags = -1L;

  public JCompoundButtonsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private JCompoundButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.confirmButton = (MaterialButton) bindings[2];
    this.dismissButton = (MaterialButton) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's layout tag is cleared after mapping, and setRootTag records this binding on the
    // root for DataBindingUtil.getBinding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // There are no variables: nothing is stored and true is returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change here never asks for a rebind.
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
