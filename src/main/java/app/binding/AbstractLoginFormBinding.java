/*
 * Base binding for a form layout with a logo, a container, an email field, an error text and a
 * submit button, exposed as public final fields for the owning screen. Concrete subclasses pass
 * the views to the constructor and must implement setViewModel for a JEditAndAddLinkViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.JEditAndAddLinkViewModel;

public abstract class AbstractLoginFormBinding extends ViewDataBinding {

    public final ImageView logoImage;

    public final LinearLayout container;

    public final TextInputEditText emailInput;

    public final LinearLayout formLayout;

    public final TextView errorText;

    public final MaterialButton submitButton;

    /**
     * Holds the view model a subclass binds; null until one is set.
     */
    protected JEditAndAddLinkViewModel mViewModel;

    /**
     * Arguments are positional, so the caller must keep the order of the layout's views; each
     * stored reference is final and set once.
     */
    protected AbstractLoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageView logoImage,
                                       LinearLayout container,
                                       TextInputEditText emailInput,
                                       LinearLayout formLayout,
                                       TextView errorText,
                                       TextInputLayout passwordInput,
                                       MaterialButton submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.container = container;
        this.emailInput = emailInput;
        this.formLayout = formLayout;
        this.errorText = errorText;
        this.submitButton = submitButton;
    }

    /**
     * Each concrete binding decides how the view model is kept and when the views are refreshed
     * from it.
     */
    public abstract void setViewModel(JEditAndAddLinkViewModel viewModel);

}
