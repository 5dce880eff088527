/*
 * Base binding for a toolbar of colored and action buttons. It exposes seven of its views as
 * public final fields and holds a BaseCategoryViewModel for subclasses to bind. The constructor
 * takes all the layout's views in one fixed order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import ui.viewmodels.BaseCategoryViewModel;

public abstract class AbstractToolbarButtonsBinding extends ViewDataBinding {
    /**
     * greyButton, pinkButton and redButton are ImageButtons, while greenButton is a plain
     * ImageView; each field's type follows its constructor parameter.
     */
    public final ImageButton greyButton;

    public final ImageView greenButton;

    public final ImageButton pinkButton;

    public final ImageView greenIcon;

    public final LinearLayout colorLayout;

    public final ImageButton redButton;

    public final ImageView redIcon;

    /**
     * Null until a subclass assigns it.
     */
    protected BaseCategoryViewModel mViewModel;

    /**
     * Arguments are positional and many share a type, so a caller that swaps two ImageButton or
     * two ImageView arguments still compiles but wires the wrong view into a field.
     */
    protected AbstractToolbarButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ImageButton greyButton,
                                            ImageView greenButton,
                                            ImageButton pinkButton,
                                            ImageView greenIcon,
                                            LinearLayout colorLayout,
                                            LinearLayout mainLayout,
                                            ImageButton archiveButton,
                                            ImageView archiveIcon,
                                            ImageButton trashButton,
                                            ImageView trashIcon,
                                            ImageButton greyButton2,
                                            ImageView greenIcon2,
                                            ImageButton pinkButton2,
                                            ImageView pinkIcon2,
                                            ImageButton redButton,
                                            ImageView redIcon,
                                            ImageButton normalButton,
                                            ImageView normalIcon,
                                            ImageButton userButton,
                                            ImageView userIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.greyButton = greyButton;
        this.greenButton = greenButton;
        this.pinkButton = pinkButton;
        this.greenIcon = greenIcon;
        this.colorLayout = colorLayout;
        this.redButton = redButton;
        this.redIcon = redIcon;
    }

}
