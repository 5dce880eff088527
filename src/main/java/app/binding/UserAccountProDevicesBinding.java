/*
 * Connects the views of the account screen's pro section to the view fields of its LinkFormBinding
 * parent. The static table gives each of ten view ids a slot from 1 to 10 in the array that
 * mapBindings fills from the root, and slot 0 holds the root LinearLayout itself. The private
 * constructor casts each slot to its view type and passes it on in the parent's parameter order.
 * With no variables and no observed fields, the dirty flag only records that a rebind was asked
 * for, and executeBindings clears it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.R;

/**
 * Binds user_account_pro_section: the pro section of the account screen, with its devices list,
 * the device name input and its add button, and the restore help row, found by id. It has no
 * variables; the account screen fills the views.
 */
public class UserAccountProDevicesBinding extends LinkFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each number is the slot where mapBindings stores the view with that id. The constructor
    // reads the same slot numbers, so renumbering here must be matched there.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_account_pro_layout, 1);
    sViewsWithIds.put(R.id.user_account_pro_row, 2);
    sViewsWithIds.put(R.id.user_account_pro_arrow, 3);
    sViewsWithIds.put(R.id.user_account_pro_details, 4);
    sViewsWithIds.put(R.id.user_account_pro_devices_title, 5);
    sViewsWithIds.put(R.id.user_account_pro_devices_list, 6);
    sViewsWithIds.put(R.id.user_account_pro_device_name_layout, 7);
    sViewsWithIds.put(R.id.user_account_pro_device_name, 8);
    sViewsWithIds.put(R.id.user_account_pro_add_device_btn, 9);
    sViewsWithIds.put(R.id.user_account_restore_help_row, 10);
  }
  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public UserAccountProDevicesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array size: slot 0 for the root plus the ten ids above. No included layouts are
    // passed, so sIncludes stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private UserAccountProDevicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields, which matches onFieldChange returning false.
    // The null fills the parent's first view parameter, for which this layout passes no view.
    super(bindingComponent, root, 0
        , null
        , (TextView) bindings[5]
        , (MaterialButton) bindings[9]
        , (TextInputEditText) bindings[8]
        , (TextInputLayout) bindings[7]
        , (LinearLayout) bindings[2]
        , (RecyclerView) bindings[6]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[10]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag is cleared, then setRootTag ties the root view to this binding, and
    // invalidateAll schedules the first binding pass.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough to mark everything stale, because the layout has no variables to
      // track separately.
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
    // Any variable id is accepted and the value ignored, so callers get true for every id.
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
    // The flags are read and cleared under the same lock that invalidateAll takes, so a rebind
    // requested during this pass sets the flag again and is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
