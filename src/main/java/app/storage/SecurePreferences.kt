/*
 * Stores flags, counters and backup details in an EncryptedSharedPreferences file, so both keys
 * and values are encrypted at rest under a MasterKey held in the Android keystore. The master key
 * is built first, init opens the encrypted file with it, and every property and setter then goes
 * through that single SharedPreferences. Getters fall back to false, 0 or an empty string when a
 * key is absent, and setters write with apply(). The numbered user-type flags are written through
 * setX functions and never read back here, while their congratulated counterparts have both a
 * getter and a setter.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SecurePreferences(context: Context) {

    /**
     * Assigned once in init. The custom-accessor properties declared above init have no backing
     * fields, so nothing touches preferences before it is set.
     */
    private val preferences: SharedPreferences
    /**
     * init reads masterKey, and Kotlin runs property initializers and init blocks in source order,
     * so this declaration has to stay above init.
     */
    private val masterKey: MasterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

    /**
     * Each congratulated flag has its own key and starts false, so marking one user type leaves
     * the others unmarked.
     */
    var isUserType1200Congratulated: Boolean
        get() = preferences.getBoolean(USER_TYPE_1200_CONGRATULATED_KEY, false)
        set(userType1200Congratulated) = preferences.edit().putBoolean(USER_TYPE_1200_CONGRATULATED_KEY, userType1200Congratulated).apply()

    var userType150Congratulated: Boolean
        get() = preferences.getBoolean(USER_TYPE_150_CONGRATULATED_KEY, false)
        set(userType150Congratulated) = preferences.edit().putBoolean(USER_TYPE_150_CONGRATULATED_KEY, userType150Congratulated).apply()

    var userType300Congratulated: Boolean
        get() = preferences.getBoolean(USER_TYPE_300_CONGRATULATED_KEY, false)
        set(userType300Congratulated) = preferences.edit().putBoolean(USER_TYPE_300_CONGRATULATED_KEY, userType300Congratulated).apply()

    var userType600Congratulated: Boolean
        get() = preferences.getBoolean(USER_TYPE_600_CONGRATULATED_KEY, false)
        set(userType600Congratulated) = preferences.edit().putBoolean(USER_TYPE_600_CONGRATULATED_KEY, userType600Congratulated).apply()

    init {
        // AES256_SIV encrypts key names deterministically, so the same key always maps to the same
        // stored name and lookups work. AES256_GCM encrypts the values. create declares
        // GeneralSecurityException and IOException, and nothing here catches them, so a failure
        // propagates out of the constructor.
        this.preferences = EncryptedSharedPreferences.create(
                context,
                PREFS_FILE_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    }

    /**
     * An absent date reads back as an empty string. The format is whatever the caller stored.
     */
    var lastBackDate: String?
        get() = preferences.getString(LAST_BACK_DATE_KEY, "")
        set(lastBackDate) = preferences.edit().putString(LAST_BACK_DATE_KEY, lastBackDate).apply()

    /**
     * An empty string here means no file id has been stored yet.
     */
    var oldDriveBackupFileId: String?
        get() = preferences.getString(OLD_DRIVE_BACKUP_FILE_ID_KEY, "")
        set(oldDriveBackupFileId) = preferences.edit().putString(OLD_DRIVE_BACKUP_FILE_ID_KEY, oldDriveBackupFileId).apply()

    var isAntiHeroSet: Boolean
        get() = preferences.getBoolean(ANTI_HERO_SET_KEY, false)
        set(antiHeroSet) = preferences.edit().putBoolean(ANTI_HERO_SET_KEY, antiHeroSet).apply()

    var isAutomaticBackupEnabled: Boolean
        get() = preferences.getBoolean(AUTOMATIC_BACKUP_ENABLED_KEY, false)
        set(automaticBackupEnabled) = preferences.edit().putBoolean(AUTOMATIC_BACKUP_ENABLED_KEY, automaticBackupEnabled).apply()

    var isProSubs: Boolean
        get() = preferences.getBoolean(PRO_SUBS_KEY, false)
        set(proSubs) = preferences.edit().putBoolean(PRO_SUBS_KEY, proSubs).apply()

    /**
     * Usage counters starting at 0. Raising one takes a read followed by a write.
     */
    var lollipopFreeIconsUsed: Int
        get() = preferences.getInt(LOLLIPOP_FREE_ICONS_USED_KEY, 0)
        set(lollipopFreeIconsUsed) = preferences.edit().putInt(LOLLIPOP_FREE_ICONS_USED_KEY, lollipopFreeIconsUsed).apply()

    var mobiliarFreeIconsUsed: Int
        get() = preferences.getInt(MOBILIAR_FREE_ICONS_USED_KEY, 0)
        set(mobiliarFreeIconsUsed) = preferences.edit().putInt(MOBILIAR_FREE_ICONS_USED_KEY, mobiliarFreeIconsUsed).apply()

    var isLollipopSet: Boolean
        get() = preferences.getBoolean(LOLLIPOP_SET_KEY, false)
        set(lollipopSet) = preferences.edit().putBoolean(LOLLIPOP_SET_KEY, lollipopSet).apply()

    /**
     * Each of these setters writes its own key, so setting one user type changes no other flag.
     */
    fun setProSync(proSync: Boolean) {
        preferences.edit().putBoolean(PRO_SYNC_KEY, proSync).apply()
    }

    fun setUserType150(userType150: Boolean) {
        preferences.edit().putBoolean(USER_TYPE_150_KEY, userType150).apply()
    }

    fun setUserType300(userType300: Boolean) {
        preferences.edit().putBoolean(USER_TYPE_300_KEY, userType300).apply()
    }

    fun setUserType600(userType600: Boolean) {
        preferences.edit().putBoolean(USER_TYPE_600_KEY, userType600).apply()
    }

    fun setUserTypeBasic(userTypeBasic: Boolean) {
        preferences.edit().putBoolean(USER_TYPE_BASIC_KEY, userTypeBasic).apply()
    }

    fun setUserType1200(userType1200: Boolean) {
        preferences.edit().putBoolean(USER_TYPE_1200_KEY, userType1200).apply()
    }

    /**
     * Each lookup encrypts the plain key string to find its entry. Changing any string here, or
     * the file name, leaves the old entry unreachable.
     */
    companion object {
        private val PREFS_FILE_NAME = "org.example.tidylinksv2.secret_shared_prefs"
        private val ANTI_HERO_SET_KEY = "anti_hero_set"
        private val LOLLIPOP_SET_KEY = "lollipop_set"
        private val PRO_SYNC_KEY = "pro_sync"
        private val PRO_SUBS_KEY = "pro_subs"
        private val LOLLIPOP_FREE_ICONS_USED_KEY = "lollipop_free_icons_used"
        private val MOBILIAR_FREE_ICONS_USED_KEY = "mobiliar_free_icons_used"
        private val AUTOMATIC_BACKUP_ENABLED_KEY = "automatic_backup_enabled"
        private val OLD_DRIVE_BACKUP_FILE_ID_KEY = "old_drive_backup_file_id"
        private val LAST_BACK_DATE_KEY = "last_back_date"
        private val USER_TYPE_BASIC_KEY = "user_type_basic"
        private val USER_TYPE_150_KEY = "user_type_150"
        private val USER_TYPE_300_KEY = "user_type_300"
        private val USER_TYPE_600_KEY = "user_type_600"
        private val USER_TYPE_1200_KEY = "user_type_1200"
        private val USER_TYPE_150_CONGRATULATED_KEY = "user_type_150_congratulated"
        private val USER_TYPE_300_CONGRATULATED_KEY = "user_type_300_congratulated"
        private val USER_TYPE_600_CONGRATULATED_KEY = "user_type_600_congratulated"
        private val USER_TYPE_1200_CONGRATULATED_KEY = "user_type_1200_congratulated"
    }

}
