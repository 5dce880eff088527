/*
 * Declares the views of a link preview card (a favourite button, a preview image, a menu button
 * and three text views), together with the observable JEditAndAddLinkViewModel that a subclass
 * binds to them through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import ui.viewmodels.JEditAndAddLinkViewModel;

public abstract class ItemPreviewBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton favouriteButton;

  @NonNull
  public final SimpleDraweeView previewImage;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView noteText;

  @Bindable
  protected JEditAndAddLinkViewModel mViewModel;

  protected ItemPreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout j_link_layout, View j_split_line_link, ImageButton favouriteButton,
      SimpleDraweeView previewImage, ImageButton menuButton, TextView titleText, TextView tagText,
      TextView noteText) {
    // The six view fields are final and set once here from views the subclass has already mapped.
    super(_bindingComponent, _root, _localFieldCount);
    this.favouriteButton = favouriteButton;
    this.previewImage = previewImage;
    this.menuButton = menuButton;
    this.titleText = titleText;
    this.tagText = tagText;
    this.noteText = noteText;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel viewModel);
}
