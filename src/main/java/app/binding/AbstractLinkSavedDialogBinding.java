/*
 * Binds a dialog layout that shows a category image and a parent name, and offers static inflate
 * methods that build the binding from the j_dialog_link_is_already_saved layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

abstract public class AbstractLinkSavedDialogBinding extends ViewDataBinding {
  @NonNull
  public final CustomCategoryImageView categoryImage;

  @NonNull
  public final TextView parentName;

  protected AbstractLinkSavedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomCategoryImageView categoryImage, TextView parentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryImage = categoryImage;
    this.parentName = parentName;
  }

  @NonNull
  public static AbstractLinkSavedDialogBinding inflate(LayoutInflater inflater) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AbstractLinkSavedDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view is detached and the caller
    // must add it, for example as a dialog's content.
    return ViewDataBinding.inflateInternal(inflater, R.layout.j_dialog_link_is_already_saved, null, false, component);
  }
}
