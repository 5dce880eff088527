/*
 * Keeps the delete-categories screen's included toolbar and empty state bindings, its title,
 * action row and list as public fields. It also keeps a view model that subclasses set and
 * getViewModel returns. A subclass maps the views and passes them in; this class only stores them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.viewmodels.JDeleteCategoryViewModel;

/**
 * Base for the screen that deletes categories: its title, its actions, the list of categories and
 * the included toolbar and empty state.
 */
public abstract class BaseDeleteCategoriesBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBaseBinding toolbar;

  @NonNull
  public final EmptyStateCategoriesBinding emptyState;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is null until a subclass's setViewModel runs, so any reader must allow for null.
   */
  @Nullable
  protected JDeleteCategoryViewModel viewModel;

  protected BaseDeleteCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBaseBinding toolbar,
      EmptyStateCategoriesBinding emptyState,
      TextView title,
      LinearLayout actionsLayout,
      RecyclerView recyclerView) {
    // Each view is stored exactly as given, with no null check, so the subclass must map every one
    // of them.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.emptyState = emptyState;
    this.title = title;
    this.actionsLayout = actionsLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations are expected to store the model in viewModel, because that field is what
   * getViewModel returns.
   */
  public abstract void setViewModel(@Nullable JDeleteCategoryViewModel viewModel);

  /**
   * Returns the last model set, or null if none has been set yet.
   */
  @Nullable
  public JDeleteCategoryViewModel getViewModel() {
    return viewModel;
  }
}
