/*
 * Declares the button, title, container and icon of a category row, along with a
 * JFavoritesViewModel field. Binding the view model is left to setViewModel in a concrete
 * subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ui.viewmodels.JFavoritesViewModel;

/**
 * Base for a category row bound to a JFavoritesViewModel; its views are set once by the concrete
 * binding and never reassigned.
 */
public abstract class CategoryItemBinding extends ViewDataBinding{
    public final MaterialButton button;
    public final TextView title;
    public final ConstraintLayout container;
    public final ImageView icon;
    protected JFavoritesViewModel viewModel;

    protected CategoryItemBinding(Object bindingComponent, View root, int localFieldCount,
     LinearLayout actions, MaterialButton button, TextView title, ConstraintLayout container, ImageView icon
    ) {
        // localFieldCount tells ViewDataBinding how many observed fields the subclass will
        // register, each under its own local id.
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.title = title;
        this.container = container;
        this.icon = icon;
    }

    public abstract void setViewModel(@Nullable JFavoritesViewModel ViewModel);

}
