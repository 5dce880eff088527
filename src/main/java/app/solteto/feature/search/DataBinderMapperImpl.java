/*
 * Turns an inflated root view into the generated binding object for one of six search layouts, and
 * maps a root tag back to its layout id. A static table maps each layout resource id to an index
 * from 1 to 6. getDataBinder uses that index to pick the case, then checks the root view's tag
 * against the expected "layout/<name>_0" string before building the binding. getLayoutId runs the
 * other way, turning those same tag strings into resource ids. Both give a neutral result (null or
 * 0) for layouts they do not know, and collectDependencies supplies three other mappers.
 */
package app.solteto.feature.search;

import textutil.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import org.jalrinix.tidylinksv2.R;

import searchbinding.DbToolbarSearchBinding;
import searchbinding.FragmentSearchNewBinding;
import searchbinding.JNewFragmentSearchBinding;
import searchbinding.SearchResultLayoutBinding;
import searchbinding.SearchTabCategoriesContainerBinding;
import searchbinding.SearchTabLinksContainerBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local binding index used below
    public static final SparseIntArray layoutIds;

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, which the
        // lookup below reads as "not a search layout".
        layoutIds = new SparseIntArray(6);
        layoutIds.put(R.layout.db_toolbar_search, 1);
        layoutIds.put(R.layout.fragment_search_new, 2);
        layoutIds.put(R.layout.j_new_fragment_search, 3);
        layoutIds.put(R.layout.search_result_layout, 4);
        layoutIds.put(R.layout.search_tab_categories_container, 5);
        layoutIds.put(R.layout.search_tab_links_container, 6);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.search_result_layout yields 4 and selects case 4, while an
        // unregistered layout id yields 0 and skips straight to the null return.
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root has no tag throws rather than returning null, so a
            // missing tag is never mistaken for an unknown layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (id) {
                case 1: {
                    // Only this exact string matches, so any other tag on this layout's root
                    // reaches the throw below.
                    if ("layout/db_toolbar_search_0".equals(tag)) {
                        return new DbToolbarSearchBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for db_toolbar_search is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/fragment_search_new_0".equals(tag)) {
                        return new FragmentSearchNewBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for fragment_search_new is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/j_new_fragment_search_0".equals(tag)) {
                        return new JNewFragmentSearchBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_new_fragment_search is invalid. Received: ", tag));
                }
                case 4: {
                    if ("layout/search_result_layout_0".equals(tag)) {
                        return new SearchResultLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for search_result_layout is invalid. Received: ", tag));
                }
                case 5: {
                    if ("layout/search_tab_categories_container_0".equals(tag)) {
                        return new SearchTabCategoriesContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for search_tab_categories_container is invalid. Received: ", tag));
                }
                case 6: {
                    if ("layout/search_tab_links_container_0".equals(tag)) {
                        return new SearchTabLinksContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for search_tab_links_container is invalid. Received: ", tag));
                }
            }
        }
        // Reached only when the layout id is absent from the table.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // Gives null for an empty array, a layout outside the table, or a first view that already
        // has a tag. Only a registered layout whose first view is untagged reaches the throw.
        if(view.length == 0 || layoutIds.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }

        throw new RuntimeException("view must have a tag");
    }
    
    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same value used for any unrecognised tag.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            // For example, "layout/fragment_search_new_0" returns R.layout.fragment_search_new,
            // while a string with a different suffix falls to the default and returns 0.
            case "layout/db_toolbar_search_0":
                return R.layout.db_toolbar_search;
            case "layout/fragment_search_new_0":
                return R.layout.fragment_search_new;
            case "layout/j_new_fragment_search_0":
                return R.layout.j_new_fragment_search;
            case "layout/search_result_layout_0":
                return R.layout.search_result_layout;
            case "layout/search_tab_categories_container_0":
                return R.layout.search_tab_categories_container;
            case "layout/search_tab_links_container_0":
                return R.layout.search_tab_links_container;
            default:
                return 0;
        }
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // No binding ids are known here, so the lookup is left to the dependency mappers.
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Builds a new list holding three new mapper instances on every call.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.solteto.desigsystem.DataBinderMapperImpl());
        result.add(new app.solteto.ui.DataBinderMapperImpl());
        return result;
    }
}
