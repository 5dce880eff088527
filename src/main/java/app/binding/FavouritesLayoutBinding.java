/*
 * Abstract base for the favourites binding: it keeps the empty-state child binding and the
 * RecyclerView in public fields and stores the JFavoritesViewModel that the subclass sets and
 * getViewModel returns.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.viewmodels.JFavoritesViewModel;

public abstract class FavouritesLayoutBinding extends ViewDataBinding {

    public final CategoryItemBinding emptyState;

    public final RecyclerView list;

    /**
     * Null until setViewModel is called.
     */
    protected JFavoritesViewModel viewModel;

    protected FavouritesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CategoryItemBinding emptyState, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyState = emptyState;
        this.list = list;
    }

    public abstract void setViewModel(JFavoritesViewModel viewModel);

    public JFavoritesViewModel getViewModel() {
        return viewModel;
    }

}
