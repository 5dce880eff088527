/*
 * Abstract base for the note layout binding: it keeps the star ImageView in icon and holds the
 * JEditAndAddLinkViewModel that a subclass stores in setViewModel and reads when it binds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.JEditAndAddLinkViewModel;

public abstract class CustomLinkNoteLayoutBinding extends ViewDataBinding {

    public final ImageView icon;

    /**
     * Protected so the subclass's setViewModel and executeBindings can read and write it directly.
     */
    protected JEditAndAddLinkViewModel viewModel;

    protected CustomLinkNoteLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon, LinearLayout noteContentLayout, TextInputEditText noteEditText
        , TextInputLayout noteInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

    public abstract void setViewModel(JEditAndAddLinkViewModel viewModel);

}
