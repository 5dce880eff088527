/*
 * Holds the views of a category item plus a nested binding for its icon section. It also keeps a
 * slot for a view model that subclasses set through setCategoryViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ui.viewmodels.JEditAndAddLinkViewModel;

public abstract class CategoryItemBinding2
extends ViewDataBinding {

    public final ImageView iconView;
    public final LinearLayout container;
    public final TextView titleView;
    /**
     * Stays null until a subclass's setCategoryViewModel assigns it.
     */
    protected JEditAndAddLinkViewModel mCategoryViewModel;
    /**
     * A binding for an included layout, not a plain view. Its own views are reached through this
     * object.
     */
    public final EditCategoryBinding categoryIcon;

    /**
     * Views are stored by position: the ImageView, the LinearLayout, the TextView, then the nested
     * binding.
     */
    protected CategoryItemBinding2(Object object, View view, int localFieldCount, ImageView imageView, LinearLayout linearLayout, TextView textView, EditCategoryBinding editCategoryBinding) {
        super(object, view, localFieldCount);
        this.iconView = imageView;
        this.container = linearLayout;
        this.titleView = textView;
        this.categoryIcon = editCategoryBinding;
    }

    public abstract void setCategoryViewModel(JEditAndAddLinkViewModel viewModel);
}
