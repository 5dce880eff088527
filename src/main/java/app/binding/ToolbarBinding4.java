/*
 * Exposes the toolbar's close button and holds a @Bindable BaseViewModel field, which the
 * generated subclass reads when the close button is clicked. The constructor stores the button and
 * forwards the rest to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.BaseViewModel;

public abstract class ToolbarBinding4 extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;

    @Bindable
    protected BaseViewModel mViewModel;

    protected ToolbarBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton
        , TextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
    }

}
