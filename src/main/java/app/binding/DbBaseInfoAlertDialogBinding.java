/*
 * Finds the message dialog's icon, title, body and button by id in one mapBindings walk and hands
 * them to MessageBinding, keeping the root LinearLayout separately. Its rebind cycle uses one
 * dirty bit: invalidateAll sets it and schedules a pass, and executeBindings clears it without
 * writing any view.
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

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.R;

/**
 * Binds db_base_info_alert_dialog: the message dialog's icon, title, body and button, found by id.
 * It has no variables; the dialog fills the views.
 */
public class DbBaseInfoAlertDialogBinding extends MessageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 1 to 4 as icon, title, body and button; slot 0 is the root.
    sViewsWithIds.put(R.id.info_alert_dialog_icon, 1);
    sViewsWithIds.put(R.id.info_alert_dialog_title, 2);
    sViewsWithIds.put(R.id.info_alert_dialog_body, 3);
    sViewsWithIds.put(R.id.info_alert_dialog_btn, 4);
  }
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * This starts as all ones; the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public DbBaseInfoAlertDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 is the root plus the four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DbBaseInfoAlertDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // MessageBinding's order differs from slot order: title 2, body 3, icon 1, button 4.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (ImageView) bindings[1]
        , (MaterialButton) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Only the root's lookup tag is cleared, as the rest were found by id.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This leaves one pass pending until executeBindings runs.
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view is written; the pass just clears the pending bit under the lock.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
