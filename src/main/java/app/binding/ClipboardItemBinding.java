/*
 * Holds the three views of a clipboard entry row: a Fresco SimpleDraweeView for the image, and
 * text views for the title and URL. The constructor stores the views found by the generated
 * subclass and passes the rest to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ClipboardItemBinding extends ViewDataBinding {
  @NonNull public final SimpleDraweeView clipboardImage;

  @NonNull public final TextView clipboardTitle;

  @NonNull public final TextView clipboardUrl;

  protected ClipboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView clipboardImage, TextView clipboardTitle, TextView clipboardUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clipboardImage = clipboardImage;
    this.clipboardTitle = clipboardTitle;
    this.clipboardUrl = clipboardUrl;
  }
}
