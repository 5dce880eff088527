/*
 * Holds the views of a search result screen: an included search view binding, a ConstraintLayout
 * root, a title, a RecyclerView of results and an empty-state layout. Two static methods inflate
 * them from search_result_layout, and a protected DefaultViewModel field is declared for
 * subclasses.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.DefaultViewModel;

abstract public class AbstractSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final AbstractSearchViewBinding searchBinding;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final LinearLayout emptyLayout;

  protected DefaultViewModel viewModel;

  protected AbstractSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AbstractSearchViewBinding searchBinding, ConstraintLayout rootLayout, TextView extraText,
      TextView titleText, RecyclerView resultsList, LinearLayout emptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchBinding = searchBinding;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.resultsList = resultsList;
    this.emptyLayout = emptyLayout;
  }

  @NonNull
  public static AbstractSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot true the inflated view is added to
    // root, and root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AbstractSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates search_result_layout and returns the binding that data binding creates for it,
    // typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.search_result_layout, root, attachToRoot, component);
  }
}
