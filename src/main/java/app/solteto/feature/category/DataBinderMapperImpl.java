/*
 * Turns a layout resource ID or a view tag into the matching binding class for four
 * category-screen layouts. The static block fills layoutIds, which translates each R.layout ID
 * into a small local constant; getDataBinder switches on that constant, checks the root view's tag
 * and builds the binding. getLayoutId goes the other way, from tag string to resource ID.
 * collectDependencies lists the mappers of three other modules so their layouts can be resolved
 * alongside these.
 */
package app.solteto.feature.category;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import org.jalrinix.tidylinksv2.R;

import databinding.DbCategorySearchLayoutBindingImpl;
import databinding.FragmentCategoryBindingImpl;
import databinding.LinksSortByBottomDialogBindingImpl;
import databinding.TopBarCategoryBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local IDs start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of these four.
   */
  private static final int LAYOUT_DBCATEGORYSEARCHLAYOUT = 1;

  private static final int LAYOUT_FRAGMENTCATEGORY = 2;

  private static final int LAYOUT_LINKSSORTBYBOTTOMDIALOG = 3;

  private static final int LAYOUT_TOPBARCATEGORY = 4;

  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.db_category_search_layout, LAYOUT_DBCATEGORYSEARCHLAYOUT);
    layoutIds.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    layoutIds.put(R.layout.links_sort_by_bottom_dialog, LAYOUT_LINKSSORTBYBOTTOMDIALOG);
    layoutIds.put(R.layout.top_bar_category, LAYOUT_TOPBARCATEGORY);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.solteto.desigsystem.DataBinderMapperImpl());
    result.add(new app.solteto.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Zero means layoutId is not in layoutIds, so the tag checks are skipped and null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DBCATEGORYSEARCHLAYOUT: {
          // For example, a view tagged layout/fragment_category_0 passed with
          // R.layout.fragment_category gets a FragmentCategoryBindingImpl, while any other tag on
          // one of these known layouts throws rather than returning null.
          if ("layout/db_category_search_layout_0".equals(tag)) {
            return new DbCategorySearchLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for db_category_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_LINKSSORTBYBOTTOMDIALOG: {
          if ("layout/links_sort_by_bottom_dialog_0".equals(tag)) {
            return new LinksSortByBottomDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for links_sort_by_bottom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPBARCATEGORY: {
          if ("layout/top_bar_category_0".equals(tag)) {
            return new TopBarCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for top_bar_category is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId)
      {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the first view's tag is checked, and even a known layout with a valid tag falls through
    // to null because no case here builds a multi-view binding.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The null check must come first because a string switch on null throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/db_category_search_layout_0":
        return R.layout.db_category_search_layout;
      case "layout/fragment_category_0":
        return R.layout.fragment_category;
      case "layout/links_sort_by_bottom_dialog_0":
        return R.layout.links_sort_by_bottom_dialog;
      case "layout/top_bar_category_0":
        return R.layout.top_bar_category;
      // Returning 0 for an unknown tag matches the not-found value that layoutIds uses.
      default:
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
