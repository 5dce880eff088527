/*
 * Holds three views of the main activity content as final fields. A subclass sets them once
 * through the constructor after locating them, so the references do not change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Base for the main activity content: the coordinator that hosts messages, the bottom navigation
 * and the bar shown during multi-selection.
 */
public abstract class MainContentBaseBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ConstraintLayout bottomBarContainer;

  /**
   * The views arrive by position, so this parameter order must match the subclass's call.
   */
  protected MainContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinator,
      ImageView warningIcon,
      BottomNavigationView bottomNav,
      ConstraintLayout bottomBarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.bottomNav = bottomNav;
    this.bottomBarContainer = bottomBarContainer;
  }
}
