/*
 * Exercises the settings and account screens of JMainActivity: importing a bookmarks HTML file,
 * exporting and restoring data, the daily Drive backup, sign-in with cloud upload and two-way
 * sync, account deletion, the Pro plan check and the Pro device list. The Documents provider,
 * registered under the authority "docs", serves files from the app's files dir, so document can
 * stand in for a file the user picks. answer then hands that file back as the result of whatever
 * the screen started. Screens are reached by clicking ids or shown texts, and each click ends with
 * idle so that posted work runs. Database reads go through onIo; cloud reads go through cloud,
 * which takes one snapshot of the real-time database.
 */
package org.jalrinix.tidylinksv2.ui

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.config.AppConstants.MAIN_CATEGORIES_ID
import app.model.Category
import app.model.FirebaseCategory
import app.model.Link2
import app.model.Tag
import app.model.UserDevice
import app.model.UserProData
import app.storage.AppPreferences
import com.firebase.ui.auth.SignInActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import drive.DriveStandIn
import host.PlayServices
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.data.JAppDatabase
import org.jalrinix.tidylinksv2.ui.activities.JMainActivity
import org.jalrinix.tidylinksv2.ui.fragments.FrameworkFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import ui.viewmodels.BaseCategoryViewModel
import ui.viewmodels.JEditAndAddLinkViewModel

/** The settings screens' jobs, from the main screen's Settings tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsJobsTest {
    /** The system's documents provider: content://docs/NAME is the file NAME in the app's files dir. */
    class Documents : ContentProvider() {
        /**
         * Returning true marks the provider as loaded.
         */
        override fun onCreate() = true
        /**
         * The type comes from the extension alone: a path ending in .html is text/html, and
         * anything else, such as notes.txt, is text/plain.
         */
        override fun getType(uri: Uri) = if (uri.path!!.endsWith(".html")) "text/html" else "text/plain"
        /**
         * The file is the one named by the last path segment, opened read-only; screens write
         * through the output streams that document registers.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.filesDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Nothing is served as table data; the remaining members return null or zero.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * lazy, so the database is only opened on first use, inside the running test's application.
     */
    private val db by lazy { JAppDatabase.getDatabase(app, GlobalScope) }
    private lateinit var activity: JMainActivity

    /**
     * Unlike the other test's idle, this one runs only tasks already due and does not move the
     * looper clock. The 30 ms sleeps give worker threads about 600 ms in all to post.
     */
    private fun idle() = repeat(20) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Runs the block on a new thread and joins it. If the block returns null or throws, r stays
     * null and the !! fails.
     */
    private fun <T> onIo(block: () -> T): T { var r: T? = null; thread { r = block() }.join(); return r!! }
    private fun categories() = onIo { db.categoryDao().getAll() }
    private fun links() = onIo { db.linkDao().getAll() }

    /**
     * Whole hidden subtrees are skipped; the result is the first shown TextView, depth-first,
     * whose text matches exactly.
     */
    private fun find(v: View, text: String): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
    private fun shows(text: String) = find(activity.window.decorView, text) != null
    /**
     * Fails with an AssertionError naming the text when nothing shown matches; otherwise it climbs
     * to the nearest ancestor with a click listener.
     */
    private fun click(text: String, root: View = activity.window.decorView) {
        var v = find(root, text) ?: throw AssertionError("no '$text' shown")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick(); idle()
    }
    private fun click(id: Int) { activity.findViewById<View>(id).performClick(); idle() }

    private fun openSettings() {
        AppPreferences.storage.isFirstTimeUsingApp = false
        AppPreferences.storage.isHaveWeShownWhatsNew = true
        // This flag is written before the activity is built, so its startup reads it.
        AppPreferences.storage.isProEnabled = true // as the onboarding leaves it
        Robolectric.setupContentProvider(Documents::class.java, "docs")
        activity = Robolectric.buildActivity(JMainActivity::class.java).setup().get()
        idle()
        click(R.id.mainSettingsFragment)
    }

    private fun openAccount() {
        openSettings()
        click(R.id.user_account_data_layout)
    }

    /** A document the user picks, kept in the file NAME of the app's files dir. */
    private fun document(name: String, text: String? = null): Intent {
        val file = File(app.filesDir, name)
        // With no text, the file is left as it is; export targets are passed this way, and the
        // screen fills them.
        text?.let { file.writeText(it) }
        val uri = Uri.parse("content://docs/$name")
        // The suppliers open the file again on each use, so a later restore reads what an earlier
        // export wrote under the same name.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        shadowOf(activity.contentResolver).registerOutputStreamSupplier(uri) { file.outputStream() }
        return Intent().setData(uri)
    }

    /** Answers the activity the screen started for a result; returns what was started. */
    private fun answer(data: Intent?): Intent {
        // Takes the latest start-for-result request off the queue; if nothing was started it is
        // null, and the next line fails.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle()
        return request.intent
    }

    /** Opens the account screen and signs in there; returns the account's node in the cloud. */
    private fun openAccountSignedIn(): String {
        openAccount()
        signIn()
        return "users/${FirebaseAuth.getInstance().currentUser!!.uid}"
    }

    /** Signs in from the account screen, through the sign-in screen it opens. */
    private fun signIn() {
        // When signed out, this row starts the sign-in screen; when signed in, the same row signs
        // out, as the account test shows.
        click(R.id.user_account_already_has_layout)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The sign-in screen is built from the very intent the account screen sent, and its result
        // code and intent are passed straight back.
        val screen = Robolectric.buildActivity(SignInActivity::class.java, request.intent).setup().get()
        screen.findViewById<EditText>(R.id.stand_in_sign_in_email).setText("ana@example.org")
        screen.findViewById<EditText>(R.id.stand_in_sign_in_name).setText("Ana")
        screen.findViewById<View>(R.id.stand_in_sign_in_button).performClick()
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    private val cloudRoot get() = FirebaseDatabase.getInstance().reference
    /**
     * Only one main-looper idle is run, so the listener must fire during it or the !! fails; a
     * cancelled read is ignored.
     */
    private fun cloud(path: String): DataSnapshot {
        var snapshot: DataSnapshot? = null
        cloudRoot.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(s: DataSnapshot) { snapshot = s }
            override fun onCancelled(e: DatabaseError) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        return snapshot!!
    }

    // Addresses on a closed local port: fetching their pages fails at once, as offline.
    private fun link(id: Long, category: Long) = Link2(id, "http://127.0.0.1:1/$id", "title $id", "", "", "01-01-2024", "",
        lastModified = "", parentCategoryId = category)

    /**
     * Builds Work under the main categories, Tools under Work, link 10 in Work, link 11 in Tools
     * and link 12 with no category. join waits for all of it.
     */
    private fun seed() = thread {
        db.categoryDao().insert(Category(1, "Work", "false", "main_category", "ic_work", parentId = MAIN_CATEGORIES_ID))
        db.categoryDao().insert(Category(2, "Tools", "false", "Work", "ic_work", parentId = 1))
        db.linkDao().insertAll(listOf(link(10, 1), link(11, 2), link(12, MAIN_CATEGORIES_ID)))
    }.join()

    @Test
    fun importingABookmarksFileFilesItsFoldersUnderImported() {
        openSettings()
        click(R.id.import_links_layout)
        click("Select the HTML file")
        // A .txt document is rejected with the invalid-extension toast, and no category is
        // created.
        answer(document("notes.txt", "http://127.0.0.1:1/a"))
        assertEquals(app.getString(R.string.j_invalid_extension), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(categories().isEmpty())

        click("Select the HTML file")
        // The H1 heading is read as a folder named Bookmarks that holds the loose link; the H3
        // News folder holds link a.
        answer(document("bookmarks.html", """
            <H1>Bookmarks</H1>
            <DL><p>
                <DT><H3>News</H3>
                <DL><p><DT><A HREF="http://127.0.0.1:1/a">A</A></DL><p>
                <DT><A HREF="http://127.0.0.1:1/loose">Loose</A>
            </DL><p>"""))
        // Waits up to 50 idle rounds, stopping once both links are stored.
        repeat(50) { if (links().size < 2) idle() }
        val byName = categories().associateBy { it.name }
        val imported = byName.getValue("Imported")
        assertEquals(MAIN_CATEGORIES_ID, imported.parentId)
        // Both News and the heading folder sit under Imported, which itself sits under the main
        // categories.
        assertEquals(listOf(imported._id, imported._id), listOf(byName.getValue("News").parentId, byName.getValue("Bookmarks").parentId))
        assertEquals(mapOf("http://127.0.0.1:1/a" to byName.getValue("News")._id, "http://127.0.0.1:1/loose" to byName.getValue("Bookmarks")._id),
            links().associate { it.url to it.parentCategoryId })
        assertTrue(shows(app.getString(R.string.j_importing_html_file_success)))
    }

    @Test
    fun allDataExportedAsBookmarksAndAsBackupComesBackIntoAnEmptyDatabase() {
        seed()
        openAccountSignedIn()
        click(R.id.user_account_manual_backup_layout)
        click(R.id.export_as_html_file_btn)
        answer(document("export.html"))
        click(R.id.export_as_solteto_file_btn)
        answer(document("export.txt"))
        // Snapshot taken after both exports, used to compare the restore below.
        val saved = categories() to links()

        thread { db.clearAllTables() }.join()
        // The restore goes into an emptied database and must give back equal rows, ids included.
        click(R.id.user_account_restore_layout)
        click(R.id.restore_from_solteto_account_btn)
        answer(document("export.txt"))
        repeat(50) { if (links().size < 3) idle() }
        assertEquals(saved, categories() to links())

        // The bookmarks file comes back through the import, its folders under Imported.
        thread { db.clearAllTables() }.join()
        click(R.id.restore_from_html_file_btn)
        click("Select the HTML file")
        answer(document("export.html"))
        repeat(50) { if (links().size < 3) idle() }
        val names = categories().associate { it._id to it.name }
        // Sorted by URL, the links come in id order 10, 11, 12: Work, Tools, and then the category
        // the import gives the link that had none.
        assertEquals(listOf("Work", "Tools", "*********"), links().sortedBy { it.url }.map { names[it.parentCategoryId] })
        // Only the URLs are compared here, because the import assigns new ids.
        assertEquals(saved.second.map { it.url }, links().map { it.url }.sortedBy { it })
    }

    @Test
    fun theDailyBackupSwitchAttemptsADriveBackupAndTurnedOffSignsOut() {
        openAccount()
        // Turning the switch on stores the preference and starts Drive's sign-in screen.
        click(R.id.user_account_drive_backup_switch)
        assertTrue(AppPreferences.purchases.isAutomaticBackupEnabled)
        // Drive's sign-in screen answers without an account: no Google services here.
        assertEquals("SignInHubActivity", answer(Intent()).component!!.className.substringAfterLast('.'))
        assertTrue(shows(app.getString(R.string.process_cancelled_by_user)))

        // Turning the switch off clears the preference and signs out.
        click(R.id.user_account_drive_backup_switch)
        assertFalse(AppPreferences.purchases.isAutomaticBackupEnabled)
        assertTrue(shows(app.getString(R.string.j_successfully_logged_out)))
    }

    @Test
    @Config(shadows = [PlayServices::class])
    fun theDailyBackupUploadsToDriveReplacesTheLastOneAndComesBackOnRestore() {
        seed()
        // The drive server is started with the token PlayServices gives for this account; its
        // address is stored in preferences so that uploads go to it.
        val drive = DriveStandIn(PlayServices.tokenOf("ana@gmail.test")).start()
        AppPreferences.storage.driveAddress = drive.address()
        // When reopen is set, it goes back, reopens the account screen and turns the switch off,
        // so that the next click turns it on again. It then answers Drive's sign-in with the given
        // account and waits up to 50 rounds for done.
        fun backUp(account: String, reopen: Boolean = true, done: () -> Boolean = { !AppPreferences.purchases.lastBackDate.isNullOrEmpty() }) {
            if (reopen) { activity.onBackPressed(); idle(); click(R.id.user_account_data_layout); click(R.id.user_account_drive_backup_switch) }
            click(R.id.user_account_drive_backup_switch)
            answer(PlayServices.signedIn(app, account))
            repeat(50) { if (!done()) idle() }
        }
        try {
            openAccountSignedIn() // restoring from a file is offered to a signed-in user
            backUp("ana@gmail.test", reopen = false)
            assertTrue(shows(app.getString(R.string.backup_created)))
            // keys.single() fails unless exactly one backup file is on the server.
            val first = drive.files().keys.single()
            assertEquals(first, AppPreferences.purchases.oldDriveBackupFileId)
            // Today's date in dd-MM-yyyy form is recorded as the last backup date.
            assertEquals(SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date()), AppPreferences.purchases.lastBackDate)

            backUp("ana@gmail.test")
            // Still a single file, with a new id that is now stored, so the earlier backup was
            // replaced.
            val second = drive.files().keys.single()
            assertEquals(second, AppPreferences.purchases.oldDriveBackupFileId)
            assertTrue(first != second)

            val refused = "java.io.IOException: Drive answered 401"
            backUp("eve@gmail.test") { shows(refused) } // Drive refuses another account's token
            assertTrue(shows(refused))
            // After the refused upload, the date is cleared, but the stored file id still points
            // to the last good backup.
            assertEquals(listOf("", second), listOf(AppPreferences.purchases.lastBackDate, AppPreferences.purchases.oldDriveBackupFileId))

            val saved = categories() to links()
            thread { db.clearAllTables() }.join()
            click(R.id.user_account_restore_layout)
            click(R.id.restore_from_solteto_account_btn)
            // The uploaded content is restored through the file picker, as a file named
            // drive.json.
            answer(document("drive.json", drive.files().getValue(second).content))
            repeat(50) { if (links().size < 3) idle() }
            assertEquals(saved, categories() to links())
        } finally {
            // Runs even when an assertion fails, so the server is always stopped.
            drive.stop()
        }
    }

    @Test
    fun aBackupMadeTodayIsNotAttemptedAgain() {
        // A last backup dated today, in the same format the backup writes.
        AppPreferences.purchases.lastBackDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        openAccount()
        click(R.id.user_account_drive_backup_switch)
        assertTrue(AppPreferences.purchases.isAutomaticBackupEnabled)
        // No sign-in screen is started, so no backup is attempted.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun signingInUploadsLocalDataThenSignOutAndDeleteTheAccount() {
        seed()
        val user = openAccountSignedIn()
        assertTrue(shows("ana@example.org"))
        // Signing in uploads the seeded categories under Topics (keys 1 and 2) and all three
        // links, including the one without a category.
        assertEquals(listOf("1", "2"), cloud("$user/Topics").children.map { it.key })
        assertEquals(3L, cloud("$user/Links").childrenCount)

        click(R.id.user_account_already_has_layout)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(shows(app.getString(R.string.j_successfully_logged_out)))

        signIn()
        click(R.id.user_account_delete_data_layout)
        // The Delete button is looked for only inside the confirmation dialog.
        click(app.getString(R.string.j_delete), ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shows(app.getString(R.string.all_user_data_deleted)))
        assertNull(FirebaseAuth.getInstance().currentUser)
        // The account no longer has any sign-in method for its email, and its cloud node is gone.
        assertTrue(FirebaseAuth.getInstance().fetchSignInMethodsForEmail("ana@example.org").result.signInMethods!!.isEmpty())
        assertFalse(cloud(user).exists())
    }

    @Test
    fun whileSignedInLocalWritesReachTheCloudAndCloudChangesComeBack() {
        val user = openAccountSignedIn()
        // Written from another device of the account.
        cloudRoot.child("$user/Topics/8").setValue(FirebaseCategory(8, "Home", "false", "", "main_category", "ic_home", MAIN_CATEGORIES_ID))
        cloudRoot.child("$user/Links/20").setValue(link(20, MAIN_CATEGORIES_ID))
        cloudRoot.child("$user/Tags/4").setValue(Tag(4, "later", "blue"))

        click(R.id.JMainCategoriesFragment)
        // The main categories screen is the first child fragment of the navigation host, which is
        // the primary navigation fragment.
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as FrameworkFragment
        val factory = screen.createMainCategoryViewModel()
        // Created with the screen as owner and the screen's own factory.
        val linkForm = ViewModelProvider(screen, factory)[JEditAndAddLinkViewModel::class.java]
        linkForm.fetchTags()
        ViewModelProvider(screen, factory)[BaseCategoryViewModel::class.java]
            .insertCategory(Category(1, "Work", "false", "main_category", "ic_work", parentId = MAIN_CATEGORIES_ID))
        // join waits for each insert to finish before the sync is checked.
        runBlocking { linkForm.insertLink(link(10, 1)).join(); linkForm.insertTag(Tag(3, "read", "red")).join() }
        // Waits until both links and both tags exist locally: the local write plus the one
        // arriving from the cloud.
        repeat(50) { if (links().size < 2 || onIo { db.tagDao().getAllTags() }.size < 2) idle() }
        assertEquals("Work", cloud("$user/Topics/1/name").getValue(String::class.java))
        assertEquals("http://127.0.0.1:1/10", cloud("$user/Links/10/url").getValue(String::class.java))
        assertEquals("read", cloud("$user/Tags/3/name").getValue(String::class.java))

        assertTrue(shows("Home"))
        assertEquals(setOf(10L, 20L), links().map { it.id }.toSet())
        assertEquals(setOf("read", "later"), onIo { db.tagDao().getAllTags() }.map { it.name }.toSet())

        val starred = links().first { it.id == 10L }.apply { isFavourite = 1 }
        linkForm.updateLink(starred)
        fun cloudFavourite() = cloud("$user/Links/10/favourite").getValue(Long::class.java)
        // Polls the cloud up to 50 rounds until the favourite flag of link 10 reads 1.
        repeat(50) { if (cloudFavourite() != 1L) idle() }
        assertEquals(1L, cloudFavourite())
        runBlocking { linkForm.deleteLink(starred).join() }
        idle()
        assertFalse(cloud("$user/Links/10").exists())
    }

    /**
     * Id of the navigation graph's current screen; the !! fails when there is none.
     */
    private val destination get() =
        (activity.supportFragmentManager.findFragmentById(R.id.my_nav_grah_host_fragment) as NavHostFragment).navController.currentDestination!!.id

    @Test
    fun settingsCheckTheSignedInUsersProPlanAndOpenTheProSettingsWhenItIsCurrent() {
        val user = openAccountSignedIn()
        click(R.id.mainSettingsFragment)
        // With no Pro node in the cloud, settings shows the could-not-verify message and does not
        // navigate away.
        assertTrue(shows(app.getString(R.string.j_could_not_verify_pro_account)))
        assertEquals(R.id.mainSettingsFragment, destination)

        click(R.id.JMainCategoriesFragment)
        // The expiry is 86,400,000 ms (one day) from now, stored as a string; together with a
        // device entry, settings opens the Pro settings screen.
        cloudRoot.child("$user/Pro").setValue(UserProData(purchaseToken = "token", skuId = "solteto_subscription_monthly",
            expiryTimeMillis = (System.currentTimeMillis() + 86_400_000).toString()))
        cloudRoot.child("$user/Devices/1").setValue(UserDevice(1))
        click(R.id.mainSettingsFragment)
        assertEquals(R.id.JProSettingsFragment, destination)
        assertTrue(activity.findViewById<View>(R.id.j_devices_recycler).isShown && shows(app.getString(R.string.pro_manage_subscription)))
        click(app.getString(R.string.pro_subscription_title)) // the subscription section folds under its title
        assertTrue(shows(app.getString(R.string.pro_subscription_title)) && !shows(app.getString(R.string.pro_manage_subscription)))
        activity.onBackPressed(); idle()
        // Going back from the Pro settings lands on the main categories screen, not on settings.
        assertEquals(R.id.JMainCategoriesFragment, destination)
    }

    @Test
    fun proDevicesAreListedAddedRenamedAndRemoved() {
        val devices = openAccountSignedIn() + "/Devices"
        cloudRoot.child("$devices/1").setValue(UserDevice(1, "Tablet", "tablet-id"))
        cloudRoot.child("$devices/2").setValue(UserDevice(2))
        // The account screen is reopened so that it loads the devices just written.
        activity.onBackPressed(); idle()
        click(R.id.user_account_data_layout)
        click(R.id.user_account_pro_row)
        assertTrue(shows("Tablet"))

        click(R.id.user_account_pro_add_device_btn)
        // Adding a device writes this device's id into the free slot 2.
        assertEquals(AppPreferences.storage.deviceId, cloud("$devices/2/deviceUniqueId").getValue(String::class.java))
        // All slots are taken and nobody paid: the list says what Pro would add.
        assertTrue(shows(app.getString(R.string.j_pro_account_devices_list_warning_explanation)))

        activity.findViewById<EditText>(R.id.user_account_pro_device_name).setText("My phone")
        // The end icon of the name field saves the new name to the cloud.
        click(com.google.android.material.R.id.text_input_end_icon)
        assertEquals("My phone", cloud("$devices/2/deviceName").getValue(String::class.java))

        val list = activity.findViewById<ViewGroup>(R.id.user_account_pro_devices_list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.j_device_name).text == "Tablet" }
            .findViewById<View>(R.id.j_device_delete_btn).performClick()
        idle()
        // Removing the Tablet resets slot 1 to a bare UserDevice(1) instead of deleting it.
        assertEquals(UserDevice(1), cloud("$devices/1").getValue(UserDevice::class.java))
        assertFalse(AppPreferences.purchases.isProSubs)
    }

    @Test
    fun aLapsedSubscriptionIsRefusedByTheLicenceCheckAndUnlocksNothing() {
        val user = openAccountSignedIn()
        val lapsed = UserProData(purchaseToken = "token", skuId = "solteto_subscription_monthly",
            expiryTimeMillis = (System.currentTimeMillis() - 86_400_000).toString())
        cloudRoot.child("$user/Pro").setValue(lapsed)
        cloudRoot.child("$user/Devices/1").setValue(UserDevice(1))
        click(R.id.JMainCategoriesFragment) // the main screen checks the subscription of a signed-in user
        assertTrue(AppPreferences.storage.isCheckSubscription) // the licence server was asked
        assertFalse(AppPreferences.purchases.isProSubs)
        assertFalse(AppPreferences.storage.isAllowedProInDevice)
        // The check leaves both the Pro node and the device entry in the cloud as they were.
        assertEquals(lapsed, cloud("$user/Pro").getValue(UserProData::class.java))
        assertEquals(UserDevice(1), cloud("$user/Devices/1").getValue(UserDevice::class.java))
    }
}
