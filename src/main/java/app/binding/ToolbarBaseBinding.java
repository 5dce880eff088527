/*
 * Holds the delete-categories toolbar's title as a public field. It also keeps a
 * JDeleteCategoryViewModel, which a subclass stores through setViewModel and callers read with
 * getViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.JDeleteCategoryViewModel;

/**
 * Base for the toolbar of the delete-categories screen: its title.
 */
public abstract class ToolbarBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Null until a subclass stores a model. getViewModel returns it unchanged.
   */
  @Nullable
  protected JDeleteCategoryViewModel mViewModel;

  /**
   * Only the title reaches a field. The close button argument is not stored here.
   */
  protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setViewModel(@Nullable JDeleteCategoryViewModel viewModel);

  @Nullable
  public JDeleteCategoryViewModel getViewModel() {
    return mViewModel;
  }
}
