package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base for a row of two buttons: a filled one and an outlined one.
 */
public abstract class CompoundButtonsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton filledButton;

  @NonNull
  public final MaterialButton outlinedButton;

  protected CompoundButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton filledButton,
      MaterialButton outlinedButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filledButton = filledButton;
    this.outlinedButton = outlinedButton;
  }
}
