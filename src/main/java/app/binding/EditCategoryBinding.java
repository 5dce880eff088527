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

/**
 * Base for the category edit form bound to a JEditAndAddLinkViewModel; emptyState and toolbar are
 * nested bindings of included layouts.
 */
public abstract class EditCategoryBinding extends ViewDataBinding{
    public final LinearLayout container;
    public final TextInputEditText nameInput;
    public final TextView counter;
    public final MaterialButton saveButton;
    public final RecyclerView recyclerView;
    public final SelectedTagsBaseBinding emptyState;
    public final ButtonWithActionBinding toolbar;
    protected JEditAndAddLinkViewModel mViewModel;

    /**
     * emptyState is the first argument even though it is declared near the end of the fields;
     * subclasses must keep this order.
     */
    protected EditCategoryBinding(Object bindingComponent, View root, int localFieldCount,
     SelectedTagsBaseBinding emptyState, LinearLayout container, MaterialButton saveButton, TextInputEditText nameInput, TextView counter, TextInputLayout nameInputLayout, RecyclerView recyclerView, ButtonWithActionBinding toolbar
    ) {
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
