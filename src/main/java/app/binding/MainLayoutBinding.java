/*
 * Abstract binding base for a main screen bound to a BaseCategoryViewModel. It exposes four nested
 * bindings (toolbar, navigation, drawer and emptyState) next to plain views such as the title,
 * back button, action buttons and containers. Callers read the current view model through
 * getViewModel. Concrete bindings pass the views in constructor order, which starts with toolbar
 * and differs from the field order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;
import ui.viewmodels.BaseCategoryViewModel;

public abstract class MainLayoutBinding extends ViewDataBinding{
    public final AbstractActionButtonsBinding navigation;
    public final CategoryNameHandlerBinding drawer;
    public final TextView title;
    public final View divider;
    public final ContentBaseBinding toolbar;
    public final ImageButton backButton;
    /**
     * emptyState is a ButtonBaseBinding, so its button and its own view model are reached through
     * it.
     */
    public final ButtonBaseBinding emptyState;
    public final LinearLayout listContainer;
    public final LinearLayout footerContainer;
    public final MaterialButton actionButton;
    public final LinearLayout handlersContainer;
    public final MaterialButton secondaryButton;
    public final CustomCategoryImageView categoryImage;
    protected BaseCategoryViewModel viewModel;

    protected MainLayoutBinding(Object bindingComponent, View root, int localFieldCount,
     ContentBaseBinding toolbar, AbstractActionButtonsBinding navigation, CategoryNameHandlerBinding drawer, TextView title, View divider, ImageButton backButton, LinearLayout emptyLayout, ButtonBaseBinding emptyState, ConstraintLayout contentLayout, MaterialCardView cardView, LinearLayout listContainer, LinearLayout footerContainer, MaterialButton actionButton, LinearLayout handlersContainer, MaterialButton secondaryButton, CustomCategoryImageView categoryImage
    ) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its table of observed
        // fields by it.
        super(bindingComponent, root, localFieldCount);
        this.navigation = navigation;
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.title = title;
        this.divider = divider;
        this.backButton = backButton;
        this.emptyState = emptyState;
        this.listContainer = listContainer;
        this.footerContainer = footerContainer;
        this.actionButton = actionButton;
        this.handlersContainer = handlersContainer;
        this.secondaryButton = secondaryButton;
        this.categoryImage = categoryImage;
    }

    public abstract void setViewModel(@Nullable BaseCategoryViewModel ViewModel);

    /**
     * Returns whatever viewModel holds. This class never assigns it, so it stays null until a
     * subclass does.
     */
    public BaseCategoryViewModel getViewModel() {
        return viewModel;
    }

}
