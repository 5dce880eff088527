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

/**
 * Base for the main screen, bound to a MainCategoriesViewModel.
 */
public abstract class MainActivityBinding2 extends ViewDataBinding {

  public final ImageButtonRowBinding buttonRow;

  public final FloatingActionButton addButton;

  public final ConstraintLayout mainLayout;

  public final LinearLayout bottomLayout;

  public final LinearLayout contentLayout;

  public final TextView emptyText;

  public final CoordinatorLayout coordinator;

  public final ImageView logoView;

  public final RecyclerView linksList;

  public final ImportLinksLayoutBinding importLinks;

  public final ImageView menuIcon;

  public final ImageView searchIcon;

  protected MainCategoriesViewModel mViewModel;

  /**
   * Fields are renamed from the parameters: fab to addButton, searchView to mainLayout,
   * linearLayout2 to contentLayout, emptyView to emptyText, imageView to logoView, importLayout to
   * importLinks, settingsButton to menuIcon, searchButton to searchIcon. Match arguments by
   * position when subclassing.
   */
  protected MainActivityBinding2(Object localFieldLock, View root, int localFieldCount,
      TextView appName, LinearLayout linearLayout2, ImageButtonRowBinding buttons, ImageView imageView, FloatingActionButton fab, AppBarLayout appbar,
      TextView emptyView, LinearLayout bottomLayout, ImportLinksLayoutBinding importLayout, CoordinatorLayout coordinator, RecyclerView linksList, Toolbar toolbar, ImageView settingsButton, ConstraintLayout searchView, ImageView searchButton) {
    super(localFieldLock, root, localFieldCount);
        this.buttonRow = buttons;
        this.addButton = fab;
        this.mainLayout = searchView;
        this.bottomLayout = bottomLayout;
        this.contentLayout = linearLayout2;
        this.emptyText = emptyView;
        this.coordinator = coordinator;
        this.logoView = imageView;
        this.linksList = linksList;
        this.importLinks = importLayout;
        this.menuIcon = settingsButton;
        this.searchIcon = searchButton;
  }

  public abstract void setViewModel(@Nullable MainCategoriesViewModel viewModel);
}
