/*
 * Base binding for a layout made of four included layouts, each exposed as its own nested binding
 * so their views can be reached through this object. The account view model is supplied through
 * the abstract setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ui.viewmodels.AccountViewModel2;

public abstract class AbstractPopupMenuBinding extends ViewDataBinding {

    public final AbstractProDeviceBinding titleView;

    public final ProAccountBinding messageView;

    public final ProSupportBaseBinding cancelButton;

    public final ImageButtonWithCallbackBinding confirmButton;

    /**
     * Stays null until a subclass assigns it.
     */
    protected AccountViewModel2 mViewModel;

    /**
     * The messageLoader argument ends up in the messageView field.
     */
    protected AbstractPopupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       AbstractProDeviceBinding titleView,
                                       ProAccountBinding messageLoader,
                                       ProSupportBaseBinding cancelButton,
                                       ImageButtonWithCallbackBinding confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.messageView = messageLoader;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public abstract void setViewModel(AccountViewModel2 viewModel);

}
