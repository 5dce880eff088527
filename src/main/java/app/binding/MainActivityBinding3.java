/*
 * Declares the final view fields of the category screen's data-bound layout and a nullable
 * JCategoryViewModel slot. A concrete subclass locates the views, passes them up through the
 * constructor and implements setViewModel, while getViewModel reads the slot back. Each view field
 * is assigned once in the constructor, so its reference does not change for the life of the
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ui.viewmodels.JCategoryViewModel;

/**
 * Base for the category screen: its app bars and menu, the link, category-stack and subcategory
 * lists, the filter chip, and the included search, empty state and toolbar.
 */
public abstract class MainActivityBinding3 extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Included layouts are exposed as their own binding objects rather than as views, so their child
   * views are reached through these three bindings.
   */
  @NonNull
  public final AbstractCategorySearchBinding navigationBinding;

  @NonNull
  public final EmptyStateBaseBinding toolbarBinding;

  @NonNull
  public final CategoryItemBinding3 drawerBinding;

  @NonNull
  public final RecyclerView linksList;

  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final RecyclerView tabsList;

  @NonNull
  public final Chip filterChip;

  /**
   * Holds whatever the concrete setViewModel last stored; it stays null until that setter has run.
   */
  @Nullable
  protected JCategoryViewModel viewModel;

  /**
   * Hands the binding component, root view and count of observed local fields to ViewDataBinding,
   * then keeps the views the subclass has already located. Views arrive by position and several
   * share a type, such as the three RecyclerViews and four ImageViews, so the caller's argument
   * order decides which field gets which view.
   */
  protected MainActivityBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      BottomAppBar bottomAppBar,
      AppBarLayout appBar,
      FloatingActionButton fab,
      ImageView headerImage,
      ImageView profileImage,
      ImageView shareImage,
      ImageView backImage,
      CollapsingToolbarLayout collapsingToolbar,
      AbstractCategorySearchBinding navigationBinding,
      EmptyStateBaseBinding toolbarBinding,
      CategoryItemBinding3 drawerBinding,
      RecyclerView linksList,
      RecyclerView categoriesList,
      RecyclerView tabsList,
      Chip filterChip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.headerImage = headerImage;
    this.profileImage = profileImage;
    this.shareImage = shareImage;
    this.backImage = backImage;
    this.collapsingToolbar = collapsingToolbar;
    this.navigationBinding = navigationBinding;
    this.toolbarBinding = toolbarBinding;
    this.drawerBinding = drawerBinding;
    this.linksList = linksList;
    this.categoriesList = categoriesList;
    this.tabsList = tabsList;
    this.filterChip = filterChip;
  }

  /**
   * Declared here so that code holding this base type can set the model without knowing the
   * concrete binding class.
   */
  public abstract void setViewModel(@Nullable JCategoryViewModel viewModel);

  @Nullable
  public JCategoryViewModel getViewModel() {
    // Returns null if no model has been set yet.
    return viewModel;
  }
}
