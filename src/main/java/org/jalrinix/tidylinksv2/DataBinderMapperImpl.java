/*
 * Turns layout ids into the matching data binding objects the androidx data binding library asks
 * for, and turns tag strings and property ids back into layout ids and names. A getDataBinder call
 * first maps the layout id to a dense internal number from 1 to 111 through layoutIds. It then
 * reads the root view's tag and picks one of three createBindingGroup methods by that number's
 * band of fifty. That method checks the tag against the expected "layout/<name>_0" string before
 * building the layout's binding class. getLayoutId runs the other way, from a tag string through
 * InnerLayoutIdLookup to a layout id, and convertBrIdToString turns a property id into its name
 * through InnerBrLookup. The constants, layoutIds, the switch cases and InnerLayoutIdLookup must
 * stay in step, since a layout missing from one of them gives a null binding, an
 * IllegalArgumentException or a zero layout id.
 */
package org.jalrinix.tidylinksv2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AccountButtonsBinding;
import app.binding.AddLinkBindingImpl;
import app.binding.AddLinkFromOutsideBinding;
import app.binding.AddLinkPreviewBinding;
import app.binding.AntiHeroSetBinding;
import app.binding.AppBarMainBinding;
import app.binding.BackArrowToolbarBindingImpl;
import app.binding.BackupRestoreBinding;
import app.binding.BaseDialogBindingImpl;
import app.binding.BottomNavBinding;
import app.binding.ButtonBinding;
import app.binding.CardBinding;
import app.binding.CategoryBackgroundBinding;
import app.binding.CategoryBackgroundBinding2;
import app.binding.CategoryColorsBinding;
import app.binding.CategoryColorsBindingImpl;
import app.binding.CategoryHeaderBinding;
import app.binding.CategoryImageBinding;
import app.binding.CategoryImageBinding2;
import app.binding.CategoryImageHandlerBindingImpl;
import app.binding.CategoryItemBindingImpl;
import app.binding.CategoryNameHandlerBindingImpl;
import app.binding.CategoryPreviewBinding;
import app.binding.CategoryScreenBindingImpl;
import app.binding.CategorySearchBindingImpl;
import app.binding.ClipboardItemBindingImpl;
import app.binding.CoachMarkBinding;
import app.binding.CoachMarkBinding2;
import app.binding.ColorFilterBinding;
import app.binding.ColorOptionsBinding;
import app.binding.CustomLinkBinding;
import app.binding.CustomLinkNoteBinding;
import app.binding.CustomLinkNoteBinding2;
import app.binding.CustomLinkTagBinding;
import app.binding.CustomLinkTitleBinding;
import app.binding.CustomLinkUrlBinding;
import app.binding.DarkModeSettingsBinding;
import app.binding.DbBaseEditTextAlertDialogBinding;
import app.binding.DbBaseInfoAlertDialogBinding;
import app.binding.DbEmptyStateCategoriesDefaultBinding;
import app.binding.DeleteCategoriesBinding;
import app.binding.DialogNoteBindingImpl;
import app.binding.EmptyStateBinding2;
import app.binding.EmptyStateBinding3;
import app.binding.EmptyStateFavouritesBinding;
import app.binding.EmptyStateMainCategoriesBinding;
import app.binding.FaqsBinding;
import app.binding.FavouritesBinding;
import app.binding.FeedbackOptionsBinding;
import app.binding.FilledButtonBinding2;
import app.binding.FilledButtonBindingImpl;
import app.binding.FragmentIconsSetsBinding;
import app.binding.FullCategoriesBindingImpl;
import app.binding.IconSetsBinding2;
import app.binding.ItemPreviewBinding;
import app.binding.JCompoundButtonsBinding;
import app.binding.JToolbarWithTextBinding;
import app.binding.LastAddedListBinding;
import app.binding.LinkSavedDialogBindingImpl;
import app.binding.LinksWithoutCategoryBinding;
import app.binding.LollipopSetBinding;
import app.binding.MainActivityBinding;
import app.binding.MainCategoriesBinding;
import app.binding.MainCategoryItemBinding;
import app.binding.ManualAddLinkBinding;
import app.binding.NewTagBinding;
import app.binding.NoteWidgetBinding;
import app.binding.OnboardingBinding;
import app.binding.OutlinedButtonBinding;
import app.binding.OutlinedFilledButtonsBinding;
import app.binding.OutlinedTransparentButtonBindingImpl;
import app.binding.PremiumCardBinding;
import app.binding.ProAccountBindingImpl;
import app.binding.ProDeviceBindingImpl;
import app.binding.ProSubscriptionBinding;
import app.binding.ProSupportBinding;
import app.binding.ProSyncCardBinding;
import app.binding.PurchaseSetsBinding;
import app.binding.RootLayoutBinding;
import app.binding.SavingLinkDialogBinding;
import app.binding.SearchBarViewBinding;
import app.binding.SearchResultBinding;
import app.binding.SearchResultsBinding2;
import app.binding.SearchResultsBindingImpl;
import app.binding.SearchResultsLandscapeBindingImpl;
import app.binding.SearchTabsBinding;
import app.binding.SearchViewBindingImpl;
import app.binding.SearchWidgetBinding;
import app.binding.SelectCategoryBinding;
import app.binding.SelectCategoryDialogBindingImpl;
import app.binding.SelectCategoryWidgetBindingImpl;
import app.binding.SelectedTagsBinding;
import app.binding.SettingsBinding;
import app.binding.SettingsProBinding;
import app.binding.SettingsSectionsBinding;
import app.binding.SubcategoryItemBinding;
import app.binding.SupportCompanySectionBinding;
import app.binding.SupportContactBinding;
import app.binding.SupportScreenBinding;
import app.binding.SupportTutorialsBinding;
import app.binding.SyncIconBindingImpl;
import app.binding.TagInputBinding;
import app.binding.ToolbarBinding;
import app.binding.ToolbarBinding2;
import app.binding.ToolbarBinding3;
import app.binding.ToolbarBindingImpl;
import app.binding.UpdateAppDialogBindingImpl;
import app.binding.UserAccountBackupBinding;
import app.binding.UserAccountBinding;
import app.binding.UserAccountBinding2;
import app.binding.UserAccountProDevicesBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper so the library can ask it for bindings. Every table it
 * reads is static and filled once by class initialisers, so any number of instances share the same
 * data. None of the methods keeps state between calls, so results depend only on the arguments and
 * the fixed tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 111 in alphabetical order of the layout names. Zero is
   * never used because SparseIntArray.get answers 0 for a missing key, and getDataBinder reads 0
   * as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACCOUNTBACKUPSECTION = 1;

  private static final int LAYOUT_ACCOUNTLOGINSECTION = 2;

  private static final int LAYOUT_ACTIVITYADDLINKFROMOUTSIDE = 3;

  private static final int LAYOUT_ACTIVITYFRAMEWORK = 4;

  private static final int LAYOUT_ADDLINKFROMOUTSIDEPREVIEW = 5;

  private static final int LAYOUT_APPCOLORS = 6;

  private static final int LAYOUT_CATEGORYBACKGROUNDHANDLERCONTAINER = 7;

  private static final int LAYOUT_CATEGORYCOLORSHANDLERCONTAINER = 8;

  private static final int LAYOUT_CATEGORYIMAGEHANDLERCONTAINER = 9;

  private static final int LAYOUT_CATEGORYNAMEHANDLERCONTAINER = 10;

  private static final int LAYOUT_COACHMARKDIALOGITEM = 11;

  private static final int LAYOUT_DBBASEDIALOG = 12;

  private static final int LAYOUT_DBBASEEDITTEXTALERTDIALOG = 13;

  private static final int LAYOUT_DBBASEINFOALERTDIALOG = 14;

  /**
   * Id 15 lies in the first band: (15 - 1) / 50 = 0 in integer division, so getDataBinder hands it
   * to createBindingGroup1. Any id from 1 to 50 gets the same quotient.
   */
  private static final int LAYOUT_DBBUTTONFILLEDMATCHPARENT = 15;

  private static final int LAYOUT_DBBUTTONOUTLINED = 16;

  private static final int LAYOUT_DBCATEGORIESTOOLBARWITHTEXT = 17;

  private static final int LAYOUT_DBCATEGORYBOTTOMAPPBAR = 18;

  private static final int LAYOUT_DBCATEGORYCOLORSLIST = 19;

  private static final int LAYOUT_DBCATEGORYCOLORSLISTFREE = 20;

  private static final int LAYOUT_DBCATEGORYIMAGE = 21;

  private static final int LAYOUT_DBCATEGORYSEARCHLAYOUT = 22;

  private static final int LAYOUT_DBCATEGORYSYNCICONLAYOUT = 23;

  private static final int LAYOUT_DBCOMPOUNDBUTTONS = 24;

  private static final int LAYOUT_DBDIALOGUPDATEAPP = 25;

  private static final int LAYOUT_DBEMPTYMAINCATEGORIES = 26;

  private static final int LAYOUT_DBEMPTYSTATECATEGORIESDEFAULT = 27;

  private static final int LAYOUT_DBEMPTYSTATEFAVOURITES = 28;

  private static final int LAYOUT_DBEMPTYSTATELASTADDED = 29;

  private static final int LAYOUT_DBEMPTYSTATELINKS = 30;

  private static final int LAYOUT_DBSEARCHWIDGET = 31;

  private static final int LAYOUT_DBTOOLBARCATEGORY = 32;

  private static final int LAYOUT_DBTOOLBARCATEGORYIMAGE = 33;

  private static final int LAYOUT_DBTOOLBARONLYTEXT = 34;

  private static final int LAYOUT_DBTOOLBARSEARCH = 35;

  private static final int LAYOUT_DBTOOLBARWITHTEXT = 36;

  private static final int LAYOUT_DIALOGHELPUSIMPROVE = 37;

  private static final int LAYOUT_DIALOGSELECTCATEGORY = 38;

  private static final int LAYOUT_FRAGMENTADDLINKFROMOUTSIDE = 39;

  private static final int LAYOUT_FRAGMENTICONSSETS = 40;

  private static final int LAYOUT_FRAGMENTINAPPPURCAHASES = 41;

  private static final int LAYOUT_FRAGMENTMAINSETTINGS = 42;

  private static final int LAYOUT_FRAGMENTSEARCHNEW = 43;

  private static final int LAYOUT_FRAGMENTSUPPORT = 44;

  private static final int LAYOUT_ICONSSETCONTAINER = 45;

  private static final int LAYOUT_ITEMCATEGORYBACKGROUND = 46;

  private static final int LAYOUT_ITEMSELECTCATEGORY = 47;

  private static final int LAYOUT_JADDLINKBOTTOMSHEET = 48;

  private static final int LAYOUT_JBUTTONFILLEDMATCHPARENT = 49;

  /**
   * 50 is the last id of the first band: (50 - 1) / 50 = 0 sends it to createBindingGroup1. The
   * next constant, 51, gives (51 - 1) / 50 = 1 and goes to createBindingGroup2, so each case must
   * sit in the method that matches its value.
   */
  private static final int LAYOUT_JBUTTONFILLEDTRANSPARENTBACKGROUND = 50;

  /**
   * First id of the second band. createBindingGroup2 handles it together with every id up to 100.
   */
  private static final int LAYOUT_JBUTTONOUTLINEDTRANSPARENTBACKGROUND = 51;

  private static final int LAYOUT_JCATEGORYIMAGE = 52;

  private static final int LAYOUT_JCOMPOUNDBUTTONS = 53;

  private static final int LAYOUT_JCUSTOMLINKCATEGORY = 54;

  private static final int LAYOUT_JCUSTOMLINKFAVOURITE = 55;

  private static final int LAYOUT_JCUSTOMLINKNOTE = 56;

  private static final int LAYOUT_JCUSTOMLINKTAG = 57;

  private static final int LAYOUT_JCUSTOMLINKTITLE = 58;

  private static final int LAYOUT_JCUSTOMLINKURL = 59;

  private static final int LAYOUT_JDIALOGCOACHMARK = 60;

  private static final int LAYOUT_JDIALOGLINKISALREADYSAVED = 61;

  private static final int LAYOUT_JDIALOGLINKNOTE = 62;

  private static final int LAYOUT_JDIALOGSAVINGLINK = 63;

  private static final int LAYOUT_JFRAGMENTCATEGORYDEFAULT = 64;

  private static final int LAYOUT_JFRAGMENTCUSTOMLINK = 65;

  private static final int LAYOUT_JFRAGMENTDELETECATEGORY = 66;

  private static final int LAYOUT_JFRAGMENTEDITCATEGORY = 67;

  private static final int LAYOUT_JFRAGMENTFAVORITES = 68;

  private static final int LAYOUT_JFRAGMENTIMPORTLINKS = 69;

  private static final int LAYOUT_JFRAGMENTLASTADDED = 70;

  private static final int LAYOUT_JFRAGMENTMAINCATEGORIES = 71;

  private static final int LAYOUT_JFRAGMENTPROSETTINGS = 72;

  private static final int LAYOUT_JFRAGMENTUSERACCOUNTDATA = 73;

  private static final int LAYOUT_JFULLCATEGORIESLIST = 74;

  private static final int LAYOUT_JITEMCLIPBOARDPREVIEW = 75;

  private static final int LAYOUT_JITEMMAINCATEGORIES = 76;

  private static final int LAYOUT_JITEMMAINCATEGORIESFLAT = 77;

  private static final int LAYOUT_JITEMPREVIEW = 78;

  private static final int LAYOUT_JITEMSUBCATEGORY = 79;

  private static final int LAYOUT_JLINKTAGSCONTENT = 80;

  private static final int LAYOUT_JLINKSWITHOUTCATEGORYLIST = 81;

  private static final int LAYOUT_JMAINACTIVITY = 82;

  private static final int LAYOUT_JMANUALLYADDLINKCONTENT = 83;

  private static final int LAYOUT_JNEWFRAGMENTSEARCH = 84;

  private static final int LAYOUT_JSEARCHWIDGET = 85;

  private static final int LAYOUT_JSELECTEDTAGSLIST = 86;

  private static final int LAYOUT_JSETTINGSPRODEVICES = 87;

  private static final int LAYOUT_JSETTINGSPROEXPIRYTIME = 88;

  private static final int LAYOUT_JSETTINGSPROSUPPORT = 89;

  private static final int LAYOUT_JTOOLBARKEEPLINKPRO = 90;

  private static final int LAYOUT_JTOOLBARWITHTEXT = 91;

  private static final int LAYOUT_MAINSETTINGSSECTIONGUI = 92;

  private static final int LAYOUT_MAINSETTINGSSECTIONS = 93;

  private static final int LAYOUT_NOTEWIDGET = 94;

  private static final int LAYOUT_PRICINGFREE = 95;

  private static final int LAYOUT_PRICINGPRO = 96;

  private static final int LAYOUT_PRICINGPROSUBS = 97;

  private static final int LAYOUT_PURCHASEANTIHEROSET = 98;

  private static final int LAYOUT_PURCHASELOLLIPOPSET = 99;

  /**
   * 100 closes the second band because (100 - 1) / 50 = 1. The next constant, 101, gives 100 / 50
   * = 2 and is handled by createBindingGroup3.
   */
  private static final int LAYOUT_SEARCHRESULTLAYOUT = 100;

  private static final int LAYOUT_SEARCHTABCATEGORIESCONTAINER = 101;

  private static final int LAYOUT_SEARCHTABLINKSCONTAINER = 102;

  private static final int LAYOUT_SELECTCATEGORYWIDGET = 103;

  private static final int LAYOUT_SUPPORTCOMPANYSECTION = 104;

  private static final int LAYOUT_SUPPORTCONTACTUSSECTION = 105;

  private static final int LAYOUT_SUPPORTHELPSECTION = 106;

  private static final int LAYOUT_SUPPORTTUTORIALSSECTION = 107;

  private static final int LAYOUT_TAGSWIDGET = 108;

  private static final int LAYOUT_USERACCOUNTBACKUPSECTION = 109;

  private static final int LAYOUT_USERACCOUNTLOGINSECTION = 110;

  /**
   * 111 is the highest id and matches the table sizes below. A layout appended after it would take
   * 112, and (112 - 1) / 50 = 2 still routes it to createBindingGroup3. Ids from 151 upward give a
   * quotient of 3, which the switch in getDataBinder does not list, so it would return null for
   * them.
   */
  private static final int LAYOUT_USERACCOUNTPROSECTION = 111;

  /**
   * Maps each layout id taken from R.layout to its dense internal id. The initial capacity 111
   * equals the number of put calls in the static block below. SparseIntArray keeps keys sorted and
   * looks them up by binary search, so the order of the puts does not affect lookups.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(111);

  static {
    // The block runs once, when the class is initialised, before any getDataBinder call can read
    // the table. Each put pairs a layout with the constant of the matching name. A layout left out
    // here makes getDataBinder return null for it even if a switch case for its constant exists.
    layoutIds.put(R.layout.account_backup_section, LAYOUT_ACCOUNTBACKUPSECTION);
    layoutIds.put(R.layout.account_login_section, LAYOUT_ACCOUNTLOGINSECTION);
    layoutIds.put(R.layout.activity_add_link_from_outside, LAYOUT_ACTIVITYADDLINKFROMOUTSIDE);
    layoutIds.put(R.layout.activity_framework, LAYOUT_ACTIVITYFRAMEWORK);
    layoutIds.put(R.layout.add_link_from_outside_preview, LAYOUT_ADDLINKFROMOUTSIDEPREVIEW);
    layoutIds.put(R.layout.app_colors, LAYOUT_APPCOLORS);
    layoutIds.put(R.layout.category_background_handler_container, LAYOUT_CATEGORYBACKGROUNDHANDLERCONTAINER);
    layoutIds.put(R.layout.category_colors_handler_container, LAYOUT_CATEGORYCOLORSHANDLERCONTAINER);
    layoutIds.put(R.layout.category_image_handler_container, LAYOUT_CATEGORYIMAGEHANDLERCONTAINER);
    layoutIds.put(R.layout.category_name_handler_container, LAYOUT_CATEGORYNAMEHANDLERCONTAINER);
    layoutIds.put(R.layout.coach_mark_dialog_item, LAYOUT_COACHMARKDIALOGITEM);
    layoutIds.put(R.layout.db_base_dialog, LAYOUT_DBBASEDIALOG);
    layoutIds.put(R.layout.db_base_edit_text_alert_dialog, LAYOUT_DBBASEEDITTEXTALERTDIALOG);
    layoutIds.put(R.layout.db_base_info_alert_dialog, LAYOUT_DBBASEINFOALERTDIALOG);
    layoutIds.put(R.layout.db_button_filled_match_parent, LAYOUT_DBBUTTONFILLEDMATCHPARENT);
    layoutIds.put(R.layout.db_button_outlined, LAYOUT_DBBUTTONOUTLINED);
    layoutIds.put(R.layout.db_categories_toolbar_with_text, LAYOUT_DBCATEGORIESTOOLBARWITHTEXT);
    layoutIds.put(R.layout.db_category_bottom_appbar, LAYOUT_DBCATEGORYBOTTOMAPPBAR);
    layoutIds.put(R.layout.db_category_colors_list, LAYOUT_DBCATEGORYCOLORSLIST);
    layoutIds.put(R.layout.db_category_colors_list_free, LAYOUT_DBCATEGORYCOLORSLISTFREE);
    layoutIds.put(R.layout.db_category_image, LAYOUT_DBCATEGORYIMAGE);
    layoutIds.put(R.layout.db_category_search_layout, LAYOUT_DBCATEGORYSEARCHLAYOUT);
    layoutIds.put(R.layout.db_category_sync_icon_layout, LAYOUT_DBCATEGORYSYNCICONLAYOUT);
    layoutIds.put(R.layout.db_compound_buttons, LAYOUT_DBCOMPOUNDBUTTONS);
    layoutIds.put(R.layout.db_dialog_update_app, LAYOUT_DBDIALOGUPDATEAPP);
    layoutIds.put(R.layout.db_empty_main_categories, LAYOUT_DBEMPTYMAINCATEGORIES);
    layoutIds.put(R.layout.db_empty_state_categories_default, LAYOUT_DBEMPTYSTATECATEGORIESDEFAULT);
    layoutIds.put(R.layout.db_empty_state_favourites, LAYOUT_DBEMPTYSTATEFAVOURITES);
    layoutIds.put(R.layout.db_empty_state_last_added, LAYOUT_DBEMPTYSTATELASTADDED);
    layoutIds.put(R.layout.db_empty_state_links, LAYOUT_DBEMPTYSTATELINKS);
    layoutIds.put(R.layout.db_search_widget, LAYOUT_DBSEARCHWIDGET);
    layoutIds.put(R.layout.db_toolbar_category, LAYOUT_DBTOOLBARCATEGORY);
    layoutIds.put(R.layout.db_toolbar_category_image, LAYOUT_DBTOOLBARCATEGORYIMAGE);
    layoutIds.put(R.layout.db_toolbar_only_text, LAYOUT_DBTOOLBARONLYTEXT);
    layoutIds.put(R.layout.db_toolbar_search, LAYOUT_DBTOOLBARSEARCH);
    layoutIds.put(R.layout.db_toolbar_with_text, LAYOUT_DBTOOLBARWITHTEXT);
    layoutIds.put(R.layout.dialog_help_us_improve, LAYOUT_DIALOGHELPUSIMPROVE);
    layoutIds.put(R.layout.dialog_select_category, LAYOUT_DIALOGSELECTCATEGORY);
    layoutIds.put(R.layout.fragment_add_link_from_outside, LAYOUT_FRAGMENTADDLINKFROMOUTSIDE);
    layoutIds.put(R.layout.fragment_icons_sets, LAYOUT_FRAGMENTICONSSETS);
    // The layout key, the tag string in its case and the entry in InnerLayoutIdLookup must use
    // exactly the same spelling. Tags are compared as whole strings, so a change to one spelling
    // alone breaks the match.
    layoutIds.put(R.layout.fragment_in_app_purcahases, LAYOUT_FRAGMENTINAPPPURCAHASES);
    layoutIds.put(R.layout.fragment_main_settings, LAYOUT_FRAGMENTMAINSETTINGS);
    layoutIds.put(R.layout.fragment_search_new, LAYOUT_FRAGMENTSEARCHNEW);
    layoutIds.put(R.layout.fragment_support, LAYOUT_FRAGMENTSUPPORT);
    layoutIds.put(R.layout.icons_set_container, LAYOUT_ICONSSETCONTAINER);
    layoutIds.put(R.layout.item_category_background, LAYOUT_ITEMCATEGORYBACKGROUND);
    layoutIds.put(R.layout.item_select_category, LAYOUT_ITEMSELECTCATEGORY);
    // Route example: getDataBinder receives the id for j_add_link_bottom_sheet and layoutIds gives
    // 48. Then (48 - 1) / 50 = 0 picks createBindingGroup1, and the case there builds
    // AddLinkBindingImpl once the root tag equals "layout/j_add_link_bottom_sheet_0".
    layoutIds.put(R.layout.j_add_link_bottom_sheet, LAYOUT_JADDLINKBOTTOMSHEET);
    layoutIds.put(R.layout.j_button_filled_match_parent, LAYOUT_JBUTTONFILLEDMATCHPARENT);
    layoutIds.put(R.layout.j_button_filled_transparent_background, LAYOUT_JBUTTONFILLEDTRANSPARENTBACKGROUND);
    layoutIds.put(R.layout.j_button_outlined_transparent_background, LAYOUT_JBUTTONOUTLINEDTRANSPARENTBACKGROUND);
    layoutIds.put(R.layout.j_category_image, LAYOUT_JCATEGORYIMAGE);
    layoutIds.put(R.layout.j_compound_buttons, LAYOUT_JCOMPOUNDBUTTONS);
    layoutIds.put(R.layout.j_custom_link_category, LAYOUT_JCUSTOMLINKCATEGORY);
    layoutIds.put(R.layout.j_custom_link_favourite, LAYOUT_JCUSTOMLINKFAVOURITE);
    layoutIds.put(R.layout.j_custom_link_note, LAYOUT_JCUSTOMLINKNOTE);
    layoutIds.put(R.layout.j_custom_link_tag, LAYOUT_JCUSTOMLINKTAG);
    layoutIds.put(R.layout.j_custom_link_title, LAYOUT_JCUSTOMLINKTITLE);
    layoutIds.put(R.layout.j_custom_link_url, LAYOUT_JCUSTOMLINKURL);
    layoutIds.put(R.layout.j_dialog_coach_mark, LAYOUT_JDIALOGCOACHMARK);
    layoutIds.put(R.layout.j_dialog_link_is_already_saved, LAYOUT_JDIALOGLINKISALREADYSAVED);
    layoutIds.put(R.layout.j_dialog_link_note, LAYOUT_JDIALOGLINKNOTE);
    layoutIds.put(R.layout.j_dialog_saving_link, LAYOUT_JDIALOGSAVINGLINK);
    layoutIds.put(R.layout.j_fragment_category_default, LAYOUT_JFRAGMENTCATEGORYDEFAULT);
    layoutIds.put(R.layout.j_fragment_custom_link, LAYOUT_JFRAGMENTCUSTOMLINK);
    layoutIds.put(R.layout.j_fragment_delete_category, LAYOUT_JFRAGMENTDELETECATEGORY);
    layoutIds.put(R.layout.j_fragment_edit_category, LAYOUT_JFRAGMENTEDITCATEGORY);
    layoutIds.put(R.layout.j_fragment_favorites, LAYOUT_JFRAGMENTFAVORITES);
    layoutIds.put(R.layout.j_fragment_import_links, LAYOUT_JFRAGMENTIMPORTLINKS);
    layoutIds.put(R.layout.j_fragment_last_added, LAYOUT_JFRAGMENTLASTADDED);
    layoutIds.put(R.layout.j_fragment_main_categories, LAYOUT_JFRAGMENTMAINCATEGORIES);
    layoutIds.put(R.layout.j_fragment_pro_settings, LAYOUT_JFRAGMENTPROSETTINGS);
    layoutIds.put(R.layout.j_fragment_user_account_data, LAYOUT_JFRAGMENTUSERACCOUNTDATA);
    layoutIds.put(R.layout.j_full_categories_list, LAYOUT_JFULLCATEGORIESLIST);
    layoutIds.put(R.layout.j_item_clipboard_preview, LAYOUT_JITEMCLIPBOARDPREVIEW);
    layoutIds.put(R.layout.j_item_main_categories, LAYOUT_JITEMMAINCATEGORIES);
    layoutIds.put(R.layout.j_item_main_categories_flat, LAYOUT_JITEMMAINCATEGORIESFLAT);
    layoutIds.put(R.layout.j_item_preview, LAYOUT_JITEMPREVIEW);
    layoutIds.put(R.layout.j_item_subcategory, LAYOUT_JITEMSUBCATEGORY);
    layoutIds.put(R.layout.j_link_tags_content, LAYOUT_JLINKTAGSCONTENT);
    layoutIds.put(R.layout.j_links_without_category_list, LAYOUT_JLINKSWITHOUTCATEGORYLIST);
    layoutIds.put(R.layout.j_main_activity, LAYOUT_JMAINACTIVITY);
    layoutIds.put(R.layout.j_manually_add_link_content, LAYOUT_JMANUALLYADDLINKCONTENT);
    layoutIds.put(R.layout.j_new_fragment_search, LAYOUT_JNEWFRAGMENTSEARCH);
    layoutIds.put(R.layout.j_search_widget, LAYOUT_JSEARCHWIDGET);
    layoutIds.put(R.layout.j_selected_tags_list, LAYOUT_JSELECTEDTAGSLIST);
    layoutIds.put(R.layout.j_settings_pro_devices, LAYOUT_JSETTINGSPRODEVICES);
    layoutIds.put(R.layout.j_settings_pro_expiry_time, LAYOUT_JSETTINGSPROEXPIRYTIME);
    layoutIds.put(R.layout.j_settings_pro_support, LAYOUT_JSETTINGSPROSUPPORT);
    // Only the pairing matters here, not the constant's name: this layout id maps to 90, and case
    // 90 in createBindingGroup2 checks the tag "layout/j_toolbar_solteto_pro_0". Renaming the
    // constant changes nothing at run time as long as its value stays 90.
    layoutIds.put(R.layout.j_toolbar_solteto_pro, LAYOUT_JTOOLBARKEEPLINKPRO);
    layoutIds.put(R.layout.j_toolbar_with_text, LAYOUT_JTOOLBARWITHTEXT);
    layoutIds.put(R.layout.main_settings_section_gui, LAYOUT_MAINSETTINGSSECTIONGUI);
    layoutIds.put(R.layout.main_settings_sections, LAYOUT_MAINSETTINGSSECTIONS);
    layoutIds.put(R.layout.note_widget, LAYOUT_NOTEWIDGET);
    layoutIds.put(R.layout.pricing_free, LAYOUT_PRICINGFREE);
    layoutIds.put(R.layout.pricing_pro, LAYOUT_PRICINGPRO);
    layoutIds.put(R.layout.pricing_pro_subs, LAYOUT_PRICINGPROSUBS);
    layoutIds.put(R.layout.purchase_anti_hero_set, LAYOUT_PURCHASEANTIHEROSET);
    layoutIds.put(R.layout.purchase_lollipop_set, LAYOUT_PURCHASELOLLIPOPSET);
    layoutIds.put(R.layout.search_result_layout, LAYOUT_SEARCHRESULTLAYOUT);
    layoutIds.put(R.layout.search_tab_categories_container, LAYOUT_SEARCHTABCATEGORIESCONTAINER);
    layoutIds.put(R.layout.search_tab_links_container, LAYOUT_SEARCHTABLINKSCONTAINER);
    layoutIds.put(R.layout.select_category_widget, LAYOUT_SELECTCATEGORYWIDGET);
    layoutIds.put(R.layout.support_company_section, LAYOUT_SUPPORTCOMPANYSECTION);
    layoutIds.put(R.layout.support_contact_us_section, LAYOUT_SUPPORTCONTACTUSSECTION);
    layoutIds.put(R.layout.support_help_section, LAYOUT_SUPPORTHELPSECTION);
    layoutIds.put(R.layout.support_tutorials_section, LAYOUT_SUPPORTTUTORIALSSECTION);
    layoutIds.put(R.layout.tags_widget, LAYOUT_TAGSWIDGET);
    layoutIds.put(R.layout.user_account_backup_section, LAYOUT_USERACCOUNTBACKUPSECTION);
    layoutIds.put(R.layout.user_account_login_section, LAYOUT_USERACCOUNTLOGINSECTION);
    // After this last entry layoutIds holds 111 pairs, and no two layouts share an internal id.
    // The switch statements rely on that, so each layout leads to exactly one binding class.
    layoutIds.put(R.layout.user_account_pro_section, LAYOUT_USERACCOUNTPROSECTION);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the root view's tag with the
   * one string its layout is known by. A match constructs that layout's binding class over the
   * given component and view. Any other tag throws an IllegalArgumentException that names the
   * layout and the tag received. getDataBinder has already rejected a null tag, and equals would
   * treat a null tag as a mismatch anyway.
   */
  private final ViewDataBinding createBindingGroup1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Case labels are the dense constants declared above, not the layout ids themselves. That
    // dense numbering is what lets getDataBinder pick this method with a single division.
    switch(internalId) {
      // Internal id 1, the lowest, lands here since (1 - 1) / 50 = 0. The tag must be exactly
      // "layout/account_backup_section_0", with the same case, because String.equals compares
      // character by character.
      case  LAYOUT_ACCOUNTBACKUPSECTION: {
        // equals is called on the literal, not on the tag. A tag of another type, such as an
        // Integer, therefore just fails the match and raises no ClassCastException or
        // NullPointerException.
        if ("layout/account_backup_section_0".equals(tag)) {
          return new BackupRestoreBinding(component, view);
        }
        // Reached for any tag other than the expected string. The message is built by string
        // concatenation, which prints "null" for a null reference, so it can always be formed.
        throw new IllegalArgumentException("The tag for account_backup_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCOUNTLOGINSECTION: {
        if ("layout/account_login_section_0".equals(tag)) {
          return new AccountButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for account_login_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDLINKFROMOUTSIDE: {
        if ("layout/activity_add_link_from_outside_0".equals(tag)) {
          return new RootLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_link_from_outside is invalid. Received: " + tag);
      }
      // Every case returns a new binding object on each call and nothing is cached here. Two calls
      // with the same view therefore build two separate bindings over it.
      case  LAYOUT_ACTIVITYFRAMEWORK: {
        if ("layout/activity_framework_0".equals(tag)) {
          return new MainActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_framework is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDLINKFROMOUTSIDEPREVIEW: {
        if ("layout/add_link_from_outside_preview_0".equals(tag)) {
          return new AddLinkPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_link_from_outside_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_APPCOLORS: {
        if ("layout/app_colors_0".equals(tag)) {
          return new ColorFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for app_colors is invalid. Received: " + tag);
      }
      // The component and the view are passed to the constructor exactly as received. A null
      // component goes through untouched, and the constructor of the chosen class decides what to
      // do with it.
      case  LAYOUT_CATEGORYBACKGROUNDHANDLERCONTAINER: {
        if ("layout/category_background_handler_container_0".equals(tag)) {
          return new CategoryBackgroundBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for category_background_handler_container is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYCOLORSHANDLERCONTAINER: {
        if ("layout/category_colors_handler_container_0".equals(tag)) {
          return new CategoryColorsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_colors_handler_container is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYIMAGEHANDLERCONTAINER: {
        if ("layout/category_image_handler_container_0".equals(tag)) {
          return new CategoryImageHandlerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_image_handler_container is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYNAMEHANDLERCONTAINER: {
        if ("layout/category_name_handler_container_0".equals(tag)) {
          return new CategoryNameHandlerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_name_handler_container is invalid. Received: " + tag);
      }
      case  LAYOUT_COACHMARKDIALOGITEM: {
        if ("layout/coach_mark_dialog_item_0".equals(tag)) {
          return new CoachMarkBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for coach_mark_dialog_item is invalid. Received: " + tag);
      }
      // Internal id 12. The pattern of case, tag check and throw is the same for every layout.
      // Adding a layout means copying a block and changing only the constant, the tag string, the
      // class built and the layout name in the message.
      case  LAYOUT_DBBASEDIALOG: {
        if ("layout/db_base_dialog_0".equals(tag)) {
          return new BaseDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for db_base_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DBBASEEDITTEXTALERTDIALOG: {
        if ("layout/db_base_edit_text_alert_dialog_0".equals(tag)) {
          return new DbBaseEditTextAlertDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_base_edit_text_alert_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DBBASEINFOALERTDIALOG: {
        if ("layout/db_base_info_alert_dialog_0".equals(tag)) {
          return new DbBaseInfoAlertDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_base_info_alert_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DBBUTTONFILLEDMATCHPARENT: {
        if ("layout/db_button_filled_match_parent_0".equals(tag)) {
          return new ButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_button_filled_match_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_DBBUTTONOUTLINED: {
        if ("layout/db_button_outlined_0".equals(tag)) {
          return new OutlinedButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_button_outlined is invalid. Received: " + tag);
      }
      // Which class a layout gets is decided only by the constructor on this kind of line.
      // Swapping two constructors between cases would still compile as long as both take a
      // component and a view, so such a swap shows up only at run time.
      case  LAYOUT_DBCATEGORIESTOOLBARWITHTEXT: {
        if ("layout/db_categories_toolbar_with_text_0".equals(tag)) {
          return new ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_categories_toolbar_with_text is invalid. Received: " + tag);
      }
      case  LAYOUT_DBCATEGORYBOTTOMAPPBAR: {
        if ("layout/db_category_bottom_appbar_0".equals(tag)) {
          return new AppBarMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_category_bottom_appbar is invalid. Received: " + tag);
      }
      case  LAYOUT_DBCATEGORYCOLORSLIST: {
        if ("layout/db_category_colors_list_0".equals(tag)) {
          return new ColorOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_category_colors_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DBCATEGORYCOLORSLISTFREE: {
        if ("layout/db_category_colors_list_free_0".equals(tag)) {
          return new CategoryColorsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_category_colors_list_free is invalid. Received: " + tag);
      }
      case  LAYOUT_DBCATEGORYIMAGE: {
        if ("layout/db_category_image_0".equals(tag)) {
          return new CategoryImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_category_image is invalid. Received: " + tag);
      }
      case  LAYOUT_DBCATEGORYSEARCHLAYOUT: {
        if ("layout/db_category_search_layout_0".equals(tag)) {
          return new CategorySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for db_category_search_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DBCATEGORYSYNCICONLAYOUT: {
        if ("layout/db_category_sync_icon_layout_0".equals(tag)) {
          return new SyncIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for db_category_sync_icon_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DBCOMPOUNDBUTTONS: {
        if ("layout/db_compound_buttons_0".equals(tag)) {
          return new OutlinedFilledButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_compound_buttons is invalid. Received: " + tag);
      }
      // Id 25: (25 - 1) / 50 = 0, so this case is reachable only through createBindingGroup1, like
      // the other cases in this method.
      case  LAYOUT_DBDIALOGUPDATEAPP: {
        if ("layout/db_dialog_update_app_0".equals(tag)) {
          return new UpdateAppDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for db_dialog_update_app is invalid. Received: " + tag);
      }
      case  LAYOUT_DBEMPTYMAINCATEGORIES: {
        if ("layout/db_empty_main_categories_0".equals(tag)) {
          return new EmptyStateMainCategoriesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_empty_main_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_DBEMPTYSTATECATEGORIESDEFAULT: {
        if ("layout/db_empty_state_categories_default_0".equals(tag)) {
          return new DbEmptyStateCategoriesDefaultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_empty_state_categories_default is invalid. Received: " + tag);
      }
      case  LAYOUT_DBEMPTYSTATEFAVOURITES: {
        if ("layout/db_empty_state_favourites_0".equals(tag)) {
          return new EmptyStateFavouritesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_empty_state_favourites is invalid. Received: " + tag);
      }
      // db_empty_state_last_added (id 29) and db_empty_state_links (id 30) build different
      // classes. Their tags differ only after "db_empty_state_", and the full-string match is what
      // keeps them apart.
      case  LAYOUT_DBEMPTYSTATELASTADDED: {
        if ("layout/db_empty_state_last_added_0".equals(tag)) {
          return new EmptyStateBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for db_empty_state_last_added is invalid. Received: " + tag);
      }
      case  LAYOUT_DBEMPTYSTATELINKS: {
        if ("layout/db_empty_state_links_0".equals(tag)) {
          return new EmptyStateBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for db_empty_state_links is invalid. Received: " + tag);
      }
      case  LAYOUT_DBSEARCHWIDGET: {
        if ("layout/db_search_widget_0".equals(tag)) {
          return new SearchBarViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_search_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_DBTOOLBARCATEGORY: {
        if ("layout/db_toolbar_category_0".equals(tag)) {
          return new ToolbarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for db_toolbar_category is invalid. Received: " + tag);
      }
      case  LAYOUT_DBTOOLBARCATEGORYIMAGE: {
        if ("layout/db_toolbar_category_image_0".equals(tag)) {
          return new PremiumCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_toolbar_category_image is invalid. Received: " + tag);
      }
      case  LAYOUT_DBTOOLBARONLYTEXT: {
        if ("layout/db_toolbar_only_text_0".equals(tag)) {
          return new ToolbarBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for db_toolbar_only_text is invalid. Received: " + tag);
      }
      case  LAYOUT_DBTOOLBARSEARCH: {
        if ("layout/db_toolbar_search_0".equals(tag)) {
          return new SearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for db_toolbar_search is invalid. Received: " + tag);
      }
      case  LAYOUT_DBTOOLBARWITHTEXT: {
        if ("layout/db_toolbar_with_text_0".equals(tag)) {
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for db_toolbar_with_text is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHELPUSIMPROVE: {
        if ("layout/dialog_help_us_improve_0".equals(tag)) {
          return new FeedbackOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_help_us_improve is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTCATEGORY: {
        if ("layout/dialog_select_category_0".equals(tag)) {
          return new SelectCategoryDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_category is invalid. Received: " + tag);
      }
      // Id 39. Its tag keeps the layout's file-style name with underscores, while the constant
      // drops them. Only the tag string is compared with the view, and the constant only selects
      // the case.
      case  LAYOUT_FRAGMENTADDLINKFROMOUTSIDE: {
        if ("layout/fragment_add_link_from_outside_0".equals(tag)) {
          return new AddLinkFromOutsideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_link_from_outside is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTICONSSETS: {
        if ("layout/fragment_icons_sets_0".equals(tag)) {
          return new FragmentIconsSetsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_icons_sets is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINAPPPURCAHASES: {
        if ("layout/fragment_in_app_purcahases_0".equals(tag)) {
          return new PurchaseSetsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_in_app_purcahases is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINSETTINGS: {
        if ("layout/fragment_main_settings_0".equals(tag)) {
          return new SettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHNEW: {
        if ("layout/fragment_search_new_0".equals(tag)) {
          return new SearchTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUPPORT: {
        if ("layout/fragment_support_0".equals(tag)) {
          return new SupportScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
      }
      case  LAYOUT_ICONSSETCONTAINER: {
        if ("layout/icons_set_container_0".equals(tag)) {
          return new IconSetsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for icons_set_container is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYBACKGROUND: {
        if ("layout/item_category_background_0".equals(tag)) {
          return new CategoryBackgroundBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_background is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTCATEGORY: {
        if ("layout/item_select_category_0".equals(tag)) {
          return new SelectCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_category is invalid. Received: " + tag);
      }
      // Id 48, the target of the route example in the layoutIds block. A tag such as
      // "layout/j_add_link_bottom_sheet_1" would reach this case too, and this check would reject
      // it with the exception below.
      case  LAYOUT_JADDLINKBOTTOMSHEET: {
        if ("layout/j_add_link_bottom_sheet_0".equals(tag)) {
          return new AddLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_add_link_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_JBUTTONFILLEDMATCHPARENT: {
        if ("layout/j_button_filled_match_parent_0".equals(tag)) {
          return new FilledButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_button_filled_match_parent is invalid. Received: " + tag);
      }
      // Id 50, the last case of this band. Moving this block into createBindingGroup2 without
      // changing the band arithmetic would leave id 50 without a case. getDataBinder would then
      // get null back from createBindingGroup1.
      case  LAYOUT_JBUTTONFILLEDTRANSPARENTBACKGROUND: {
        if ("layout/j_button_filled_transparent_background_0".equals(tag)) {
          return new FilledButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for j_button_filled_transparent_background is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that no case above lists. Every listed case either returns a
    // binding or throws, so none of them falls through to here.
    return null;
  }

  /**
   * Handles internal ids 51 to 100, the band where (id - 1) / 50 = 1. It uses the same tag check
   * and exception form as createBindingGroup1, and returns null for any id outside its switch.
   */
  private final ViewDataBinding createBindingGroup2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 51 opens this band: (51 - 1) / 50 = 1. Nothing in this method checks the band again, so
      // a case placed in the wrong method is never reached through getDataBinder.
      case  LAYOUT_JBUTTONOUTLINEDTRANSPARENTBACKGROUND: {
        if ("layout/j_button_outlined_transparent_background_0".equals(tag)) {
          return new OutlinedTransparentButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_button_outlined_transparent_background is invalid. Received: " + tag);
      }
      case  LAYOUT_JCATEGORYIMAGE: {
        if ("layout/j_category_image_0".equals(tag)) {
          return new CategoryImageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for j_category_image is invalid. Received: " + tag);
      }
      case  LAYOUT_JCOMPOUNDBUTTONS: {
        if ("layout/j_compound_buttons_0".equals(tag)) {
          return new JCompoundButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_compound_buttons is invalid. Received: " + tag);
      }
      case  LAYOUT_JCUSTOMLINKCATEGORY: {
        if ("layout/j_custom_link_category_0".equals(tag)) {
          return new CategoryHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_custom_link_category is invalid. Received: " + tag);
      }
      // The favourite layout builds CustomLinkNoteBinding, while the note layout just below builds
      // CustomLinkNoteBinding2. Class names are not derived from layout names, so only these
      // constructor lines say which class serves which layout.
      case  LAYOUT_JCUSTOMLINKFAVOURITE: {
        if ("layout/j_custom_link_favourite_0".equals(tag)) {
          return new CustomLinkNoteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_custom_link_favourite is invalid. Received: " + tag);
      }
      case  LAYOUT_JCUSTOMLINKNOTE: {
        if ("layout/j_custom_link_note_0".equals(tag)) {
          return new CustomLinkNoteBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for j_custom_link_note is invalid. Received: " + tag);
      }
      case  LAYOUT_JCUSTOMLINKTAG: {
        if ("layout/j_custom_link_tag_0".equals(tag)) {
          return new CustomLinkTagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_custom_link_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_JCUSTOMLINKTITLE: {
        if ("layout/j_custom_link_title_0".equals(tag)) {
          return new CustomLinkTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_custom_link_title is invalid. Received: " + tag);
      }
      case  LAYOUT_JCUSTOMLINKURL: {
        if ("layout/j_custom_link_url_0".equals(tag)) {
          return new CustomLinkUrlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_custom_link_url is invalid. Received: " + tag);
      }
      case  LAYOUT_JDIALOGCOACHMARK: {
        if ("layout/j_dialog_coach_mark_0".equals(tag)) {
          return new CoachMarkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_dialog_coach_mark is invalid. Received: " + tag);
      }
      // Id 61. Its tag and message both name j_dialog_link_is_already_saved, so the exception text
      // points to the layout whose tag did not match.
      case  LAYOUT_JDIALOGLINKISALREADYSAVED: {
        if ("layout/j_dialog_link_is_already_saved_0".equals(tag)) {
          return new LinkSavedDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_dialog_link_is_already_saved is invalid. Received: " + tag);
      }
      case  LAYOUT_JDIALOGLINKNOTE: {
        if ("layout/j_dialog_link_note_0".equals(tag)) {
          return new DialogNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_dialog_link_note is invalid. Received: " + tag);
      }
      case  LAYOUT_JDIALOGSAVINGLINK: {
        if ("layout/j_dialog_saving_link_0".equals(tag)) {
          return new SavingLinkDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_dialog_saving_link is invalid. Received: " + tag);
      }
      // Id 64: (64 - 1) / 50 = 1 in integer division, so this case belongs to the second band
      // along with ids 51 to 100.
      case  LAYOUT_JFRAGMENTCATEGORYDEFAULT: {
        if ("layout/j_fragment_category_default_0".equals(tag)) {
          return new CategoryScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_fragment_category_default is invalid. Received: " + tag);
      }
      case  LAYOUT_JFRAGMENTCUSTOMLINK: {
        if ("layout/j_fragment_custom_link_0".equals(tag)) {
          return new CustomLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_fragment_custom_link is invalid. Received: " + tag);
      }
      case  LAYOUT_JFRAGMENTDELETECATEGORY: {
        if ("layout/j_fragment_delete_category_0".equals(tag)) {
          return new DeleteCategoriesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_fragment_delete_category is invalid. Received: " + tag);
      }
      case  LAYOUT_JFRAGMENTEDITCATEGORY: {
        if ("layout/j_fragment_edit_category_0".equals(tag)) {
          return new CategoryPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_fragment_edit_category is invalid. Received: " + tag);
      }
      case  LAYOUT_JFRAGMENTFAVORITES: {
        if ("layout/j_fragment_favorites_0".equals(tag)) {
          return new FavouritesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_fragment_favorites is invalid. Received: " + tag);
      }
      // Id 69. The layout name and the tag string checked here must stay identical to the entry
      // for this layout in InnerLayoutIdLookup, so getLayoutId and this check agree on the tag.
      case  LAYOUT_JFRAGMENTIMPORTLINKS: {
        if ("layout/j_fragment_import_links_0".equals(tag)) {
          return new OnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_fragment_import_links is invalid. Received: " + tag);
      }
      case  LAYOUT_JFRAGMENTLASTADDED: {
        if ("layout/j_fragment_last_added_0".equals(tag)) {
          return new LastAddedListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_fragment_last_added is invalid. Received: " + tag);
      }
      case  LAYOUT_JFRAGMENTMAINCATEGORIES: {
        if ("layout/j_fragment_main_categories_0".equals(tag)) {
          return new MainCategoriesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_fragment_main_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_JFRAGMENTPROSETTINGS: {
        if ("layout/j_fragment_pro_settings_0".equals(tag)) {
          return new SettingsProBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_fragment_pro_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_JFRAGMENTUSERACCOUNTDATA: {
        if ("layout/j_fragment_user_account_data_0".equals(tag)) {
          return new UserAccountBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for j_fragment_user_account_data is invalid. Received: " + tag);
      }
      case  LAYOUT_JFULLCATEGORIESLIST: {
        if ("layout/j_full_categories_list_0".equals(tag)) {
          return new FullCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_full_categories_list is invalid. Received: " + tag);
      }
      case  LAYOUT_JITEMCLIPBOARDPREVIEW: {
        if ("layout/j_item_clipboard_preview_0".equals(tag)) {
          return new ClipboardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_item_clipboard_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_JITEMMAINCATEGORIES: {
        if ("layout/j_item_main_categories_0".equals(tag)) {
          return new MainCategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_item_main_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_JITEMMAINCATEGORIESFLAT: {
        if ("layout/j_item_main_categories_flat_0".equals(tag)) {
          return new CategoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_item_main_categories_flat is invalid. Received: " + tag);
      }
      case  LAYOUT_JITEMPREVIEW: {
        if ("layout/j_item_preview_0".equals(tag)) {
          return new ItemPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_item_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_JITEMSUBCATEGORY: {
        if ("layout/j_item_subcategory_0".equals(tag)) {
          return new SubcategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_item_subcategory is invalid. Received: " + tag);
      }
      case  LAYOUT_JLINKTAGSCONTENT: {
        if ("layout/j_link_tags_content_0".equals(tag)) {
          return new NewTagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_link_tags_content is invalid. Received: " + tag);
      }
      case  LAYOUT_JLINKSWITHOUTCATEGORYLIST: {
        if ("layout/j_links_without_category_list_0".equals(tag)) {
          return new LinksWithoutCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_links_without_category_list is invalid. Received: " + tag);
      }
      // Id 82. A layout used for the main activity goes through the same tag check as item and
      // dialog layouts, because the mapper tells layouts apart only by their tag strings.
      case  LAYOUT_JMAINACTIVITY: {
        if ("layout/j_main_activity_0".equals(tag)) {
          return new BottomNavBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_JMANUALLYADDLINKCONTENT: {
        if ("layout/j_manually_add_link_content_0".equals(tag)) {
          return new ManualAddLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_manually_add_link_content is invalid. Received: " + tag);
      }
      case  LAYOUT_JNEWFRAGMENTSEARCH: {
        if ("layout/j_new_fragment_search_0".equals(tag)) {
          return new SearchResultsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for j_new_fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_JSEARCHWIDGET: {
        if ("layout/j_search_widget_0".equals(tag)) {
          return new SearchWidgetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_search_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_JSELECTEDTAGSLIST: {
        if ("layout/j_selected_tags_list_0".equals(tag)) {
          return new SelectedTagsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_selected_tags_list is invalid. Received: " + tag);
      }
      case  LAYOUT_JSETTINGSPRODEVICES: {
        if ("layout/j_settings_pro_devices_0".equals(tag)) {
          return new ProDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_settings_pro_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_JSETTINGSPROEXPIRYTIME: {
        if ("layout/j_settings_pro_expiry_time_0".equals(tag)) {
          return new ProAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_settings_pro_expiry_time is invalid. Received: " + tag);
      }
      case  LAYOUT_JSETTINGSPROSUPPORT: {
        if ("layout/j_settings_pro_support_0".equals(tag)) {
          return new ProSupportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_settings_pro_support is invalid. Received: " + tag);
      }
      // Id 90, whose tag names j_toolbar_solteto_pro. The layoutIds entry for that layout points
      // here, and that link, not the constant's wording, decides that this case runs.
      case  LAYOUT_JTOOLBARKEEPLINKPRO: {
        if ("layout/j_toolbar_solteto_pro_0".equals(tag)) {
          return new BackArrowToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for j_toolbar_solteto_pro is invalid. Received: " + tag);
      }
      case  LAYOUT_JTOOLBARWITHTEXT: {
        if ("layout/j_toolbar_with_text_0".equals(tag)) {
          return new JToolbarWithTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for j_toolbar_with_text is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINSETTINGSSECTIONGUI: {
        if ("layout/main_settings_section_gui_0".equals(tag)) {
          return new DarkModeSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for main_settings_section_gui is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINSETTINGSSECTIONS: {
        if ("layout/main_settings_sections_0".equals(tag)) {
          return new SettingsSectionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for main_settings_sections is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTEWIDGET: {
        if ("layout/note_widget_0".equals(tag)) {
          return new NoteWidgetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for note_widget is invalid. Received: " + tag);
      }
      // Id 95: (95 - 1) / 50 = 1. A mismatched tag here throws like every other case rather than
      // falling back to another pricing layout.
      case  LAYOUT_PRICINGFREE: {
        if ("layout/pricing_free_0".equals(tag)) {
          return new CardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pricing_free is invalid. Received: " + tag);
      }
      case  LAYOUT_PRICINGPRO: {
        if ("layout/pricing_pro_0".equals(tag)) {
          return new ProSyncCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pricing_pro is invalid. Received: " + tag);
      }
      case  LAYOUT_PRICINGPROSUBS: {
        if ("layout/pricing_pro_subs_0".equals(tag)) {
          return new ProSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pricing_pro_subs is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEANTIHEROSET: {
        if ("layout/purchase_anti_hero_set_0".equals(tag)) {
          return new AntiHeroSetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for purchase_anti_hero_set is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASELOLLIPOPSET: {
        if ("layout/purchase_lollipop_set_0".equals(tag)) {
          return new LollipopSetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for purchase_lollipop_set is invalid. Received: " + tag);
      }
      // Id 100, the last case of this band, since 99 / 50 = 1. The next id, 101, is handled by
      // createBindingGroup3.
      case  LAYOUT_SEARCHRESULTLAYOUT: {
        if ("layout/search_result_layout_0".equals(tag)) {
          return new SearchResultsLandscapeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId outside ids 51 to 100, none of which gets a case in this
    // method.
    return null;
  }

  /**
   * Handles internal ids 101 to 111, the band where (id - 1) / 50 = 2. The band could take ids up
   * to 150, so new layouts numbered 112 to 150 would get their cases here.
   */
  private final ViewDataBinding createBindingGroup3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101 opens the third band: (101 - 1) / 50 = 2.
      case  LAYOUT_SEARCHTABCATEGORIESCONTAINER: {
        if ("layout/search_tab_categories_container_0".equals(tag)) {
          return new SearchResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_tab_categories_container is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHTABLINKSCONTAINER: {
        if ("layout/search_tab_links_container_0".equals(tag)) {
          return new SearchResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_tab_links_container is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTCATEGORYWIDGET: {
        if ("layout/select_category_widget_0".equals(tag)) {
          return new SelectCategoryWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_category_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_SUPPORTCOMPANYSECTION: {
        if ("layout/support_company_section_0".equals(tag)) {
          return new SupportCompanySectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for support_company_section is invalid. Received: " + tag);
      }
      case  LAYOUT_SUPPORTCONTACTUSSECTION: {
        if ("layout/support_contact_us_section_0".equals(tag)) {
          return new SupportContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for support_contact_us_section is invalid. Received: " + tag);
      }
      // Id 106. This case checks the support_help_section tag and builds FaqsBinding, and only
      // this line ties that layout to that class.
      case  LAYOUT_SUPPORTHELPSECTION: {
        if ("layout/support_help_section_0".equals(tag)) {
          return new FaqsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for support_help_section is invalid. Received: " + tag);
      }
      case  LAYOUT_SUPPORTTUTORIALSSECTION: {
        if ("layout/support_tutorials_section_0".equals(tag)) {
          return new SupportTutorialsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for support_tutorials_section is invalid. Received: " + tag);
      }
      case  LAYOUT_TAGSWIDGET: {
        if ("layout/tags_widget_0".equals(tag)) {
          return new TagInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tags_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_USERACCOUNTBACKUPSECTION: {
        if ("layout/user_account_backup_section_0".equals(tag)) {
          return new UserAccountBackupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_account_backup_section is invalid. Received: " + tag);
      }
      case  LAYOUT_USERACCOUNTLOGINSECTION: {
        if ("layout/user_account_login_section_0".equals(tag)) {
          return new UserAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_account_login_section is invalid. Received: " + tag);
      }
      // Id 111, the highest internal id. A layout appended after it would take 112 and its case
      // would belong in this switch.
      case  LAYOUT_USERACCOUNTPROSECTION: {
        if ("layout/user_account_pro_section_0".equals(tag)) {
          return new UserAccountProDevicesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_account_pro_section is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that no case in this method lists.
    return null;
  }

  /**
   * Returns a new one-element list on each call, holding a fresh instance of the base adapters'
   * DataBinderMapperImpl. That lets the library also consult that mapper alongside this one. The
   * capacity 1 matches the single element added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because the class has the same simple name as this one, and
    // importing it would clash with DataBinderMapperImpl here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with one root view. The layout id becomes an internal id, the
   * root tag is read, and the id's band of fifty picks the group method that checks the tag and
   * constructs the class. Unknown layouts give null, a missing tag throws RuntimeException, and a
   * wrong tag throws IllegalArgumentException from the group method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a layout id that was never put. The check below treats that
    // 0 as a layout this mapper does not handle.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive internal ids go on to the tag check. Every other value skips straight to the
    // final return of null, so unknown layouts never throw here.
    if(localizedLayoutId > 0) {
      // The tag comes from the root view passed in. The group methods compare it against the one
      // string each layout expects.
      final Object tag = view.getTag();
      // A root without a tag cannot pass any group's check, so the method stops with a plain
      // RuntimeException before any routing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in groups of 50 per method
      switch((localizedLayoutId - 1) / 50) {
        // Case 0 covers ids 1 to 50: id 1 gives 0 / 50 = 0 and id 50 gives 49 / 50 = 0 in integer
        // division.
        case 0: {
          return createBindingGroup1(component, view, localizedLayoutId, tag);
        }
        // Case 1 covers ids 51 to 100. For example, id 75 gives 74 / 50 = 1.
        case 1: {
          return createBindingGroup2(component, view, localizedLayoutId, tag);
        }
        // Case 2 covers ids 101 to 150, of which only 101 to 111 exist. Id 111 gives 110 / 50 = 2.
        case 2: {
          return createBindingGroup3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and for any quotient without a case, such as 3 for an
    // internal id of 151 or more.
    return null;
  }

  /**
   * Overload for a layout with several root views. It returns null at once for a null or empty
   * array. For a known layout it requires the first view to carry a tag and throws
   * RuntimeException if it does not.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // views is checked for null before its length is read, so both a null array and a zero-length
    // array return null without throwing.
    if(views == null || views.length == 0) {
        return null;
    }
    // Uses the same layoutIds lookup as the single-view overload, so 0 again means an unknown
    // layout and skips the tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The tags of the remaining root views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, and this overload calls none of the
    // group methods.
    return null;
  }

  /**
   * Returns the name stored for a property id in InnerBrLookup. SparseArray.get returns null for
   * an id that was never put, so an unknown id yields null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access here triggers InnerBrLookup's static initialiser, so the table is built on
    // the first call. Java class initialisation builds it exactly once, even when several threads
    // make the first call at the same time.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The value goes back unchanged, so callers must expect null for any id outside the eight
    // stored ones.
    return tmpVal;
  }

  /**
   * Reverse of the tag check: a tag string such as "layout/note_widget_0" gives the id of the
   * note_widget layout, and any tag without an entry gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched. No null key is ever stored, so the lookup
    // would find nothing anyway.
    if (tag == null) {
      return 0;
    }
    // The first call initialises InnerLayoutIdLookup, so the 111-entry map is built only when a
    // tag lookup is needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is tested for null before it is unboxed to int. Returning it directly would throw a
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keeps the property-id-to-name pairs in a nested class, so the table is built when
   * convertBrIdToString first touches it rather than when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the int values read from the BR fields and values are their names. SparseArray
     * keeps keys sorted for binary search, so the order of the puts does not matter.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Each stored string equals the name of the field whose value serves as its key, and
      // convertBrIdToString hands that string back.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.categoryViewModel, "categoryViewModel");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.linkViewModel, "linkViewModel");
      sKeys.put(BR.note, "note");
      sKeys.put(BR.presenter, "presenter");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Mirror of layoutIds keyed by tag string. It must list the same 111 layouts, with tags spelled
   * exactly as in the group methods' checks, or getLayoutId returns 0 for a tag that getDataBinder
   * would accept.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag string to its layout id. The values are boxed Integers, which is why
     * getLayoutId checks for null before unboxing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(111);

    static {
      // Runs once, when getLayoutId first touches this class. Each key ends in "_0", exactly as
      // the matching case compares it, and each value is the layout id that layoutIds maps to the
      // same internal id.
      sKeys.put("layout/account_backup_section_0", R.layout.account_backup_section);
      sKeys.put("layout/account_login_section_0", R.layout.account_login_section);
      sKeys.put("layout/activity_add_link_from_outside_0", R.layout.activity_add_link_from_outside);
      sKeys.put("layout/activity_framework_0", R.layout.activity_framework);
      sKeys.put("layout/add_link_from_outside_preview_0", R.layout.add_link_from_outside_preview);
      sKeys.put("layout/app_colors_0", R.layout.app_colors);
      sKeys.put("layout/category_background_handler_container_0", R.layout.category_background_handler_container);
      sKeys.put("layout/category_colors_handler_container_0", R.layout.category_colors_handler_container);
      sKeys.put("layout/category_image_handler_container_0", R.layout.category_image_handler_container);
      sKeys.put("layout/category_name_handler_container_0", R.layout.category_name_handler_container);
      sKeys.put("layout/coach_mark_dialog_item_0", R.layout.coach_mark_dialog_item);
      sKeys.put("layout/db_base_dialog_0", R.layout.db_base_dialog);
      sKeys.put("layout/db_base_edit_text_alert_dialog_0", R.layout.db_base_edit_text_alert_dialog);
      sKeys.put("layout/db_base_info_alert_dialog_0", R.layout.db_base_info_alert_dialog);
      sKeys.put("layout/db_button_filled_match_parent_0", R.layout.db_button_filled_match_parent);
      sKeys.put("layout/db_button_outlined_0", R.layout.db_button_outlined);
      sKeys.put("layout/db_categories_toolbar_with_text_0", R.layout.db_categories_toolbar_with_text);
      sKeys.put("layout/db_category_bottom_appbar_0", R.layout.db_category_bottom_appbar);
      sKeys.put("layout/db_category_colors_list_0", R.layout.db_category_colors_list);
      sKeys.put("layout/db_category_colors_list_free_0", R.layout.db_category_colors_list_free);
      sKeys.put("layout/db_category_image_0", R.layout.db_category_image);
      sKeys.put("layout/db_category_search_layout_0", R.layout.db_category_search_layout);
      sKeys.put("layout/db_category_sync_icon_layout_0", R.layout.db_category_sync_icon_layout);
      sKeys.put("layout/db_compound_buttons_0", R.layout.db_compound_buttons);
      sKeys.put("layout/db_dialog_update_app_0", R.layout.db_dialog_update_app);
      sKeys.put("layout/db_empty_main_categories_0", R.layout.db_empty_main_categories);
      sKeys.put("layout/db_empty_state_categories_default_0", R.layout.db_empty_state_categories_default);
      sKeys.put("layout/db_empty_state_favourites_0", R.layout.db_empty_state_favourites);
      sKeys.put("layout/db_empty_state_last_added_0", R.layout.db_empty_state_last_added);
      sKeys.put("layout/db_empty_state_links_0", R.layout.db_empty_state_links);
      sKeys.put("layout/db_search_widget_0", R.layout.db_search_widget);
      sKeys.put("layout/db_toolbar_category_0", R.layout.db_toolbar_category);
      sKeys.put("layout/db_toolbar_category_image_0", R.layout.db_toolbar_category_image);
      sKeys.put("layout/db_toolbar_only_text_0", R.layout.db_toolbar_only_text);
      sKeys.put("layout/db_toolbar_search_0", R.layout.db_toolbar_search);
      sKeys.put("layout/db_toolbar_with_text_0", R.layout.db_toolbar_with_text);
      sKeys.put("layout/dialog_help_us_improve_0", R.layout.dialog_help_us_improve);
      sKeys.put("layout/dialog_select_category_0", R.layout.dialog_select_category);
      sKeys.put("layout/fragment_add_link_from_outside_0", R.layout.fragment_add_link_from_outside);
      sKeys.put("layout/fragment_icons_sets_0", R.layout.fragment_icons_sets);
      sKeys.put("layout/fragment_in_app_purcahases_0", R.layout.fragment_in_app_purcahases);
      sKeys.put("layout/fragment_main_settings_0", R.layout.fragment_main_settings);
      sKeys.put("layout/fragment_search_new_0", R.layout.fragment_search_new);
      sKeys.put("layout/fragment_support_0", R.layout.fragment_support);
      sKeys.put("layout/icons_set_container_0", R.layout.icons_set_container);
      sKeys.put("layout/item_category_background_0", R.layout.item_category_background);
      sKeys.put("layout/item_select_category_0", R.layout.item_select_category);
      // This tag leads to the layout id that layoutIds maps to 48. A round trip from tag to layout
      // id to internal id to case reaches the same check string it started from.
      sKeys.put("layout/j_add_link_bottom_sheet_0", R.layout.j_add_link_bottom_sheet);
      sKeys.put("layout/j_button_filled_match_parent_0", R.layout.j_button_filled_match_parent);
      sKeys.put("layout/j_button_filled_transparent_background_0", R.layout.j_button_filled_transparent_background);
      sKeys.put("layout/j_button_outlined_transparent_background_0", R.layout.j_button_outlined_transparent_background);
      sKeys.put("layout/j_category_image_0", R.layout.j_category_image);
      sKeys.put("layout/j_compound_buttons_0", R.layout.j_compound_buttons);
      sKeys.put("layout/j_custom_link_category_0", R.layout.j_custom_link_category);
      sKeys.put("layout/j_custom_link_favourite_0", R.layout.j_custom_link_favourite);
      sKeys.put("layout/j_custom_link_note_0", R.layout.j_custom_link_note);
      sKeys.put("layout/j_custom_link_tag_0", R.layout.j_custom_link_tag);
      sKeys.put("layout/j_custom_link_title_0", R.layout.j_custom_link_title);
      sKeys.put("layout/j_custom_link_url_0", R.layout.j_custom_link_url);
      sKeys.put("layout/j_dialog_coach_mark_0", R.layout.j_dialog_coach_mark);
      sKeys.put("layout/j_dialog_link_is_already_saved_0", R.layout.j_dialog_link_is_already_saved);
      sKeys.put("layout/j_dialog_link_note_0", R.layout.j_dialog_link_note);
      sKeys.put("layout/j_dialog_saving_link_0", R.layout.j_dialog_saving_link);
      sKeys.put("layout/j_fragment_category_default_0", R.layout.j_fragment_category_default);
      sKeys.put("layout/j_fragment_custom_link_0", R.layout.j_fragment_custom_link);
      sKeys.put("layout/j_fragment_delete_category_0", R.layout.j_fragment_delete_category);
      sKeys.put("layout/j_fragment_edit_category_0", R.layout.j_fragment_edit_category);
      sKeys.put("layout/j_fragment_favorites_0", R.layout.j_fragment_favorites);
      sKeys.put("layout/j_fragment_import_links_0", R.layout.j_fragment_import_links);
      sKeys.put("layout/j_fragment_last_added_0", R.layout.j_fragment_last_added);
      sKeys.put("layout/j_fragment_main_categories_0", R.layout.j_fragment_main_categories);
      sKeys.put("layout/j_fragment_pro_settings_0", R.layout.j_fragment_pro_settings);
      sKeys.put("layout/j_fragment_user_account_data_0", R.layout.j_fragment_user_account_data);
      sKeys.put("layout/j_full_categories_list_0", R.layout.j_full_categories_list);
      sKeys.put("layout/j_item_clipboard_preview_0", R.layout.j_item_clipboard_preview);
      sKeys.put("layout/j_item_main_categories_0", R.layout.j_item_main_categories);
      sKeys.put("layout/j_item_main_categories_flat_0", R.layout.j_item_main_categories_flat);
      sKeys.put("layout/j_item_preview_0", R.layout.j_item_preview);
      sKeys.put("layout/j_item_subcategory_0", R.layout.j_item_subcategory);
      sKeys.put("layout/j_link_tags_content_0", R.layout.j_link_tags_content);
      sKeys.put("layout/j_links_without_category_list_0", R.layout.j_links_without_category_list);
      sKeys.put("layout/j_main_activity_0", R.layout.j_main_activity);
      sKeys.put("layout/j_manually_add_link_content_0", R.layout.j_manually_add_link_content);
      sKeys.put("layout/j_new_fragment_search_0", R.layout.j_new_fragment_search);
      sKeys.put("layout/j_search_widget_0", R.layout.j_search_widget);
      sKeys.put("layout/j_selected_tags_list_0", R.layout.j_selected_tags_list);
      sKeys.put("layout/j_settings_pro_devices_0", R.layout.j_settings_pro_devices);
      sKeys.put("layout/j_settings_pro_expiry_time_0", R.layout.j_settings_pro_expiry_time);
      sKeys.put("layout/j_settings_pro_support_0", R.layout.j_settings_pro_support);
      // Same tag string as case 90 in createBindingGroup2 checks. Changing one without the other
      // breaks the round trip from tag to layout id to binding.
      sKeys.put("layout/j_toolbar_solteto_pro_0", R.layout.j_toolbar_solteto_pro);
      sKeys.put("layout/j_toolbar_with_text_0", R.layout.j_toolbar_with_text);
      sKeys.put("layout/main_settings_section_gui_0", R.layout.main_settings_section_gui);
      sKeys.put("layout/main_settings_sections_0", R.layout.main_settings_sections);
      sKeys.put("layout/note_widget_0", R.layout.note_widget);
      sKeys.put("layout/pricing_free_0", R.layout.pricing_free);
      sKeys.put("layout/pricing_pro_0", R.layout.pricing_pro);
      sKeys.put("layout/pricing_pro_subs_0", R.layout.pricing_pro_subs);
      sKeys.put("layout/purchase_anti_hero_set_0", R.layout.purchase_anti_hero_set);
      sKeys.put("layout/purchase_lollipop_set_0", R.layout.purchase_lollipop_set);
      sKeys.put("layout/search_result_layout_0", R.layout.search_result_layout);
      sKeys.put("layout/search_tab_categories_container_0", R.layout.search_tab_categories_container);
      sKeys.put("layout/search_tab_links_container_0", R.layout.search_tab_links_container);
      sKeys.put("layout/select_category_widget_0", R.layout.select_category_widget);
      sKeys.put("layout/support_company_section_0", R.layout.support_company_section);
      sKeys.put("layout/support_contact_us_section_0", R.layout.support_contact_us_section);
      sKeys.put("layout/support_help_section_0", R.layout.support_help_section);
      sKeys.put("layout/support_tutorials_section_0", R.layout.support_tutorials_section);
      sKeys.put("layout/tags_widget_0", R.layout.tags_widget);
      sKeys.put("layout/user_account_backup_section_0", R.layout.user_account_backup_section);
      sKeys.put("layout/user_account_login_section_0", R.layout.user_account_login_section);
      // Last of the 111 entries, matching the last layoutIds entry and case 111 in
      // createBindingGroup3. A new layout needs an entry here as well as in those two places and a
      // new constant.
      sKeys.put("layout/user_account_pro_section_0", R.layout.user_account_pro_section);
    }
  }
}
