/*
 * Maps this module's two layouts, fragment_add_link_from_outside and link_sharing_preview, to
 * their generated binding classes from a layout id and an inflated root view. The static table
 * turns a layout id into a local index, and getDataBinder switches on that index. It checks the
 * root view's tag before it constructs the binding. collectDependencies returns three other
 * mappers, newly created on each call. Layout ids missing from the table give null rather than an
 * error.
 */
package app.solteto.feature.linksharing;

import messages.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import linksharingbinding.FragmentAddLinkFromOutsideBinding;
import linksharingbinding.LinkSharingPreviewBinding;

import java.util.ArrayList;
import java.util.List;

import org.jalrinix.tidylinksv2.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Layout resource id -> local binding index
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.fragment_add_link_from_outside, 1);
    layoutIds.put(R.layout.link_sharing_preview, 2);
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
    // SparseIntArray.get returns 0 for a missing key, which is why the indices start at 1. For
    // example, R.layout.link_sharing_preview gives 2, while an unregistered id gives 0, skips the
    // switch and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal this exact string, and any other non-null tag throws below instead
          // of returning null.
          if ("layout/fragment_add_link_from_outside_0".equals(tag)) {
            return new FragmentAddLinkFromOutsideBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for fragment_add_link_from_outside is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/link_sharing_preview_0".equals(tag)) {
            return new LinkSharingPreviewBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for link_sharing_preview is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId) {
    // This method never returns a binding. An empty array gives null, and for a known layout only
    // the first view's tag is checked for null.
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
