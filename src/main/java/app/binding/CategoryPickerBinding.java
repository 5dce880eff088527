/*
 * Holds typed references to the buttons and icons of a category picker layout, plus a view model
 * slot that concrete subclasses fill through setViewModel. The class stores the views and leaves
 * all binding logic to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.AccountViewModel;

public abstract class CategoryPickerBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and may be null, so any code that reads it must check
     * it first.
     */
    protected AccountViewModel viewModel;
    public final ImageButton firstButton;
    public final ImageView firstIcon;
    public final ImageButton secondButton;
    public final ImageView secondIcon;
    public final ImageButton thirdButton;
    public final ImageView thirdIcon;
    public final ImageButton fourthButton;
    public final ImageView fourthIcon;
    public final ImageButton fifthButton;

    /**
     * The parameters alternate icons and buttons in a different order from the field declarations.
     * Subclasses must pass arguments in this signature's order, not the field order.
     */
    protected CategoryPickerBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount,
                                 ImageView firstIcon, ImageButton firstButton, ImageView secondIcon, ImageButton secondButton,
                                 ImageButton thirdButton, ImageView thirdIcon, ImageButton fourthButton, ImageView fourthIcon,
                                 ImageButton fifthButton) {

        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.firstIcon = firstIcon;
        this.secondButton = secondButton;
        this.secondIcon = secondIcon;
        this.thirdButton = thirdButton;
        this.thirdIcon = thirdIcon;
        this.fourthButton = fourthButton;
        this.fourthIcon = fourthIcon;
        this.fifthButton = fifthButton;
    }
    public abstract void setViewModel(@Nullable AccountViewModel viewModel);
}
