/*
 * Holds a search icon, a SearchView and the root layout of a category search bar, plus a protected
 * JCategoryViewModel. CategorySearchBindingImpl uses that model to toggle the root layout's
 * visibility and to handle icon clicks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.JCategoryViewModel;

abstract public class AbstractCategorySearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Null until setViewModel runs; subclasses read it on each rebind and click.
   */
  protected JCategoryViewModel viewModel;

  protected AbstractCategorySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchIcon, SearchView searchView, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchIcon = searchIcon;
    this.searchView = searchView;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable JCategoryViewModel viewModel);
}
