/*
 * Exposes a RecyclerView and a nested binding, plus a LastAddedViewModel slot that subclasses set
 * and getListViewModel reads.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.viewmodels.LastAddedViewModel;

public abstract class ListItemBinding
extends ViewDataBinding {

    /**
     * A nested binding for an included layout, typed as EmptyStateLayoutBinding.
     */
    public final EmptyStateLayoutBinding toolbar;
    public final RecyclerView recyclerView;
    protected LastAddedViewModel mListViewModel;

    protected ListItemBinding(Object object, View view, int localFieldCount, EmptyStateLayoutBinding emptyStateLayoutBinding, RecyclerView recyclerView, View view2) {
        super(object, view, localFieldCount);
        this.toolbar = emptyStateLayoutBinding;
        this.recyclerView = recyclerView;
    }

    public abstract void setListViewModel(LastAddedViewModel viewModel);

    /**
     * Returns whatever has been stored in mListViewModel, which is null until a setter assigns it.
     */
    public LastAddedViewModel getListViewModel() {
        return mListViewModel;
    }
}
