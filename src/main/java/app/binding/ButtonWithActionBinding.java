/*
 * Keeps one outlined button and a link-form view model that subclasses set and getViewModel
 * returns. A subclass passes in the button already mapped from its layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ui.viewmodels.JEditAndAddLinkViewModel;

/**
 * Base for a layout holding one outlined button.
 */
public abstract class ButtonWithActionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  /**
   * This is null until a subclass's setViewModel stores a value.
   */
  @Nullable
  protected JEditAndAddLinkViewModel mViewModel;

  protected ButtonWithActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel viewModel);

  /**
   * Returns the last model set through a subclass, or null before any has been set.
   */
  @Nullable
  public JEditAndAddLinkViewModel getViewModel() {
    return mViewModel;
  }
}
