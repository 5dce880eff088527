/*
 * Binds the account backup settings screen, which has no variables and no observed data. The
 * constructor hands thirteen id-mapped views to SettingsBinding2 and keeps the root layout. The
 * remaining methods only set and clear a single full-rebind flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jalrinix.tidylinksv2.R;

public class UserAccountBackupBinding extends SettingsBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout backupRoot;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The thirteen ids fill indices 1 to 13 and the root fills 0 from its tag, giving the 14 slots
    // passed to mapBindings.
    sViewsWithIds.put(R.id.user_account_manual_backup_layout, 1);
    sViewsWithIds.put(R.id.user_account_manual_backup_arrow, 2);
    sViewsWithIds.put(R.id.user_account_manual_backup_buttons_layout, 3);
    sViewsWithIds.put(R.id.export_as_solteto_file_btn, 4);
    sViewsWithIds.put(R.id.export_as_html_file_btn, 5);
    sViewsWithIds.put(R.id.user_account_android_backup_layout, 6);
    sViewsWithIds.put(R.id.user_account_drive_backup_layout, 7);
    sViewsWithIds.put(R.id.user_account_drive_backup_switch, 8);
    sViewsWithIds.put(R.id.user_account_restore_layout, 9);
    sViewsWithIds.put(R.id.user_account_restore_arrow, 10);
    sViewsWithIds.put(R.id.user_account_restore_buttons_layout, 11);
    sViewsWithIds.put(R.id.restore_from_solteto_account_btn, 12);
    sViewsWithIds.put(R.id.restore_from_html_file_btn, 13);
  }

  public UserAccountBackupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings scans the tree once for these ids and the root tag and returns them in a single
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds ));
  }

  private UserAccountBackupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields. The argument order follows the SettingsBinding2 constructor rather than
    // the indices, starting 5, 4, 13, 12, so a new view needs both a matching index and a matching
    // parameter position.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[5], (MaterialButton) bindings[4], (MaterialButton) bindings[13]
        , (MaterialButton) bindings[12], (LinearLayout) bindings[6], (LinearLayout) bindings[7]
        , (SwitchMaterial) bindings[8], (ImageView) bindings[2], (LinearLayout) bindings[3]
        , (LinearLayout) bindings[1], (ImageView) bindings[10], (LinearLayout) bindings[11]
        , (LinearLayout) bindings[9]);
    this.backupRoot = (LinearLayout) bindings[0];
    // Clears the binding tag on the root after mapping.
    this.backupRoot.setTag(null);
    setRootTag(root);
    // Requests the first pass once every field is set; that pass only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag, and any nonzero value reports pending work.
      mDirtyFlags = 0x1L;
    }
    super.requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true for any id and stores nothing.
    return variableSet;
  }
    
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is written; the pass only resets the flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields there is no slot to handle, so this always returns false.
    return false;
  }

}
