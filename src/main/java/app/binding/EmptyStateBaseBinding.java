/*
 * Gives screens one typed handle to the empty-state action button and the category view model,
 * whichever concrete binding inflated the layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ui.viewmodels.JCategoryViewModel;

/**
 * Base for the empty state of a category without links: its action button.
 */
public abstract class EmptyStateBaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @Nullable
  protected JCategoryViewModel mViewModel;

  protected EmptyStateBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }

  /**
   * Implementations store the model and queue a rebind; getViewModel returns what was last stored,
   * or null before the first call.
   */
  public abstract void setViewModel(@Nullable JCategoryViewModel viewModel);

  @Nullable
  public JCategoryViewModel getViewModel() {
    return mViewModel;
  }
}
