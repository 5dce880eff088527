/*
 * Declares the views and included layout bindings of the custom link screen, together with the
 * observable view model they share: a toolbar title, a save button, a container, a preview item
 * and several field bindings. Subclasses fill the fields once in the constructor and implement
 * setViewModel. getViewModel returns whatever was last stored in mViewModel, which is null before
 * the first set.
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

import ui.viewmodels.JEditAndAddLinkViewModel;

public abstract class CustomLinkBaseBinding extends ViewDataBinding {
  @NonNull
  public final FilledButtonBinding titleField;

  @NonNull
  public final ListRowBinding urlField;

  @NonNull
  public final CustomLinkNoteLayoutBinding categoryField;

  @NonNull
  public final CustomLinkNoteBaseBinding tagField;

  @NonNull
  public final CategoryItemBinding2 noteField;

  @NonNull
  public final TagEditBinding favouriteField;

  @NonNull
  public final AbstractLoginFormBinding saveButtonBinding;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ItemPreviewBaseBinding previewItem;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected JEditAndAddLinkViewModel mViewModel;

  /**
   * Every field is final and set exactly once here from views and bindings the subclass has
   * already mapped; the local field count is passed through for the subclass's change tracking.
   */
  protected CustomLinkBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilledButtonBinding titleField, ListRowBinding urlField,
      CustomLinkNoteLayoutBinding categoryField, CustomLinkNoteBaseBinding tagField,
      CategoryItemBinding2 noteField, TagEditBinding favouriteField,
      AbstractLoginFormBinding saveButtonBinding, ImageButton saveButton, LinearLayout container,
      ItemPreviewBaseBinding previewItem, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleField = titleField;
    this.urlField = urlField;
    this.categoryField = categoryField;
    this.tagField = tagField;
    this.noteField = noteField;
    this.favouriteField = favouriteField;
    this.saveButtonBinding = saveButtonBinding;
    this.saveButton = saveButton;
    this.container = container;
    this.previewItem = previewItem;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel viewModel);

  @Nullable
  public JEditAndAddLinkViewModel getViewModel() {
    return mViewModel;
  }
}
