/*
 * Maps the layout resource ids and view tags of the category-edition screens to their binding
 * classes. A static block fills two tables once: INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource
 * id into a local number from 1 to 10, and LAYOUT_ID_BY_TAG turns a root view's tag string back
 * into that resource id. getDataBinder uses the first table to pick a switch branch, then checks
 * the view's tag before it constructs the binding, and getLayoutId reads the second table. Layouts
 * not listed here give null or 0, and collectDependencies returns three other mapper instances.
 */
package app.solteto.feature.categoryedition;

import util.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jalrinix.tidylinksv2.R;

import categorybinding.CategoryColorsHandlerContainerBinding;
import categorybinding.CategoryImageHandlerContainerBinding;
import categorybinding.CategoryNameHandlerContainerBinding;
import categorybinding.DbButtonFilledMatchParentBinding;
import categorybinding.DbCategoryColorsListBinding;
import categorybinding.DbCategoryColorsListFreeBinding;
import categorybinding.FragmentIconsSetsBinding;
import categorybinding.IconsSetContainerBinding;
import categorybinding.ItemCategoryBackgroundBinding;
import categorybinding.JFragmentEditCategoryBinding;

/**
 * Holds no instance state, so every instance behaves the same; the methods here only read the two
 * static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
     * mean that a layout is not one of this mapper's; each of the ten constants must stay distinct
     * and positive.
     */
    private static final int LAYOUT_CATEGORYCOLORSHANDLERCONTAINER = 1;

    private static final int LAYOUT_CATEGORYIMAGEHANDLERCONTAINER = 2;

    private static final int LAYOUT_CATEGORYNAMEHANDLERCONTAINER = 3;

    private static final int LAYOUT_DBBUTTONFILLEDMATCHPARENT = 4;

    private static final int LAYOUT_DBCATEGORYCOLORSLIST = 5;

    private static final int LAYOUT_DBCATEGORYCOLORSLISTFREE = 6;

    private static final int LAYOUT_FRAGMENTICONSSETS = 7;

    private static final int LAYOUT_ICONSSETCONTAINER = 8;

    private static final int LAYOUT_ITEMCATEGORYBACKGROUND = 9;

    private static final int LAYOUT_JFRAGMENTEDITCATEGORY = 10;

    /**
     * Keyed by R.layout id and valued by the LAYOUT_ constants; the capacity of 10 matches the ten
     * puts below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

    /**
     * Tag literals stored here must match the ones checked in getDataBinder, or getLayoutId and
     * getDataBinder would disagree about a layout.
     */
    private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(10);

    static {
        // Both tables are filled here once, when the class loads, so they are complete before any
        // method reads them.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_colors_handler_container, LAYOUT_CATEGORYCOLORSHANDLERCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_image_handler_container, LAYOUT_CATEGORYIMAGEHANDLERCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_name_handler_container, LAYOUT_CATEGORYNAMEHANDLERCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.db_button_filled_match_parent, LAYOUT_DBBUTTONFILLEDMATCHPARENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.db_category_colors_list, LAYOUT_DBCATEGORYCOLORSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.db_category_colors_list_free, LAYOUT_DBCATEGORYCOLORSLISTFREE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_icons_sets, LAYOUT_FRAGMENTICONSSETS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icons_set_container, LAYOUT_ICONSSETCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_background, LAYOUT_ITEMCATEGORYBACKGROUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_fragment_edit_category, LAYOUT_JFRAGMENTEDITCATEGORY);
        LAYOUT_ID_BY_TAG.put("layout/category_colors_handler_container_0", R.layout.category_colors_handler_container);
        LAYOUT_ID_BY_TAG.put("layout/category_image_handler_container_0", R.layout.category_image_handler_container);
        LAYOUT_ID_BY_TAG.put("layout/category_name_handler_container_0", R.layout.category_name_handler_container);
        LAYOUT_ID_BY_TAG.put("layout/db_button_filled_match_parent_0", R.layout.db_button_filled_match_parent);
        LAYOUT_ID_BY_TAG.put("layout/db_category_colors_list_0", R.layout.db_category_colors_list);
        LAYOUT_ID_BY_TAG.put("layout/db_category_colors_list_free_0", R.layout.db_category_colors_list_free);
        LAYOUT_ID_BY_TAG.put("layout/fragment_icons_sets_0", R.layout.fragment_icons_sets);
        LAYOUT_ID_BY_TAG.put("layout/icons_set_container_0", R.layout.icons_set_container);
        LAYOUT_ID_BY_TAG.put("layout/item_category_background_0", R.layout.item_category_background);
        LAYOUT_ID_BY_TAG.put("layout/j_fragment_edit_category_0", R.layout.j_fragment_edit_category);
    }

    /**
     * Builds the binding for one root view, or returns null when layoutId is not one of the ten
     * layouts here; a known layout whose view has no tag or the wrong tag throws instead of
     * returning null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.db_category_colors_list gives 5, so the LAYOUT_DBCATEGORYCOLORSLIST
        // branch runs; a layout id absent from the table gives 0, skips the block and ends in
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be listed, so views of other
            // layouts may lack a tag without error.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each branch accepts exactly one tag; equals is called on the literal, so a tag that
            // is not a String never matches and reaches that branch's IllegalArgumentException.
            switch(localizedLayoutId) {
                case  LAYOUT_CATEGORYCOLORSHANDLERCONTAINER: {
                    if ("layout/category_colors_handler_container_0".equals(tag)) {
                        return new CategoryColorsHandlerContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for category_colors_handler_container is invalid. Received: ", tag));
                }
                case  LAYOUT_CATEGORYIMAGEHANDLERCONTAINER: {
                    if ("layout/category_image_handler_container_0".equals(tag)) {
                        return new CategoryImageHandlerContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for category_image_handler_container is invalid. Received: ", tag));
                }
                case  LAYOUT_CATEGORYNAMEHANDLERCONTAINER: {
                    if ("layout/category_name_handler_container_0".equals(tag)) {
                        return new CategoryNameHandlerContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for category_name_handler_container is invalid. Received: ", tag));
                }
                case  LAYOUT_DBBUTTONFILLEDMATCHPARENT: {
                    if ("layout/db_button_filled_match_parent_0".equals(tag)) {
                        return new DbButtonFilledMatchParentBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for db_button_filled_match_parent is invalid. Received: ", tag));
                }
                case  LAYOUT_DBCATEGORYCOLORSLIST: {
                    if ("layout/db_category_colors_list_0".equals(tag)) {
                        return new DbCategoryColorsListBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for db_category_colors_list is invalid. Received: ", tag));
                }
                case  LAYOUT_DBCATEGORYCOLORSLISTFREE: {
                    if ("layout/db_category_colors_list_free_0".equals(tag)) {
                        return new DbCategoryColorsListFreeBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for db_category_colors_list_free is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTICONSSETS: {
                    if ("layout/fragment_icons_sets_0".equals(tag)) {
                        return new FragmentIconsSetsBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for fragment_icons_sets is invalid. Received: ", tag));
                }
                case  LAYOUT_ICONSSETCONTAINER: {
                    if ("layout/icons_set_container_0".equals(tag)) {
                        return new IconsSetContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for icons_set_container is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMCATEGORYBACKGROUND: {
                    if ("layout/item_category_background_0".equals(tag)) {
                        return new ItemCategoryBackgroundBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for item_category_background is invalid. Received: ", tag));
                }
                case  LAYOUT_JFRAGMENTEDITCATEGORY: {
                    if ("layout/j_fragment_edit_category_0".equals(tag)) {
                        return new JFragmentEditCategoryBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_fragment_edit_category is invalid. Received: ", tag));
                }
            }
        }
        // Reached only when the lookup gave 0, since the switch covers every value the table holds
        // and each branch returns or throws.
        return null;
    }

    /**
     * Never produces a binding: a caller passing several views always gets null, or an exception
     * when a listed layout's first view has no tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returning here keeps views[0] below from throwing ArrayIndexOutOfBoundsException on an
        // empty array.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No layout here binds several root views, so only the tag is validated.
        return null;
    }

    /**
     * Builds a new list on each call, with the three mappers in a fixed order; the capacity of 3
     * matches the adds.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.solteto.desigsystem.DataBinderMapperImpl());
        result.add(new app.solteto.ui.DataBinderMapperImpl());
        return result;
    }

    /**
     * The argument is ignored; every id yields null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // No variable names are kept by this mapper.
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: "layout/icons_set_container_0" gives
     * R.layout.icons_set_container, while an unknown tag or null misses the HashMap and gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = LAYOUT_ID_BY_TAG.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a miss becomes 0 before it
        // is returned.
        return layoutId == null ? 0 : layoutId;
    }
}
