/*
 * Base binding for a layout that wraps a single SearchView. The view is exposed as a public field,
 * and subclasses must supply setViewModel for JEditAndAddLinkViewModel.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.JEditAndAddLinkViewModel;

public abstract class SearchViewBinding extends ViewDataBinding {
  public final SearchView searchView;

  protected SearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
  }

  public abstract void setViewModel(JEditAndAddLinkViewModel viewModel);
}
