/*
 * Declares an abstract binding for the main categories screen. It holds the screen's views, two
 * included bindings (emptyStateRow and importLinks) and a MainCategoriesViewModel. The constructor
 * maps each argument to a field, several of them under new names. Subclasses implement
 * setViewModel, and getViewModel returns whatever is stored in viewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ui.viewmodels.MainCategoriesViewModel;

public abstract class MainActivityBinding2 extends ViewDataBinding {

  public final TextView appName;

  /**
   * Holds the included ImageButtonRowBinding passed as buttons, which is a separate binding with
   * its own views.
   */
  public final ImageButtonRowBinding emptyStateRow;

  public final FloatingActionButton addButton;

  public final ConstraintLayout mainLayout;

  public final LinearLayout linkCountContainer;

  public final LinearLayout uncategorizedToggle;

  public final TextView linkCountView;

  public final CoordinatorLayout coordinator;

  public final ImageView horizontalToggle;

  public final RecyclerView categoriesRecycler;

  /**
   * Holds the included binding passed as importLayout.
   */
  public final ImportLinksLayoutBinding importLinks;

  public final ImageView sortButton;

  public final ImageView selectButton;

  /**
   * Nothing in this class assigns it, so it stays null until a subclass's setViewModel stores a
   * model.
   */
  protected MainCategoriesViewModel viewModel;

  /**
   * Fields are renamed from the parameters: fab to addButton, searchView to mainLayout,
   * linearLayout2 to uncategorizedToggle, emptyView to linkCountView, imageView to horizontalToggle, importLayout to
   * importLinks, settingsButton to sortButton, searchButton to selectButton. Match arguments by
   * position when subclassing.
   */
  protected MainActivityBinding2(Object localFieldLock, View root, int localFieldCount,
      TextView appName, LinearLayout linearLayout2, ImageButtonRowBinding buttons, ImageView imageView, FloatingActionButton fab, AppBarLayout appbar,
      TextView emptyView, LinearLayout linkCountContainer, ImportLinksLayoutBinding importLayout, CoordinatorLayout coordinator, RecyclerView categoriesRecycler, Toolbar toolbar, ImageView settingsButton, ConstraintLayout searchView, ImageView searchButton) {
    // appbar and toolbar are accepted but stored in no field.
    super(localFieldLock, root, localFieldCount);
        this.appName = appName;
        this.emptyStateRow = buttons;
        this.addButton = fab;
        this.mainLayout = searchView;
        this.linkCountContainer = linkCountContainer;
        this.uncategorizedToggle = linearLayout2;
        this.linkCountView = emptyView;
        this.coordinator = coordinator;
        this.horizontalToggle = imageView;
        this.categoriesRecycler = categoriesRecycler;
        this.importLinks = importLayout;
        this.sortButton = settingsButton;
        this.selectButton = searchButton;
  }

  /**
   * The annotation allows null, so an implementation must handle a detached model.
   */
  public abstract void setViewModel(@Nullable MainCategoriesViewModel viewModel);

  @Nullable
  public MainCategoriesViewModel getViewModel() {
    // Returns the field directly, so the result is null before any model is stored.
    return viewModel;
  }
}
