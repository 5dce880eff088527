/*
 * Binds the account screen. mapBindings fills nine slots: the scroll root at 0, the inner column
 * at 1, the three included section bindings at 2 to 4, and the header views at 5 to 8. The
 * sections are observed as local fields 0 to 2, so their changes set bits 0x1, 0x2 and 0x4. The
 * view model uses 0x8 and a full invalidate uses 0x10. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass through to the three sections, so they rebind
 * together with the screen.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AccountViewModel;

/**
 * Binds j_fragment_user_account_data: the account screen with its header views and the included
 * login, backup and pro sections, which it keeps bound with it.
 */
public class UserAccountBinding2 extends UserAccountBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nine slots matches the count passed to mapBindings. The includes sit under slot 1, and their
    // bindings land in slots 2, 3 and 4 in the order of the tag and layout arrays.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1,
        new String[] {"user_account_login_section", "user_account_backup_section", "user_account_pro_section"},
        new int[] {2, 3, 4},
        new int[] {R.layout.user_account_login_section, R.layout.user_account_backup_section, R.layout.user_account_pro_section});
    sViewsWithIds = new SparseIntArray();
    // The header views take slots 5 to 8, after the included sections, so no slot is used twice.
    sViewsWithIds.put(R.id.user_account_back_btn, 5);
    sViewsWithIds.put(R.id.user_account_email, 6);
    sViewsWithIds.put(R.id.user_account_email_provider, 7);
    sViewsWithIds.put(R.id.user_account_type, 8);
  }
  @NonNull
  private final NestedScrollView mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  private long mDirtyFlags = -1L;

  public UserAccountBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private UserAccountBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observed local fields, one per included section, matching cases 0 to 2 in
    // onFieldChange.
    super(bindingComponent, root, 3
        , (ImageButton) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (PanelBinding) bindings[2]
        , (SettingsBinding2) bindings[3]
        , (LinkFormBinding) bindings[4]
        );
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Marks each section as contained in this binding, so a rebind request from a section is
    // routed through this screen.
    setContainedBinding(this.loginSection);
    setContainedBinding(this.backupSection);
    setContainedBinding(this.linkForm);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the full-rebind bit, above the four bits used by the sections and the view model.
      mDirtyFlags = 0x10L;
    }
    // The sections are invalidated too, because executeBindingsOn only does work for a section
    // that has pending bindings.
    loginSection.invalidateAll();
    backupSection.invalidateAll();
    linkForm.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The screen counts as pending while any section has work, even when its own flags are clear.
    if (loginSection.hasPendingBindings()) {
      return true;
    }
    if (backupSection.hasPendingBindings()) {
      return true;
    }
    if (linkForm.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((AccountViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AccountViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x8 is the view model's bit. Or-ing keeps any section or full-rebind bits already set.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The same owner is handed to each section, because a contained binding does not receive it
    // from this one.
    loginSection.setLifecycleOwner(lifecycleOwner);
    backupSection.setLifecycleOwner(lifecycleOwner);
    linkForm.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids follow the base-constructor order: 0 login, 1 backup, 2 pro section. Any
    // other id reports no change.
    switch (localFieldId) {
      case 0:
        return onChangeLoginSection((PanelBinding) object, fieldId);
      case 1:
        return onChangeBackupSection((SettingsBinding2) object, fieldId);
      case 2:
        return onChangeLinkForm((LinkFormBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeLoginSection(PanelBinding loginSection, int fieldId) {
    // Only a whole-object change (BR._all) of the login section marks bit 0x1. Any other property
    // id returns false and marks nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeBackupSection(SettingsBinding2 backupSection, int fieldId) {
    // The backup section's whole-object change sets bit 0x2, kept apart from the other sections.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLinkForm(LinkFormBinding linkForm, int fieldId) {
    // The pro section's whole-object change sets bit 0x4.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clears this screen's bits before the sections run, so a change arriving during the pass
      // sets fresh bits for the next one.
      mDirtyFlags = 0;
    }
    // Runs each section's pending bindings in this fixed order within the same pass.
    executeBindingsOn(loginSection);
    executeBindingsOn(backupSection);
    executeBindingsOn(linkForm);
  }
}
