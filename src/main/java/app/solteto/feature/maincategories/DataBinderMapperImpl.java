/*
 * Resolves the ten layouts of this module to their generated binding classes from a layout id and
 * an inflated root view. The static block fills layoutIds before any lookup, mapping each layout
 * id to an index from 1 to 10. getDataBinder reads that index and requires a non-null root tag. It
 * builds the binding only when the tag equals the expected layout string. collectDependencies
 * lists three other mappers, each a new instance per call, and the multi-view lookup never
 * produces a binding.
 */
package app.solteto.feature.maincategories;

import messages.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import maincategoriesbinding.EmptyStateBinding;
import maincategoriesbinding.JDialogCreatePasswordBinding;
import maincategoriesbinding.JDialogEditPwdBinding;
import maincategoriesbinding.JDialogEnterOrEditPasswordBinding;
import maincategoriesbinding.JDialogEnterPwdBinding;
import maincategoriesbinding.JDialogRateAppBinding;
import maincategoriesbinding.JFragmentMainCategoriesBinding;
import maincategoriesbinding.JItemMainCategoriesBinding;
import maincategoriesbinding.JItemMainCategoriesFlatBinding;
import maincategoriesbinding.SortByBottomDialogBinding;

import java.util.ArrayList;
import java.util.List;

import org.jalrinix.tidylinksv2.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Layout resource id -> local binding index
  public static final SparseIntArray layoutIds = new SparseIntArray(10);

  static {
    // Indices run from 1 to 10 and must match the case labels in getDataBinder. Adding a layout
    // needs both a new entry here and a case with the same number.
    layoutIds.put(R.layout.empty_state, 1);
    layoutIds.put(R.layout.j_dialog_create_password, 2);
    layoutIds.put(R.layout.j_dialog_edit_pwd, 3);
    layoutIds.put(R.layout.j_dialog_enter_or_edit_password, 4);
    layoutIds.put(R.layout.j_dialog_enter_pwd, 5);
    layoutIds.put(R.layout.j_dialog_rate_app, 6);
    layoutIds.put(R.layout.j_fragment_main_categories, 7);
    layoutIds.put(R.layout.j_item_main_categories, 8);
    layoutIds.put(R.layout.j_item_main_categories_flat, 9);
    layoutIds.put(R.layout.sort_by_bottom_dialog, 10);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A new list and new mapper instances are built on every call, with capacity for exactly the
    // three entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.solteto.desigsystem.DataBinderMapperImpl());
    result.add(new app.solteto.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids read back as 0, so the > 0 test is what separates this module's layouts from all
    // others. For example, R.layout.j_dialog_rate_app gives 6, while an unregistered id gives 0
    // and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // This check runs before the switch, so an untagged view of a known layout fails with
      // RuntimeException rather than the IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The comparison uses equals on the expected string, so a tag of any other type or text
          // reaches the throw below.
          if ("layout/empty_state_0".equals(tag)) {
            return new EmptyStateBinding(component, view);
          }
          // The message is built from a fixed prefix naming the layout and from the tag that was
          // received.
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for empty_state is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/j_dialog_create_password_0".equals(tag)) {
            return new JDialogCreatePasswordBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_dialog_create_password is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/j_dialog_edit_pwd_0".equals(tag)) {
            return new JDialogEditPwdBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_dialog_edit_pwd is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/j_dialog_enter_or_edit_password_0".equals(tag)) {
            return new JDialogEnterOrEditPasswordBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_dialog_enter_or_edit_password is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/j_dialog_enter_pwd_0".equals(tag)) {
            return new JDialogEnterPwdBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_dialog_enter_pwd is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/j_dialog_rate_app_0".equals(tag)) {
            return new JDialogRateAppBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_dialog_rate_app is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/j_fragment_main_categories_0".equals(tag)) {
            return new JFragmentMainCategoriesBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_fragment_main_categories is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/j_item_main_categories_0".equals(tag)) {
            return new JItemMainCategoriesBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_item_main_categories is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/j_item_main_categories_flat_0".equals(tag)) {
            return new JItemMainCategoriesFlatBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_item_main_categories_flat is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/sort_by_bottom_dialog_0".equals(tag)) {
            return new SortByBottomDialogBinding(component, view);
          }
          throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for sort_by_bottom_dialog is invalid. Received: ", tag));
        }
      }
    }
    // Only layout ids absent from layoutIds reach this line, since every case either returns or
    // throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before the table is read, so views[0] below is never out of
    // bounds.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout only the first view's tag is checked, and every path that does not throw
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
