/*
 * Abstract base for the empty-state binding: it keeps the arrow image, the add button and the
 * ConstraintLayout in public fields and holds the LastAddedViewModel that the subclass binds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ui.viewmodels.LastAddedViewModel;

public abstract class EmptyStateLayoutBinding extends ViewDataBinding {

    public final MaterialButton addButton;

    /**
     * The subclass toggles this layout's visibility from the view model's refreshing value.
     */
    public final ConstraintLayout layout;

    public final ImageView imageView;

    protected LastAddedViewModel viewModel;

    protected EmptyStateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView arrow, LinearLayout imgLayout, MaterialButton addButton
        , ConstraintLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = arrow;
        this.addButton = addButton;
        this.layout = layout;
    }

    public abstract void setViewModel(LastAddedViewModel viewModel);

}
