/*
 * Gives the delete-categories screen a typed view model setter on its empty-state binding without
 * exposing any views; the concrete binding decides what the model drives.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.JDeleteCategoryViewModel;

/**
 * Base for the empty state of the delete-categories screen. It exposes no views.
 */
public abstract class EmptyStateCategoriesBinding extends ViewDataBinding {
  @Nullable
  protected JDeleteCategoryViewModel mViewModel;

  protected EmptyStateCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * getViewModel returns the last value passed here, or null before any call.
   */
  public abstract void setViewModel(@Nullable JDeleteCategoryViewModel viewModel);

  @Nullable
  public JDeleteCategoryViewModel getViewModel() {
    return mViewModel;
  }
}
