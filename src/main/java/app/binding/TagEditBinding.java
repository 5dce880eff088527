/*
 * Declares an abstract binding for an expandable tag editor: a title row with an arrow, a layout
 * that holds the input and a save button. Subclasses implement setViewModel to attach a
 * JEditAndAddLinkViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.JEditAndAddLinkViewModel;

public abstract class TagEditBinding extends ViewDataBinding {

  public final ImageView arrowIcon;

  public final TextView titleText;

  public final LinearLayout titleContainer;

  public final MaterialButton saveButton;

  public final LinearLayout expandableLayout;

  public final TextInputEditText input;

  protected JEditAndAddLinkViewModel viewModel;

  protected TagEditBinding(Object localFieldLock, View root, int localFieldCount,
      ImageView arrowIcon, LinearLayout expandableLayout, TextInputEditText input, LinearLayout titleContainer, TextView titleText, TextInputLayout tagInputLayout, MaterialButton saveButton) {
    // tagInputLayout is accepted but stored in no field; only its TextInputEditText is kept, as
    // input.
    super(localFieldLock, root, localFieldCount);
        this.arrowIcon = arrowIcon;
        this.expandableLayout = expandableLayout;
        this.input = input;
        this.titleContainer = titleContainer;
        this.titleText = titleText;
        this.saveButton = saveButton;
  }

  /**
   * The annotation allows null, so an implementation must cope with no model.
   */
  public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel viewModel);
}
