/*
 * Abstract base for a single-button layout binding; it forwards the binding component, root view
 * and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonLayoutBinding extends ViewDataBinding {

    protected ButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton button) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
