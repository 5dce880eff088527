/*
 * Exposes the SearchView of a toolbar layout as searchBar and leaves to subclasses what
 * setViewModel does with a nullable BaseViewModel; the class stores no model.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.BaseViewModel;

abstract public class AbstractSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final SearchView searchBar;

  protected AbstractSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchView searchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchBar = searchBar;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);
}
