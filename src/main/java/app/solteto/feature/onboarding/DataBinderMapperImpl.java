/*
 * Resolves this module's three layouts, j_fragment_onboarding, j_onboarding_item and
 * j_whats_new_on_version, to their generated bindings from a layout id and a tagged root view.
 * layoutIds maps each id to an index from 1 to 3, and getDataBinder uses that index to choose
 * which tag to expect and which binding to build. The View[] overload of getDataBinder forwards to
 * getDataBinderForViews, which returns null or throws. Only two dependency mappers are listed
 * here.
 */
package app.solteto.feature.onboarding;

import messages.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import onboardingbinding.JFragmentOnboardingBinding;
import onboardingbinding.JOnboardingItemBinding;
import onboardingbinding.JWhatsNewOnVersionBinding;

import org.jalrinix.tidylinksv2.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Layout resource id -> local binding index
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.j_fragment_onboarding, 1);
    layoutIds.put(R.layout.j_onboarding_item, 2);
    layoutIds.put(R.layout.j_whats_new_on_version, 3);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added, and this list includes no app.solteto.desigsystem
    // mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.solteto.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.j_whats_new_on_version gives 3, and with tag
    // "layout/j_whats_new_on_version_0" it gives a JWhatsNewOnVersionBinding. An unregistered id
    // gives 0 and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/j_fragment_onboarding_0".equals(tag)) {
            return new JFragmentOnboardingBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_fragment_onboarding is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/j_onboarding_item_0".equals(tag)) {
            return new JOnboardingItemBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_onboarding_item is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/j_whats_new_on_version_0".equals(tag)) {
            return new JWhatsNewOnVersionBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_whats_new_on_version is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  /**
   * This overrides the View[] form of DataBinderMapper.getDataBinder and only delegates, so its
   * result is whatever getDataBinderForViews returns.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return getDataBinderForViews(component, views, layoutId);
  }

  public final ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId) {
    // The empty-array check guards views[0]. A known layout with an untagged first view throws,
    // and all other paths return null.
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
