/*
 * Exposes a category RecyclerView, a chip for creating a category, the root layout and an included
 * search widget binding, and keeps a protected JEditAndAddLinkViewModel for subclasses.
 * FullCategoriesBindingImpl sets that model and passes it on to searchWidget.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import ui.viewmodels.JEditAndAddLinkViewModel;

abstract public class AbstractFullCategoriesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final Chip createCategoryChip;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Written by setViewModel in subclasses; it may be null and is forwarded to searchWidget as it
   * is.
   */
  protected JEditAndAddLinkViewModel viewModel;

  @NonNull
  public final SearchWidgetBinding searchWidget;

  protected AbstractFullCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView categoriesList, Chip createCategoryChip, LinearLayout rootLayout,
      SearchWidgetBinding searchWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriesList = categoriesList;
    this.createCategoryChip = createCategoryChip;
    this.rootLayout = rootLayout;
    this.searchWidget = searchWidget;
  }

  public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel viewModel);
}
