/*
 * Gives an account screen's toolbar binding a typed back button and a setter for the account view
 * model; the concrete binding decides what, if anything, the model drives.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.AccountViewModel2;

/**
 * Base for a toolbar holding only a back button.
 */
public abstract class ImageButtonWithCallbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @Nullable
  protected AccountViewModel2 mViewModel;

  protected ImageButtonWithCallbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }

  /**
   * getViewModel returns the last model passed here, or null before the first call.
   */
  public abstract void setViewModel(@Nullable AccountViewModel2 viewModel);

  @Nullable
  public AccountViewModel2 getViewModel() {
    return mViewModel;
  }
}
