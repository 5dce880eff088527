/*
 * Holds the views of the import screen's pager layout as public final fields, which subclasses
 * fill through the protected constructor. Two fields are bindings of included layouts rather than
 * views, so their own views are reached through them. The constructor takes the third dot before
 * the second, so a subclass that passes views by position must follow that order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Base for the import screen: its pages, their three indicator dots, the included header and the
 * included button.
 */
public abstract class ViewPagerBaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButtonBaseBinding buttonLayout;

  @NonNull
  public final ImageView firstIndicator;

  @NonNull
  public final ImageView thirdIndicator;

  @NonNull
  public final ImageView secondIndicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ToolbarTitleBinding header;

  protected ViewPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButtonBaseBinding buttonLayout,
      ImageView firstIndicator,
      ImageView thirdIndicator,
      ImageView secondIndicator,
      ViewPager viewPager,
      ToolbarTitleBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.firstIndicator = firstIndicator;
    this.thirdIndicator = thirdIndicator;
    this.secondIndicator = secondIndicator;
    this.viewPager = viewPager;
    this.header = header;
  }
}
