/*
 * Holds the title, message, text input and confirm button of an alert dialog with an editable
 * field, and inflates that dialog layout through the data binding library.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import org.jalrinix.tidylinksv2.R;

public abstract class EditTextAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView messageText;

  protected EditTextAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextInputEditText inputEditText, MaterialButton confirmButton,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.inputEditText = inputEditText;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
  }

  @NonNull
  public static EditTextAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set through DataBindingUtil, which is null when none was
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditTextAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned binding's
    // root view itself, for example as a dialog's content view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.db_base_edit_text_alert_dialog, null, false, component);
  }

}
