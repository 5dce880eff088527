/*
 * Keeps the support contact section's header, arrow, content and its three contact buttons as
 * public fields so that screen code can wire clicks and expand or collapse the content. A subclass
 * passes in the views already mapped from the layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base for the contact section of the support screen: its header with the arrow, and the content
 * with the e-mail, WhatsApp and Telegram buttons.
 */
public abstract class BaseSupportContactBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final MaterialButton telegramButton;

  @NonNull
  public final MaterialButton whatsappButton;

  /**
   * The icon is accepted with the other views but not stored; the other six views are kept as
   * given, with no null check.
   */
  protected BaseSupportContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow,
      ImageView icon,
      LinearLayout content,
      LinearLayout header,
      MaterialButton emailButton,
      MaterialButton telegramButton,
      MaterialButton whatsappButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.content = content;
    this.header = header;
    this.emailButton = emailButton;
    this.telegramButton = telegramButton;
    this.whatsappButton = whatsappButton;
  }
}
