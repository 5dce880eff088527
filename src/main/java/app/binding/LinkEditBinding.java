package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.AddLinkFromOutsideViewModel;

/**
 * Base for the link editor, including a SimpleDraweeView and a TextInputEditText.
 */
public abstract class LinkEditBinding
extends ViewDataBinding {

    public final TextView widgetLabel;
    public final ImageView actionViewClass;
    public final ImageView toolbarButtonCopy;
    public final TextView textViewChevron;
    public final TextInputEditText textFieldEditText;
    public final TextView colorSwatchSize;
    public final SimpleDraweeView singleItemCategory;
    /**
     * Set by the subclass implementation of setLinkViewModel.
     */
    protected AddLinkFromOutsideViewModel mLinkViewModel;

    /**
     * Arguments fill fields by position. The three TextViews go to widgetLabel, textViewChevron
     * and colorSwatchSize, in that order.
     */
    protected LinkEditBinding(Object object, View view, int localFieldCount, TextView textView, ImageView imageView, ImageView imageView2, TextView textView2, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextView textView3, View view2, SimpleDraweeView simpleDraweeView) {
        super(object, view, localFieldCount);
        this.widgetLabel = textView;
        this.actionViewClass = imageView;
        this.toolbarButtonCopy = imageView2;
        this.textViewChevron = textView2;
        this.textFieldEditText = textInputEditText;
        this.colorSwatchSize = textView3;
        this.singleItemCategory = simpleDraweeView;
    }

    public abstract void setLinkViewModel(AddLinkFromOutsideViewModel viewModel);
}
