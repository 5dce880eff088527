package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Base for an input form: a container, an edit text, and a validation area holding an error
 * container and its text view.
 */
public abstract class InputFormBinding
extends ViewDataBinding {

    public final LinearLayout containerScreen;
    public final TextInputEditText invalidMessageTextInputEditText;
    public final LinearLayout inputFormDisplayValidations;
    public final LinearLayout invalidMessageContainer;
    public final TextView invalidMessageTextViewError;

    /**
     * Arguments are assigned to fields in the same order as the parameter list.
     */
    protected InputFormBinding(Object object, View view, int localFieldCount, LinearLayout linearLayout, TextInputEditText textInputEditText, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView) {
        super(object, view, localFieldCount);
        this.containerScreen = linearLayout;
        this.invalidMessageTextInputEditText = textInputEditText;
        this.inputFormDisplayValidations = linearLayout2;
        this.invalidMessageContainer = linearLayout3;
        this.invalidMessageTextViewError = textView;
    }

}
