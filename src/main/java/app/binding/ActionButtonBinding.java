/*
 * Holds final references to a button, a linear layout and a text view from one layout. A subclass
 * fills them once through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActionButtonBinding
extends ViewDataBinding {

    public final MaterialButton primaryButton;
    public final LinearLayout syncLayout;
    public final TextView priceText;

    /**
     * Stores the views in argument order. localFieldCount is passed on to ViewDataBinding and sets
     * how many observed slots the binding reserves.
     */
    protected ActionButtonBinding(Object object, View view, int localFieldCount, MaterialButton materialButton, LinearLayout linearLayout, TextView textView) {
        super(object, view, localFieldCount);
        this.primaryButton = materialButton;
        this.syncLayout = linearLayout;
        this.priceText = textView;
    }

}
