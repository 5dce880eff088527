/*
 * Exposes the single MaterialButton of the filled button layout and declares a handler setter
 * typed to JEditAndAddLinkViewModel, which the generated subclass implements. The constructor
 * keeps the button and passes the rest to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ui.viewmodels.JEditAndAddLinkViewModel;

public abstract class FilledButtonBinding extends ViewDataBinding {
  @NonNull public final MaterialButton filledButton;

  protected FilledButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton filledButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filledButton = filledButton;
  }

  public abstract void setHandler(@Nullable JEditAndAddLinkViewModel handler);
}
