/*
 * Returns the generated binding for either of this module's two layouts, fragment_offline_reader
 * and reader_toolbar, given the layout id and the inflated root view. The layout id is mapped to
 * index 1 or 2 through layoutIds. The root tag must be non-null and equal the expected string, and
 * only then is the binding constructed. Other ids give null, and collectDependencies returns three
 * more mappers.
 */
package app.solteto.feature.offlinereader;

import messages.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import offlinereaderbinding.FragmentOfflineReaderBinding;
import offlinereaderbinding.ReaderToolbarBinding;

import org.jalrinix.tidylinksv2.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Layout resource id -> local binding index
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.fragment_offline_reader, 1);
    layoutIds.put(R.layout.reader_toolbar, 2);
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
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key reads as 0, so reader_toolbar gives 2, while any id not registered here skips
    // the switch and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_offline_reader_0".equals(tag)) {
            return new FragmentOfflineReaderBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for fragment_offline_reader is invalid. Received: ", tag));
        }
        case  2: {
          // Any tag other than this exact string throws instead of falling back, even the tag of
          // the other layout in this module.
          if ("layout/reader_toolbar_0".equals(tag)) {
            return new ReaderToolbarBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for reader_toolbar is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId) {
    // The method returns null for every input that does not throw. Only an untagged first view of
    // a known layout raises an error.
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
