/*
 * Abstract binding base for a screen with two RecyclerViews and a header that is itself a nested
 * BaseDarkModeSettingsBinding, bound to an AccountViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.viewmodels.AccountViewModel;

public abstract class CategoriesListBinding extends ViewDataBinding{
    public final RecyclerView recyclerView;
    public final BaseDarkModeSettingsBinding header;
    public final RecyclerView secondRecyclerView;
    /**
     * Subclasses implement setViewModel, and this protected field is where that view model can be
     * kept.
     */
    protected AccountViewModel viewModel;

    protected CategoriesListBinding(Object bindingComponent, View root, int localFieldCount,
     RecyclerView recyclerView, BaseDarkModeSettingsBinding header, RecyclerView secondRecyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.header = header;
        this.secondRecyclerView = secondRecyclerView;
    }

    public abstract void setViewModel(@Nullable AccountViewModel ViewModel);

}
