/*
 * Abstract binding base that exposes an empty-state layout's icon, RecyclerView and container. It
 * declares no view model, so concrete subclasses only supply the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EmptyStateBinding extends ViewDataBinding{
    public final ImageView icon;
    public final RecyclerView recyclerView;
    public final LinearLayout container;

    protected EmptyStateBinding(Object bindingComponent, View root, int localFieldCount,
     ImageView icon, RecyclerView recyclerView, ImageView imageView4, LinearLayout container
    ) {
        // Views are stored once here and never reassigned, since the fields are final.
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.container = container;
    }

}
