/*
 * Holds the drawer layout and the nested main-content binding, so a screen can reach the drawer
 * and its content views through one object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;

/**
 * Base for the drawer frame around the main content: the drawer and the included main content.
 */
public abstract class DrawerBaseBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MainContentBaseBinding mainContent;

  protected DrawerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout,
      MainContentBaseBinding mainContent,
      NavigationView navView,
      FragmentContainerView sideNavContainer) {
    // Subclasses hand in views already found in the inflated tree; only the drawer and the main
    // content are kept as fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.mainContent = mainContent;
  }
}
