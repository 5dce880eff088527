package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.utilities.SearchResultLayout;

import ui.viewmodels.DefaultViewModel;

public abstract class SearchResultsBinding extends ViewDataBinding {

  public final AbstractSearchViewBinding toolbarSearch;

  protected DefaultViewModel viewModel;

  /**
   * Only the included search view is kept, as toolbarSearch. The result layouts and the no-results
   * view are passed in but not held.
   */
  protected SearchResultsBinding(Object localFieldLock, View root, int localFieldCount,
      AbstractSearchViewBinding mSearchView, LinearLayout resultsView, TextView noResultsView,
          SearchResultLayout resultLayoutOne, SearchResultLayout resultLayoutTwo,
          SearchResultLayout resultLayoutThree) {
    super(localFieldLock, root, localFieldCount);
        this.toolbarSearch = mSearchView;
  }
}
