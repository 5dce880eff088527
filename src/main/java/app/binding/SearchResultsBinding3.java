/*
 * Declares the search results screen's public views: the included toolbar search binding, an empty
 * state text, the result RecyclerView and its layout. mViewModel is a @Bindable DefaultViewModel
 * field. The generated subclass reads it during its binding pass and passes it on to the toolbar
 * search binding. Subclasses supply the views from the inflated tree.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.viewmodels.DefaultViewModel;

public abstract class SearchResultsBinding3 extends ViewDataBinding {
    @NonNull
    public final AbstractSearchViewBinding toolbarSearch;

    @NonNull
    public final TextView emptyStateText;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final LinearLayout resultListLayout;

    @Bindable
    protected DefaultViewModel mViewModel;

    protected SearchResultsBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , AbstractSearchViewBinding toolbarSearch
        , ConstraintLayout rootLayout
        , TextView refreshDataTitle
        , TextView emptyStateText
        , RecyclerView resultList
        , LinearLayout resultListLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarSearch = toolbarSearch;
        this.emptyStateText = emptyStateText;
        this.resultList = resultList;
        this.resultListLayout = resultListLayout;
    }

}
