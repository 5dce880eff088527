/*
 * Wraps two private SharedPreferences files as typed Kotlin properties: each getter reads its key
 * with a default, and each setter writes through an editor with apply(), so values persist across
 * launches. Account and first-run values (email, user id, name, provider, login flag, first-time
 * flag, password-dialog value) go to the internal file, and every other value goes to the main
 * file. The companion object holds every file name and key string, plus shortcuts to app-wide
 * objects held by JApp. Nothing is cached in this class, so each read sees the latest write.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import org.jalrinix.tidylinksv2.JApp
import org.jalrinix.tidylinksv2.model.CategoryLinksSortOrder
import org.jalrinix.tidylinksv2.model.LinkSortOrder
import org.jalrinix.tidylinksv2.model.TagColor

class AppPreferences(context: Context) {
  /**
   * Both files are opened once per instance with MODE_PRIVATE, and each accessor below names the
   * file it uses explicitly.
   */
  private val preferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
  private val internalPreferences: SharedPreferences = context.getSharedPreferences(internalPreferencesName, Context.MODE_PRIVATE)

  /**
   * Defaults to false until something writes true, so a fresh install reports its data as not yet
   * updated.
   */
  var isDataUpdatedToNewVersion: Boolean
    get() = preferences.getBoolean(isDataUpdatedToNewVersionKey, false)
    set(value) = preferences.edit().putBoolean(isDataUpdatedToNewVersionKey, value).apply()

  var isShowSingleCategoryCoachMark: Boolean
    get() = preferences.getBoolean(showSingleCategoryCoachMark, false)
    set(value) = preferences.edit().putBoolean(showSingleCategoryCoachMark, value).apply()

  /**
   * Unlike most flags here, this defaults to true: a key that was never written means first use,
   * and only writing false ends that state.
   */
  var isFirstTimeUsingApp: Boolean
    get() = internalPreferences.getBoolean(firstTimeUsingApp, true)
    set(value) = internalPreferences.edit().putBoolean(firstTimeUsingApp, value).apply()

  /**
   * The default is the sortBy string of the enum constant. Putting null removes the key in
   * SharedPreferences, so setting null makes the next read return this default again.
   */
  var sortCategoryLinksBy: String?
    get() = preferences.getString(sortCategoryLinksByKey, CategoryLinksSortOrder.TITLE.sortBy)
    set(value) = preferences.edit().putString(sortCategoryLinksByKey, value).apply()

  /**
   * A device id that was never written reads back as an empty string, not null.
   */
  var deviceId: String?
    get() = preferences.getString(deviceIdKey, "")
    set(value) = preferences.edit().putString(deviceIdKey, value).apply()

  var deviceName: String?
    get() = preferences.getString(deviceNameKey, "")
    set(value) = preferences.edit().putString(deviceNameKey, value).apply()

  /**
   * Same pattern as sortCategoryLinksBy, but under its own key with a different enum supplying the
   * default.
   */
  var sortMainCategoriesBy: String?
    get() = preferences.getString(sortMainCategoriesByKey, LinkSortOrder.NAME.sortBy)
    set(value) = preferences.edit().putString(sortMainCategoriesByKey, value).apply()

  /** Where Drive's REST API is reached: Google's address unless a setting points elsewhere. */
  var driveAddress: String
    get() = preferences.getString(driveAddressKey, "https://www.googleapis.com")!!
    set(value) = preferences.edit().putString(driveAddressKey, value).apply()

  var isCheckSubscription: Boolean
    get() = preferences.getBoolean(checkRenewSubscription, false)
    set(value) = preferences.edit().putBoolean(checkRenewSubscription, value).apply()

  var isHaveWeShownWhatsNew: Boolean
    get() = preferences.getBoolean(haveWeShownWhatsNewInVersionThreeTwo, false)
    set(value) = preferences.edit().putBoolean(haveWeShownWhatsNewInVersionThreeTwo, value).apply()

  var isNightMode: Boolean
    get() = preferences.getBoolean(nightMode, false)
    set(value) = preferences.edit().putBoolean(nightMode, value).apply()

  var placeWhereUserHasBeen: String?
    get() = preferences.getString(placeWhereUserHasBeenKey, "")
    set(value) = preferences.edit().putString(placeWhereUserHasBeenKey, value).apply()

  /**
   * This clipboard URL uses a key distinct from urlFromClipboard, so the two are read and written
   * independently.
   */
  var getPreviousUrlFromClipboard: String?
    get() = preferences.getString(previousUrlFromClipboard, "")
    set(value) = preferences.edit().putString(previousUrlFromClipboard, value).apply()

  /**
   * Lives in the internal file. An unset key reads back as the literal no_password rather than
   * null or empty.
   */
  var privateCategorySetPasswordDialog: String?
    get() = internalPreferences.getString(privateCategorySetPasswordDialogKey, "no_password")
    set(value) = internalPreferences.edit().putString(privateCategorySetPasswordDialogKey, value).apply()

  /**
   * Defaults to true, so this flag starts on until something writes false.
   */
  var isShowHelpUsDialog: Boolean
    get() = preferences.getBoolean(showHelpUsDialog, true)
    set(showHelpUsDialog1) = preferences.edit().putBoolean(showHelpUsDialog, showHelpUsDialog1).apply()

  var isShowMainCategoriesVertically: Boolean
    get() = preferences.getBoolean(showMainCategoriesVertically, false)
    set(showMainCategoriesVertically1) = preferences.edit().putBoolean(showMainCategoriesVertically, showMainCategoriesVertically1).apply()

  /**
   * Counter starting at 0. This class only reads or replaces the whole value, so raising it takes
   * a get followed by a set.
   */
  var timesMainCategoriesIsLaunched: Int
    get() = preferences.getInt(timesMainCategoriesIsLaunchedKey, 0)
    set(timesMainCategoriesIsLaunched1) = preferences.edit().putInt(timesMainCategoriesIsLaunchedKey, timesMainCategoriesIsLaunched1).apply()

  var timesSupportIsLaunched: Int
    get() = preferences.getInt(timesSupportIsLaunchedKey, 0)
    set(showHelpUsDialog1) = preferences.edit().putInt(timesSupportIsLaunchedKey, showHelpUsDialog1).apply()

  var urlFromClipboard: String?
    get() = preferences.getString(urlFromClipboardKey, "")
    set(urlFromClipboard1) = preferences.edit().putString(urlFromClipboardKey, urlFromClipboard1).apply()

  /**
   * An unset email reads back as the literal no email.
   */
  var email: String?
    get() = internalPreferences.getString(emailKey, "no email")
    set(email1) = internalPreferences.edit().putString(emailKey, email1).apply()

  /**
   * When unset, this reads back as the literal no user _id. TagCloudSync compares against that
   * exact string, so the two literals must stay identical.
   */
  var userAccountFirebaseId: String?
    get() = internalPreferences.getString(firebaseUserId, "no user _id")
    set(firebaseUserId1) = internalPreferences.edit().putString(firebaseUserId, firebaseUserId1).apply()

  /**
   * Name and provider are written to the internal file next to the account id and login flag. This
   * class has no getter for either.
   */
  fun setName(name: String?) {
    internalPreferences.edit().putString(nameKey, name).apply()
  }

  fun setProvider(provider: String?) {
    internalPreferences.edit().putString(providerKey, provider).apply()
  }

  var isAllowedProInDevice: Boolean
    get() = preferences.getBoolean(isAllowedProInDeviceKey, false)
    set(allowedProInDevice) = preferences.edit().putBoolean(isAllowedProInDeviceKey, allowedProInDevice).apply()

  var isLoggedIn: Boolean
    get() = internalPreferences.getBoolean(isLoggedInKey, false)
    set(loggedIn) = internalPreferences.edit().putBoolean(isLoggedInKey, loggedIn).apply()

  /**
   * When no theme has been stored, this falls back to the value string of TagColor.ORANGE.
   */
  var currentTheme: String?
    get() = preferences.getString(currentThemeKey, TagColor.ORANGE.value)
    set(theme) = preferences.edit().putString(currentThemeKey, theme).apply()

  var isOnStack: Boolean
    get() = preferences.getBoolean(isOnStackKey, false)
    set(onStack) = preferences.edit().putBoolean(isOnStackKey, onStack).apply()

  /**
   * isProEnabled and isProActive are separate keys, so writing one leaves the other unchanged.
   */
  var isProEnabled: Boolean
    get() = preferences.getBoolean(proEnabledKey, false)
    set(value) = preferences.edit().putBoolean(proEnabledKey, value).apply()

  var isProActive: Boolean
    get() = preferences.getBoolean(proActiveKey, false)
    set(value) = preferences.edit().putBoolean(proActiveKey, value).apply()

  var isSyncEnabled: Boolean
    get() = preferences.getBoolean(syncEnabledKey, false)
    set(value) = preferences.edit().putBoolean(syncEnabledKey, value).apply()

  /**
   * The dark and light category colour flags are independent keys, both false by default, so both
   * can be true at the same time.
   */
  var darkCategoryColors: Boolean
    get() = preferences.getBoolean(darkCategoryColorsKey, false)
    set(value) = preferences.edit().putBoolean(darkCategoryColorsKey, value).apply()

  var lightCategoryColors: Boolean
    get() = preferences.getBoolean(lightCategoryColorsKey, false)
    set(value) = preferences.edit().putBoolean(lightCategoryColorsKey, value).apply()

  /**
   * Holds the file names and key strings used above, plus accessors for objects that JApp holds.
   */
  companion object {
    /** The app-wide instances that JApp sets up in onCreate. */
    val storage: AppPreferences get() = JApp.repository!!
    // Like storage, each of these reads JApp on every access. The ones with !! throw
    // NullPointerException while the field is still null; userFlow returns JApp.buffer as is.
    val purchases: SecurePreferences get() = JApp.sessionStore!!
    val context: Context get() = JApp.appContext!!
    val userFlow: StringBuilder get() = JApp.buffer
    val cloudDatabaseReference: DatabaseReference get() = JApp.database!!
    val auth: FirebaseAuth get() = JApp.auth!!

    // These strings are what is actually stored on the device. Renaming a constant is harmless,
    // but changing its string makes the earlier stored value unreachable, so the getter falls back
    // to its default.
    private val syncEnabledKey = "sync_enabled"
    private val proEnabledKey = "pro_enabled"
    private val proActiveKey = "pro_active"
    private val darkCategoryColorsKey = "dark_category_colors"
    private val lightCategoryColorsKey = "light_category_colors"
    private val isAllowedProInDeviceKey = "is_allowed_pro_in_this_devide"
    private val urlFromClipboardKey = "url_from_clipboard"
    private val previousUrlFromClipboard = "previous_url_from_clipboard"
    private val placeWhereUserHasBeenKey = "place_where_user_has_been"
    /** This device an it's ID  */
    private val deviceIdKey = "device_id"
    private val deviceNameKey = "device_name"
    private val checkRenewSubscription = "check_renew_subscription"
    private val driveAddressKey = "drive_address"
    private val nightMode = "night_mode"
    private val sortMainCategoriesByKey = "sort_main_categories_by"
    private val sortCategoryLinksByKey = "sort_category_links_by"
    // The two file names. Changing either opens a new, empty file, and every property in it reads
    // its default.
    private val sharedPreferencesName = "org.example.tidylinksv2.sharedPreferences"
    private val internalPreferencesName = "org.example.tidylinksv2_internal"
    private val privateCategorySetPasswordDialogKey = "private_category_set_password_dialog"
    private val isDataUpdatedToNewVersionKey = "is_data_updated_to_new_version"
    private val isOnStackKey = "is_on_stack"
    private val currentThemeKey = "current_theme"
    private val emailKey = "email"
    private val nameKey = "name"
    private val providerKey = "provider"
    private val firebaseUserId = "firebase_user_id"
    private val isLoggedInKey = "is_logged_in"
    private val firstTimeUsingApp = "first_time_using_app"
    private val haveWeShownWhatsNewInVersionThreeTwo = "have_we_shown_whats_new_in_version_three_two"
    private val showHelpUsDialog = "show_help_us_dialog"
    private val timesMainCategoriesIsLaunchedKey = "times_main_categories_is_launched"
    private val showMainCategoriesVertically = "show_main_categories_vertically"
    private val showSingleCategoryCoachMark = "show_single_category_coach_mark"
    private val timesSupportIsLaunchedKey = "times_support_is_launched"
  }

}
