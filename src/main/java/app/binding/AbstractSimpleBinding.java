/*
 * Minimal ViewDataBinding base with no fields of its own; its constructor passes the binding
 * component, root view and observed-field count to the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractSimpleBinding extends ViewDataBinding {

    protected AbstractSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView titleText,
                                    View view) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
