/*
 * Keeps the colour section's root layout and the included ActionButtonsBinding as public fields,
 * plus a category view model slot that subclasses fill. A subclass maps the views and passes them
 * in; this class only stores them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.BaseCategoryViewModel;

/**
 * Base for the colours section of the category editor: its root and the included colour list.
 */
public abstract class ContentBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ActionButtonsBinding headerInclude;

  /**
   * This is null until a subclass's setViewModel stores a value; there is no getter here.
   */
  @Nullable
  protected BaseCategoryViewModel viewModel;

  protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout,
      ActionButtonsBinding headerInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerInclude = headerInclude;
  }

  /**
   * Implementations are expected to store the model in viewModel.
   */
  public abstract void setViewModel(@Nullable BaseCategoryViewModel viewModel);
}
