/*
 * Exposes the views of a text-input form, with a root layout, input field, container, footer and
 * error text, as final fields that a subclass fills once.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class InputFormBinding
extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final TextInputEditText inputField;
    public final LinearLayout inputContainer;
    public final LinearLayout footerLayout;
    public final TextView errorView;

    /**
     * The three LinearLayout arguments go to rootLayout, inputContainer and footerLayout in that
     * order. Swapping them at a call site would silently bind the wrong views.
     */
    protected InputFormBinding(Object object, View view, int localFieldCount, LinearLayout linearLayout, TextInputEditText textInputEditText, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView) {
        super(object, view, localFieldCount);
        this.rootLayout = linearLayout;
        this.inputField = textInputEditText;
        this.inputContainer = linearLayout2;
        this.footerLayout = linearLayout3;
        this.errorView = textView;
    }

}
