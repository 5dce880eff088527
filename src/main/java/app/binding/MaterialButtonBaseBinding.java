/*
 * Keeps the single filled button of a one-button layout; a concrete subclass finds the button and
 * hands it to the constructor, which sets the final reference once.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base for a layout holding one filled button.
 */
public abstract class MaterialButtonBaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton filledButton;

  protected MaterialButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton filledButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filledButton = filledButton;
  }
}
