/*
 * Abstract holder for a panel layout's account row, login and logout areas and footer views.
 * Subclasses supply the views and any binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PanelBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout accountRow;
    @NonNull
    public final LinearLayout loginLayout;
    @NonNull
    public final LinearLayout logoutButton;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout loginContainer;
    @NonNull
    public final TextView loginLabel;

    /**
     * Arguments must follow this parameter order, which differs from the order of the fields. The
     * views are only stored here, never modified.
     */
    protected PanelBinding(final Object _bindingComponent, final View _root,
        final int _localFieldCount, final LinearLayout accountRow,
        final TextView headerText, final LinearLayout loginLayout,
        final LinearLayout logoutButton, final LinearLayout footerLayout,
        final LinearLayout loginContainer, final TextView loginLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountRow = accountRow;
        this.loginLayout = loginLayout;
        this.logoutButton = logoutButton;
        this.footerLayout = footerLayout;
        this.loginContainer = loginContainer;
        this.loginLabel = loginLabel;
    }
}
