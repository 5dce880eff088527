/*
 * Keeps the coach mark pager and its previous and next buttons as public fields for the dialog
 * that drives the pages. A subclass supplies these views already mapped from its layout and passes
 * the component, root and local field count on to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

/**
 * Base for the coach mark dialog: its pages and the previous and next buttons.
 */
public abstract class CoachMarkBaseBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * The three views are stored as given, with no null check, so the subclass must map all of them.
   */
  protected CoachMarkBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager,
      MaterialButton previousButton,
      MaterialButton nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
  }
}
