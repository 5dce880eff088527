/*
 * Abstract binding base for an edit form bound to a JEditAndAddLinkViewModel. It exposes the name
 * input, the counter TextView, the save button and the list, plus two nested bindings: toolbar as
 * a ButtonWithActionBinding and emptyState as a SelectedTagsBaseBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.JEditAndAddLinkViewModel;

public abstract class EditCategoryBinding extends ViewDataBinding{
    public final LinearLayout container;
    public final TextInputEditText nameInput;
    public final TextView counter;
    public final MaterialButton saveButton;
    public final RecyclerView recyclerView;
    public final SelectedTagsBaseBinding emptyState;
    public final ButtonWithActionBinding toolbar;
    /**
     * Protected slot for the view model; setViewModel is left to the concrete binding.
     */
    protected JEditAndAddLinkViewModel viewModel;

    /**
     * toolbar is the first argument and emptyState the last, unlike the field order; subclasses
     * must keep this order.
     */
    protected EditCategoryBinding(Object bindingComponent, View root, int localFieldCount,
     ButtonWithActionBinding toolbar, LinearLayout container, MaterialButton saveButton, TextInputEditText nameInput, TextView counter, TextInputLayout nameInputLayout, RecyclerView recyclerView, SelectedTagsBaseBinding emptyState
    ) {
        // Each final field is assigned once here from the argument with the matching name,
        // whatever the argument order.
        super(bindingComponent, root, localFieldCount);
        this.emptyState = emptyState;
        this.container = container;
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.counter = counter;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel ViewModel);

}
