/*
 * Holds the views of a header layout built around a frame, a title text and two image views, as a
 * base that concrete bindings extend by passing those views into the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ui.viewmodels.JCategoryViewModel;

public abstract class AbstractFrameHeaderBinding extends ViewDataBinding {

    public final FrameLayout frame;

    public final TextView titleText;

    public final ImageView icon;

    public final ImageView arrowIcon;

    /**
     * Left null here; assigning a JCategoryViewModel and refreshing views is up to subclasses.
     */
    protected JCategoryViewModel mViewModel;

    /**
     * Each view reference is assigned once and is final, so it stays tied to the root passed in
     * for the binding's whole life.
     */
    protected AbstractFrameHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         FrameLayout frame,
                                         TextView titleText,
                                         ImageView icon,
                                         ImageView arrowIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.titleText = titleText;
        this.icon = icon;
        this.arrowIcon = arrowIcon;
    }

}
