/*
 * Exposes no views from the backup section layout; a subclass hands its mapped switch and chips to
 * the constructor, and only the component, root and local field count reach ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Base for the account backup section. Nothing reads its views, so it keeps none.
 */
public abstract class BaseBackupRestoreBinding extends ViewDataBinding {
  /**
   * All seven view parameters are accepted so that a subclass can pass its mapped views in one
   * call, but each is dropped here.
   */
  protected BaseBackupRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchMaterial automaticBackupSwitch,
      ChipGroup chipGroup,
      Chip exportAsHtmlFileBtn,
      Chip exportAsSoltetoFileBtn,
      Chip manuallyBackupBtn,
      Chip restoreFromAccountBtn,
      Chip restoreFromFileBtn) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
