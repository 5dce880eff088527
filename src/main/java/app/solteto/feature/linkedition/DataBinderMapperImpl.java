/*
 * Maps the twelve layout resource ids of the link-edition screens to their binding classes, and
 * tag strings back to layout ids. A static block fills INTERNAL_LAYOUT_ID_LOOKUP with the local
 * numbers 1 to 12; getDataBinder uses that number to pick a branch, checks the root view's tag
 * against one literal and constructs the binding. getLayoutId answers the reverse question with a
 * string switch rather than a map. The tag literals appear in both methods and must stay identical
 * for the two directions to agree, and collectDependencies returns three other mapper instances.
 */
package app.solteto.feature.linkedition;

import util.ErrorMessageBuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import linkbinding.DbLinkEditionPreviewBinding;
import linkbinding.FragmentLinkEditionBinding;
import linkbinding.JButtonOutlinedTransparentBackgroundBinding;
import linkbinding.JCustomLinkCategoryBinding;
import linkbinding.JCustomLinkNoteBinding;
import linkbinding.JCustomLinkTagBinding;
import linkbinding.JCustomLinkTitleBinding;
import linkbinding.JFullCategoriesListBinding;
import linkbinding.JItemPreviewBinding;
import linkbinding.JLinkTagsContentBinding;
import linkbinding.JSearchWidgetBinding;
import linkbinding.JSelectedTagsListBinding;

import java.util.ArrayList;
import java.util.List;

import org.jalrinix.tidylinksv2.R;

/**
 * Holds no instance state; each method reads only the static table or its own literals.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers run from 1 to 12 and are never 0, because SparseIntArray.get returns 0 for a
     * missing key and 0 therefore marks a layout this mapper does not know.
     */
    private static final int LAYOUT_DBLINKEDITIONPREVIEW = 1;

    private static final int LAYOUT_FRAGMENTLINKEDITION = 2;

    private static final int LAYOUT_JBUTTONOUTLINEDTRANSPARENTBACKGROUND = 3;

    private static final int LAYOUT_JCUSTOMLINKCATEGORY = 4;

    private static final int LAYOUT_JCUSTOMLINKNOTE = 5;

    private static final int LAYOUT_JCUSTOMLINKTAG = 6;

    private static final int LAYOUT_JCUSTOMLINKTITLE = 7;

    private static final int LAYOUT_JFULLCATEGORIESLIST = 8;

    private static final int LAYOUT_JITEMPREVIEW = 9;

    private static final int LAYOUT_JLINKTAGSCONTENT = 10;

    private static final int LAYOUT_JSEARCHWIDGET = 11;

    private static final int LAYOUT_JSELECTEDTAGSLIST = 12;

    /**
     * Keyed by R.layout id and valued by the LAYOUT_ constants; the capacity of 12 fits the twelve
     * puts, and a repeated key would replace the earlier entry.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    static {
        // Filled once when the class loads, so the table is complete before any call to
        // getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.db_link_edition_preview, LAYOUT_DBLINKEDITIONPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_link_edition, LAYOUT_FRAGMENTLINKEDITION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_button_outlined_transparent_background, LAYOUT_JBUTTONOUTLINEDTRANSPARENTBACKGROUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_custom_link_category, LAYOUT_JCUSTOMLINKCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_custom_link_note, LAYOUT_JCUSTOMLINKNOTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_custom_link_tag, LAYOUT_JCUSTOMLINKTAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_custom_link_title, LAYOUT_JCUSTOMLINKTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_full_categories_list, LAYOUT_JFULLCATEGORIESLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_item_preview, LAYOUT_JITEMPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_link_tags_content, LAYOUT_JLINKTAGSCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_search_widget, LAYOUT_JSEARCHWIDGET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_selected_tags_list, LAYOUT_JSELECTEDTAGSLIST);
    }

    /**
     * Returns a new binding for one root view of a listed layout and null for an unlisted layout
     * id; it throws when a listed layout's view has no tag or the wrong one.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.j_search_widget gives 11, so the LAYOUT_JSEARCHWIDGET branch runs and
        // expects the tag "layout/j_search_widget_0".
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is fetched only for listed layouts, so views of other layouts never reach
            // the missing-tag error.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The tag is passed to the literal's equals, so a tag that is not a String never
            // matches and falls through to its branch's IllegalArgumentException.
            switch(localizedLayoutId) {
                case  LAYOUT_DBLINKEDITIONPREVIEW: {
                    if ("layout/db_link_edition_preview_0".equals(tag)) {
                        return new DbLinkEditionPreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for db_link_edition_preview is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTLINKEDITION: {
                    if ("layout/fragment_link_edition_0".equals(tag)) {
                        return new FragmentLinkEditionBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for fragment_link_edition is invalid. Received: ", tag));
                }
                case  LAYOUT_JBUTTONOUTLINEDTRANSPARENTBACKGROUND: {
                    if ("layout/j_button_outlined_transparent_background_0".equals(tag)) {
                        return new JButtonOutlinedTransparentBackgroundBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_button_outlined_transparent_background is invalid. Received: ", tag));
                }
                case  LAYOUT_JCUSTOMLINKCATEGORY: {
                    if ("layout/j_custom_link_category_0".equals(tag)) {
                        return new JCustomLinkCategoryBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_custom_link_category is invalid. Received: ", tag));
                }
                case  LAYOUT_JCUSTOMLINKNOTE: {
                    if ("layout/j_custom_link_note_0".equals(tag)) {
                        return new JCustomLinkNoteBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_custom_link_note is invalid. Received: ", tag));
                }
                case  LAYOUT_JCUSTOMLINKTAG: {
                    if ("layout/j_custom_link_tag_0".equals(tag)) {
                        return new JCustomLinkTagBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_custom_link_tag is invalid. Received: ", tag));
                }
                case  LAYOUT_JCUSTOMLINKTITLE: {
                    if ("layout/j_custom_link_title_0".equals(tag)) {
                        return new JCustomLinkTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_custom_link_title is invalid. Received: ", tag));
                }
                case  LAYOUT_JFULLCATEGORIESLIST: {
                    if ("layout/j_full_categories_list_0".equals(tag)) {
                        return new JFullCategoriesListBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_full_categories_list is invalid. Received: ", tag));
                }
                case  LAYOUT_JITEMPREVIEW: {
                    if ("layout/j_item_preview_0".equals(tag)) {
                        return new JItemPreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_item_preview is invalid. Received: ", tag));
                }
                case  LAYOUT_JLINKTAGSCONTENT: {
                    if ("layout/j_link_tags_content_0".equals(tag)) {
                        return new JLinkTagsContentBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_link_tags_content is invalid. Received: ", tag));
                }
                case  LAYOUT_JSEARCHWIDGET: {
                    if ("layout/j_search_widget_0".equals(tag)) {
                        return new JSearchWidgetBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_search_widget is invalid. Received: ", tag));
                }
                case  LAYOUT_JSELECTEDTAGSLIST: {
                    if ("layout/j_selected_tags_list_0".equals(tag)) {
                        return new JSelectedTagsListBinding(component, view);
                    }
                    throw new IllegalArgumentException(ErrorMessageBuilder.build("The tag for j_selected_tags_list is invalid. Received: ", tag));
                }
            }
        }
        // Reached only for an id absent from the table, since all twelve local numbers have a
        // branch that returns or throws.
        return null;
    }

    /**
     * Never produces a binding; besides returning null, its only effect is the missing-tag
     * exception for a listed layout.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Guards views[0] below against ArrayIndexOutOfBoundsException on an empty array.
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
     * Example: "layout/j_item_preview_0" returns R.layout.j_item_preview, while a tag with another
     * suffix or layout name reaches default and returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so null is answered with 0 before
        // the switch.
        if(tag == null) {
            return 0;
        }
        switch(tag) {
            case "layout/db_link_edition_preview_0": return R.layout.db_link_edition_preview;
            case "layout/fragment_link_edition_0": return R.layout.fragment_link_edition;
            case "layout/j_button_outlined_transparent_background_0": return R.layout.j_button_outlined_transparent_background;
            case "layout/j_custom_link_category_0": return R.layout.j_custom_link_category;
            case "layout/j_custom_link_note_0": return R.layout.j_custom_link_note;
            case "layout/j_custom_link_tag_0": return R.layout.j_custom_link_tag;
            case "layout/j_custom_link_title_0": return R.layout.j_custom_link_title;
            case "layout/j_full_categories_list_0": return R.layout.j_full_categories_list;
            case "layout/j_item_preview_0": return R.layout.j_item_preview;
            case "layout/j_link_tags_content_0": return R.layout.j_link_tags_content;
            case "layout/j_search_widget_0": return R.layout.j_search_widget;
            case "layout/j_selected_tags_list_0": return R.layout.j_selected_tags_list;
            default: return 0;
        }
    }

    /**
     * The argument is ignored; every id yields null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // No binding variable names are listed here; null lets the dependency mappers answer.
        return null;
    }

    /**
     * Builds a new list on each call, holding the same three mappers in the same order as
     * app.solteto.feature.categoryedition.DataBinderMapperImpl.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.solteto.desigsystem.DataBinderMapperImpl());
        result.add(new app.solteto.ui.DataBinderMapperImpl());
        return result;
    }
}
