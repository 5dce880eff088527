package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.viewmodels.LastAddedViewModel;

/**
 * Base for a list screen with an included EmptyStateLayoutBinding and a RecyclerView.
 */
public abstract class ListItemBinding
extends ViewDataBinding {

    public final EmptyStateLayoutBinding mainListlayout;
    public final RecyclerView listOfSearchedItems;
    /**
     * Set through setListViewModel, which subclasses implement.
     */
    protected LastAddedViewModel mViewModel;

    protected ListItemBinding(Object object, View view, int localFieldCount, EmptyStateLayoutBinding emptyStateLayoutBinding, RecyclerView recyclerView, View view2) {
        super(object, view, localFieldCount);
        this.mainListlayout = emptyStateLayoutBinding;
        this.listOfSearchedItems = recyclerView;
    }

    public abstract void setListViewModel(LastAddedViewModel viewModel);
}
