/*
 * Keeps the included app colours binding and the dark mode switch as public fields, and a view
 * model slot that subclasses fill through setViewModel. The subclass passes in views already
 * mapped from the layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ui.viewmodels.AccountViewModel;

/**
 * Base for the appearance section of the settings: the included app colours and the dark mode
 * switch.
 */
public abstract class BaseDarkModeSettingsBinding extends ViewDataBinding {
  @NonNull
  public final CategoryPickerBinding appColors;

  @NonNull
  public final SwitchMaterial darkModeSwitch;

  /**
   * This stays null until a subclass's setViewModel stores a value; there is no getter here.
   */
  @Nullable
  protected AccountViewModel viewModel;

  /**
   * darkModeLayout is accepted along with the other views but not stored, so only appColors and
   * darkModeSwitch are reachable.
   */
  protected BaseDarkModeSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CategoryPickerBinding appColors,
      SwitchMaterial darkModeSwitch,
      LinearLayout darkModeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appColors = appColors;
    this.darkModeSwitch = darkModeSwitch;
  }

  /**
   * Implementations store the model in viewModel.
   */
  public abstract void setViewModel(@Nullable AccountViewModel viewModel);
}
