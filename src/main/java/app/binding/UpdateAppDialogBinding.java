/*
 * Holds the update dialog's message text and its later and update buttons as public fields. It
 * inflates the dialog layout through DataBindingUtil, which returns the binding for that layout
 * typed as this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.R;

/**
 * Base for the update dialog: an animation, the message, and the later and update buttons.
 */
public abstract class UpdateAppDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton laterButton;

  @NonNull
  public final MaterialButton updateButton;

  /**
   * Only the message and the two buttons are stored. The animation view argument reaches no field
   * here.
   */
  protected UpdateAppDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView,
      TextView message,
      MaterialButton laterButton,
      MaterialButton updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.laterButton = laterButton;
    this.updateButton = updateButton;
  }

  @NonNull
  public static UpdateAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached, so the caller must add it,
    // for example as dialog content. Because there is no parent, the root's layout width and
    // height are not applied when inflating.
    return DataBindingUtil.inflate(inflater, R.layout.db_dialog_update_app, null, false);
  }
}
