/*
 * Builds a pro settings screen out of four included child bindings: a toolbar included in slot 0's
 * view, and three sections included in slot 1's footer layout. The parent owns the children. It
 * forwards invalidation, pending checks, the lifecycle owner and its AccountViewModel2 to them,
 * and it runs their bindings at the end of its own executeBindings. Child changes reach it through
 * onFieldChange and set per-child dirty bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;
import ui.viewmodels.AccountViewModel2;

public class SettingsProBinding extends AbstractPopupMenuBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  static {
    // Six slots. setIncludes(0, …) says the view in slot 0 hosts the toolbar include bound to slot
    // 2. setIncludes(1, …) says slot 1 hosts the three section includes bound to slots 3, 4 and 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
                new String[] {"j_toolbar_solteto_pro"},
                new int[] {2},
                new int[] {R.layout.j_toolbar_solteto_pro});
    sIncludes.setIncludes(1,
                new String[] {"j_settings_pro_expiry_time","j_settings_pro_devices","j_settings_pro_support"},
                new int[] {3,4,5},
                new int[] {R.layout.j_settings_pro_expiry_time,
                R.layout.j_settings_pro_devices,
                R.layout.j_settings_pro_support});
  }

  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  private final LinearLayout contentLayout;

  private final LinearLayout footerLayout;

  public SettingsProBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SettingsProBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The four child bindings are observed as local fields 0 to 3.
    super(bindingComponent, root, 4
        , (AbstractProDeviceBinding) bindings[4]
        , (ProAccountBinding) bindings[3]
        , (ProSupportBaseBinding) bindings[5]
        , (ImageButtonWithCallbackBinding) bindings[2]
        );
    // Registering each child as contained routes its rebind requests through this parent, so one
    // pass binds the whole tree.
    setContainedBinding(this.titleView);
    setContainedBinding(this.messageView);
    setContainedBinding(this.cancelButton);
    setContainedBinding(this.confirmButton);
    this.contentLayout = (LinearLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.footerLayout = (LinearLayout) bindings[1];
    this.footerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // 0x20 marks a full rebind; 0x1 to 0x8 are child changes and 0x10 is a new view model.
          mDirtyFlags = 0x20L;
    }
    // Children are invalidated as well, so a full rebind reaches every included layout.
    this.confirmButton.invalidateAll();
    this.messageView.invalidateAll();
    this.titleView.invalidateAll();
    this.cancelButton.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The screen counts as pending while any child still has unbound changes, even if this
    // binding's own flags are clear.
    if (this.confirmButton.hasPendingBindings()) {
      return true;
    }
    if (this.messageView.hasPendingBindings()) {
      return true;
    }
    if (this.titleView.hasPendingBindings()) {
      return true;
    }
    if (this.cancelButton.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((AccountViewModel2) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSupportChanged((ProSupportBaseBinding) object, fieldId);
      case 1 :
        return onExpiryChanged((ProAccountBinding) object, fieldId);
      case 2 :
        return onDevicesChanged((AbstractProDeviceBinding) object, fieldId);
      case 3 :
        return onToolbarChanged((ImageButtonWithCallbackBinding) object, fieldId);
    }
    return false;
  }
  private boolean onSupportChanged(ProSupportBaseBinding Support, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                  mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onExpiryChanged(ProAccountBinding Expiry, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                  mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onDevicesChanged(AbstractProDeviceBinding Devices, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                  mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onToolbarChanged(ImageButtonWithCallbackBinding Toolbar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                  mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Children get the same lifecycle owner so their LiveData observers follow the same lifecycle
    // as the parent.
    this.confirmButton.setLifecycleOwner(lifecycleOwner);
    this.messageView.setLifecycleOwner(lifecycleOwner);
    this.titleView.setLifecycleOwner(lifecycleOwner);
    this.cancelButton.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(AccountViewModel2 ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AccountViewModel2 viewModel = mViewModel;

    // Only a new view model (0x10) or a full rebind (0x20) passes the model down. Example: a child
    // change sets only 0x4, 0x4 & 0x30 is 0, so nothing is re-pushed, but the children still
    // execute below.
    boolean dirtyFlagsFiveLeastTrailingRepresentableByte = (dirtyFlags & 0x30L) != 0;
    if (dirtyFlagsFiveLeastTrailingRepresentableByte) {
      // the included layouts share this layout's view model
      this.titleView.setViewModel(viewModel);
      // This child takes the view model through setHandler rather than setViewModel.
      this.messageView.setHandler(viewModel);
      this.cancelButton.setViewModel(viewModel);
      this.confirmButton.setViewModel(viewModel);
    }
    // Child bindings run after the view model has been pushed to them, so they bind against the
    // current model.
    executeBindingsOn(confirmButton);
    executeBindingsOn(messageView);
    executeBindingsOn(titleView);
    executeBindingsOn(cancelButton);
  }
}
