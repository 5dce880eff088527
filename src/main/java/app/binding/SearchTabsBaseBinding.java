/*
 * Holds the search screen's tab strip and page pager as public fields set once by the constructor.
 * It also keeps a view model, which a subclass stores through setViewModel and callers read back
 * through getViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ui.viewmodels.DefaultViewModel;

/**
 * Base for the search screen: its tabs and the pager of the search pages.
 */
public abstract class SearchTabsBaseBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Null until a subclass's setViewModel stores a model. getViewModel returns it as it is, null
   * included.
   */
  @Nullable
  protected DefaultViewModel mViewModel;

  /**
   * Each view argument is assigned to the field of the same name. The count is passed on
   * unchanged.
   */
  protected SearchTabsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable DefaultViewModel viewModel);

  @Nullable
  public DefaultViewModel getViewModel() {
    return mViewModel;
  }
}
