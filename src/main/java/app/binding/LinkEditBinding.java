/*
 * Holds the views of a link-editing layout: title, icons, hint, link input, error text and a
 * Fresco SimpleDraweeView for the favicon. It also keeps a protected slot for an
 * AddLinkFromOutsideViewModel that subclasses set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.AddLinkFromOutsideViewModel;

public abstract class LinkEditBinding
extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView iconView;
    public final ImageView noteIcon;
    public final TextView hintView;
    public final TextInputEditText linkInput;
    public final TextView errorView;
    public final SimpleDraweeView faviconView;
    /**
     * Null until a subclass's setLinkViewModel stores a model here.
     */
    protected AddLinkFromOutsideViewModel mLinkViewModel;

    /**
     * Arguments fill fields by position. The three TextViews go to titleView, hintView
     * and errorView, in that order.
     */
    protected LinkEditBinding(Object object, View view, int localFieldCount, TextView textView, ImageView imageView, ImageView imageView2, TextView textView2, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextView textView3, View view2, SimpleDraweeView simpleDraweeView) {
        super(object, view, localFieldCount);
        this.titleView = textView;
        this.iconView = imageView;
        this.noteIcon = imageView2;
        this.hintView = textView2;
        this.linkInput = textInputEditText;
        this.errorView = textView3;
        this.faviconView = simpleDraweeView;
    }

    /**
     * Subclasses implement this to store the model and schedule the views to refresh from it.
     */
    public abstract void setLinkViewModel(AddLinkFromOutsideViewModel viewModel);
}
