/*
 * Holds the views of an action bar layout as public final fields so callers reach them without
 * lookups: three material buttons, a close button, a search input, an actions row and a save
 * button. Subclasses pass the views into the constructor and must implement setViewModel to attach
 * a BaseCategoryViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ui.viewmodels.BaseCategoryViewModel;

abstract public class AbstractActionButtonsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final MaterialButton saveButton;

  protected AbstractActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton,
      ImageButton closeButton, LinearLayout searchInputLayout, TextInputEditText searchInput,
      LinearLayout actionsLayout, MaterialButton saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.closeButton = closeButton;
    this.searchInput = searchInput;
    this.actionsLayout = actionsLayout;
    this.saveButton = saveButton;
  }

  /**
   * Subclasses decide how a null model is handled; this class keeps no field for the model.
   */
  public abstract void setViewModel(@Nullable BaseCategoryViewModel viewModel);
}
