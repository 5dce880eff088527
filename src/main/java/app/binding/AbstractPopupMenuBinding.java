package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import viewmodel.PopupMenuViewModel;

/**
 * Base for popup menu bindings. Its four fields are child bindings of included layouts, not plain
 * views.
 */
public abstract class AbstractPopupMenuBinding extends ViewDataBinding {

    public final PopupTitleBinding titleView;

    public final PopupMessageBinding messageView;

    public final PopupCancelBinding cancelButton;

    public final PopupConfirmBinding confirmButton;

    protected PopupMenuViewModel viewModel;

    protected AbstractPopupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       PopupTitleBinding titleView,
                                       PopupMessageBinding messageLoader,
                                       PopupCancelBinding cancelButton,
                                       PopupConfirmBinding confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        // messageView is filled from the messageLoader argument.
        this.messageView = messageLoader;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public abstract void setViewModel(PopupMenuViewModel viewModel);

}
