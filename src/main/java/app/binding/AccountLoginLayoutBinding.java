/*
 * Abstract holder for a login layout's views: it keeps the login and logout buttons, the
 * LinearLayout as layout and the edit text as input in public fields, and leaves the title pair
 * and the view-model setter to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.AddLinkFromOutsideViewModel;

public abstract class AccountLoginLayoutBinding extends ViewDataBinding {

    public final MaterialButton loginButton;

    public final LinearLayout layout;

    public final MaterialButton logoutButton;

    public final TextInputEditText input;

    protected AccountLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton loginBtn, LinearLayout main, MaterialButton nbLogoutBtn
        , TextInputEditText restoreLinkInput, TextInputLayout restoreLinkLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginBtn;
        this.layout = main;
        this.logoutButton = nbLogoutBtn;
        this.input = restoreLinkInput;
    }

    /**
     * Subclasses implement the title getter and setter and setViewModel; nothing in this class
     * stores a title or a view model.
     */
    public abstract void setTitle(String title);

    public abstract String getTitle();

    public abstract void setViewModel(AddLinkFromOutsideViewModel viewModel);

}
