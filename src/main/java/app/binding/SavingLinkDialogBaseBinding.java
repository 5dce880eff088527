/*
 * Exposes the views of j_dialog_saving_link as final fields. It also inflates that layout detached
 * through DataBindingUtil, which creates the concrete binding registered for it. That concrete
 * binding finds the views and passes them to the constructor, where each field is set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

/**
 * Base for the dialog shown while a link is saved: its title, the saving part, and the part that
 * shows the category already holding the link.
 */
public abstract class SavingLinkDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout savingLayout;

  @NonNull
  public final LinearLayout duplicateLayout;

  @NonNull
  public final TextView duplicateParentName;

  @NonNull
  public final CustomCategoryImageView duplicateImage;

  /**
   * Views arrive by position and the two LinearLayouts share a type, so a subclass must pass the
   * saving section before the duplicate section, as declared here.
   */
  protected SavingLinkDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title,
      LinearLayout savingLayout,
      LinearLayout duplicateLayout,
      TextView duplicateParentName,
      CustomCategoryImageView duplicateImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.savingLayout = savingLayout;
    this.duplicateLayout = duplicateLayout;
    this.duplicateParentName = duplicateParentName;
    this.duplicateImage = duplicateImage;
  }

  /**
   * With no parent and false, the root is built without parent layout params and is not attached,
   * so the caller places getRoot() itself.
   */
  @NonNull
  public static SavingLinkDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.j_dialog_saving_link, null, false);
  }
}
