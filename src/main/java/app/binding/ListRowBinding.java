package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.JEditAndAddLinkViewModel;

/**
 * Base for a row bound to a JEditAndAddLinkViewModel; content is the nested binding of an included
 * layout, and all views are final.
 */
public abstract class ListRowBinding extends ViewDataBinding{
    public final ListRowContentBinding content;
    public final ImageView icon;
    public final LinearLayout layout;
    public final TextView label;
    protected JEditAndAddLinkViewModel mViewModel;

    protected ListRowBinding(Object bindingComponent, View root, int localFieldCount,
     ListRowContentBinding content, ImageView icon, LinearLayout layout, TextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.icon = icon;
        this.layout = layout;
        this.label = label;
    }

    public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel ViewModel);

}
