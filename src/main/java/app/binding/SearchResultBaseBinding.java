package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.utilities.SearchResultLayout;

/**
 * Base for the links tab of the search screen: its search result view.
 */
public abstract class SearchResultBaseBinding extends ViewDataBinding {
  @NonNull
  public final SearchResultLayout resultsList;

  protected SearchResultBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchResultLayout resultsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultsList = resultsList;
  }
}
