/*
 * Exposes the views of a link-adding screen as public final fields. These are layouts for creating
 * a category from clipboard content, for manual entry and for saving within the app, plus three
 * nested bindings for a clipboard preview, compound buttons and an input form. It declares no view
 * model or setter, so it carries no bound data of its own. AddLinkBindingImpl fills these fields
 * from its mapped view array and observes the nested bindings.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class AbstractAddLinkBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout createCategoryLayout;

  @NonNull
  public final LinearLayout manualAddLayout;

  @NonNull
  public final ClipboardItemBinding clipboardPreview;

  @NonNull
  public final CompoundButtonsBinding compoundButtons;

  @NonNull
  public final LinearLayout createCategoryClipboardBtn;

  @NonNull
  public final TextView createCategoryClipboardText;

  @NonNull
  public final LinearLayout addManuallyBtn;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final InputFormBinding manualAddContent;

  @NonNull
  public final LinearLayout saveWithinAppBtn;

  protected AbstractAddLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout createCategoryLayout, LinearLayout manualAddLayout,
      ClipboardItemBinding clipboardPreview, CompoundButtonsBinding compoundButtons,
      LinearLayout createCategoryClipboardBtn, TextView createCategoryClipboardText,
      LinearLayout addManuallyBtn, LinearLayout rootLayout,
      InputFormBinding manualAddContent, LinearLayout saveWithinAppBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createCategoryLayout = createCategoryLayout;
    this.manualAddLayout = manualAddLayout;
    this.clipboardPreview = clipboardPreview;
    this.compoundButtons = compoundButtons;
    this.createCategoryClipboardBtn = createCategoryClipboardBtn;
    this.createCategoryClipboardText = createCategoryClipboardText;
    this.addManuallyBtn = addManuallyBtn;
    this.rootLayout = rootLayout;
    this.manualAddContent = manualAddContent;
    this.saveWithinAppBtn = saveWithinAppBtn;
  }
}
