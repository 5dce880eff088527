/*
 * Abstract holder for a list layout with a placeholder: it exposes the placeholder LinearLayout as
 * layout, the RecyclerView as list and the swipe ImageView as icon, and declares no variables of
 * its own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding {

    public final LinearLayout layout;

    public final RecyclerView list;

    public final ImageView icon;

    protected ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView placeholderImage, LinearLayout placeholderLayout, RecyclerView recyclerView
        , ImageView swipeIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = placeholderLayout;
        this.list = recyclerView;
        this.icon = swipeIcon;
    }

}
