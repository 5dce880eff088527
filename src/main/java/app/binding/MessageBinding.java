/*
 * Gives typed access to the title, body, icon and button of db_base_info_alert_dialog. It also
 * inflates that layout through DataBindingUtil, which returns the concrete binding registered for
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.R;

/**
 * Base for the message dialog: a title, a body, an optional icon and one button.
 */
public abstract class MessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton button;

  /**
   * The two TextViews are told apart only by position, so a subclass must pass the title before
   * the body.
   */
  protected MessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title,
      TextView body,
      ImageView icon,
      MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.body = body;
    this.icon = icon;
    this.button = button;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.db_base_info_alert_dialog, null, false);
  }
}
