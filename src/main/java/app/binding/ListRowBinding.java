package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.JEditAndAddLinkViewModel;

/**
 * Base for a row bound to a JEditAndAddLinkViewModel; icon is the nested binding of an included
 * layout, and all views are final.
 */
public abstract class ListRowBinding extends ViewDataBinding{
    public final AbstractFullCategoriesBinding icon;
    public final ImageView image;
    public final LinearLayout layout;
    public final TextView label;
    protected JEditAndAddLinkViewModel viewModel;

    protected ListRowBinding(Object bindingComponent, View root, int localFieldCount,
     AbstractFullCategoriesBinding icon, ImageView image, LinearLayout layout, TextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.image = image;
        this.layout = layout;
        this.label = label;
    }

    public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel ViewModel);

}
