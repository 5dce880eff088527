/*
 * Looks up the five layouts of this module by resource id and returns the generated binding for a
 * tagged root view. layoutIds is filled once in the static block and turns a layout id into an
 * index from 1 to 5. getDataBinder rejects a null tag, then matches the tag against the expected
 * layout string for that index before it constructs the binding. Layouts outside the table give
 * null, and collectDependencies supplies three further mappers.
 */
package app.solteto.feature.more;

import messages.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import morebinding.DbEmptyStateMoreBinding;
import morebinding.FragmentMoreBinding;
import morebinding.FragmentMoreItemBinding;
import morebinding.JFragmentDeletedLinksBinding;
import morebinding.TopbarMoreBinding;

import java.util.ArrayList;
import java.util.List;

import org.jalrinix.tidylinksv2.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Layout resource id -> local binding index
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    // Keys are resource ids and values are the case labels used in getDataBinder, so the two must
    // stay in step. 0 is never used because it is what a missing key reads as.
    layoutIds.put(R.layout.db_empty_state_more, 1);
    layoutIds.put(R.layout.fragment_more, 2);
    layoutIds.put(R.layout.fragment_more_item, 3);
    layoutIds.put(R.layout.j_fragment_deleted_links, 4);
    layoutIds.put(R.layout.topbar_more, 5);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The list is newly allocated on each call, with room for exactly the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.solteto.desigsystem.DataBinderMapperImpl());
    result.add(new app.solteto.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_more_item yields 3, and with tag
    // "layout/fragment_more_item_0" it gives a FragmentMoreItemBinding. The same layout with tag
    // "layout/fragment_more_0" throws IllegalArgumentException rather than building the binding
    // for another layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/db_empty_state_more_0".equals(tag)) {
            return new DbEmptyStateMoreBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for db_empty_state_more is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for fragment_more is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/fragment_more_item_0".equals(tag)) {
            return new FragmentMoreItemBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for fragment_more_item is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/j_fragment_deleted_links_0".equals(tag)) {
            return new JFragmentDeletedLinksBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_fragment_deleted_links is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/topbar_more_0".equals(tag)) {
            return new TopbarMoreBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for topbar_more is invalid. Received: ", tag));
        }
      }
    }
    // Only ids missing from layoutIds get here, because every case returns or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId) {
    // Empty arrays return early so that views[0] is safe to read. Beyond that, the method returns
    // null for every input that does not throw.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
