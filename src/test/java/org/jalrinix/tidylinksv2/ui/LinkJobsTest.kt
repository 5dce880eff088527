/*
 * Drives JMainActivity under Robolectric to check what a user can do with links: opening them
 * online and offline, swipe deletion with undo, favourite and note, sharing, moving, the
 * favourites and last-added tabs, and search. Before each test, seed writes three categories and
 * three links into the app database. A test then builds the activity through start or openWork,
 * finds views by walking the window's view tree, and acts on them. Because work posted to the main
 * looper only runs when the test drives it, every action is followed by idle. Results are then
 * read back from views, started intents, toasts or database rows fetched through io.
 */
package org.jalrinix.tidylinksv2.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.SwipeActionCallback
import app.category.ui.LinkAdapter2
import app.config.AppConstants.MAIN_CATEGORIES_ID
import app.model.Category
import app.model.Link2
import app.storage.AppPreferences
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.data.JAppDatabase
import org.jalrinix.tidylinksv2.ui.activities.JMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The link jobs through JMainActivity: Work holds GitHub and the favourite Kotlin docs; the
 * private Secret holds the favourite Hidden page; Home is empty.
 */
@RunWith(RobolectricTestRunner::class)
class LinkJobsTest {
    /**
     * A getter, so each use returns the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var db: JAppDatabase
    private lateinit var activity: JMainActivity
    private lateinit var controller: ActivityController<JMainActivity>
    /**
     * Reads through activity, so it can only be used after start has run.
     */
    private val root get() = activity.window.decorView

    @Before
    fun seed() {
        // These flags are written before the activity is built, so its startup reads these values
        // rather than first-run defaults.
        AppPreferences.storage.isFirstTimeUsingApp = false
        AppPreferences.storage.isHaveWeShownWhatsNew = true
        AppPreferences.storage.isShowSingleCategoryCoachMark = true
        // The scope is given a fresh Job, tied to nothing else in the test.
        db = JAppDatabase.getDatabase(app, CoroutineScope(Job()))
        // io blocks until the inserts finish, so the rows exist before any activity is started.
        io {
            // Secret is the only category whose third field is "true"; the favourites and search
            // tests expect it and its link to be left out.
            listOf(Category(1, "Work", "false", "main_category", "ic_work", parentId = MAIN_CATEGORIES_ID),
                Category(2, "Home", "false", "main_category", "ic_work", parentId = MAIN_CATEGORIES_ID),
                Category(3, "Secret", "true", "main_category", "ic_work", parentId = MAIN_CATEGORIES_ID)).forEach { db.categoryDao().insert(it) }
            // Links 12 and 13 start as favourites. Link 13 sits under Secret, and link 11 is the
            // only one that is not a favourite.
            db.linkDao().insertAll(listOf(
                Link2(11, "https://github.com/jalrinix", "GitHub", "Work", tagName = "code", body = "<p>GitHub page</p>", parentCategoryId = 1),
                Link2(12, "https://kotlinlang.org/docs", "Kotlin docs", "Work", tagName = "lang", body = "<p>Kotlin page</p>", isFavourite = 1, parentCategoryId = 1),
                Link2(13, "https://hidden.example/", "Hidden page", "Secret", isFavourite = 1, parentCategoryId = 3)))
        }
    }

    /**
     * Runs the block on a new single-thread executor and waits on get, so database calls stay off
     * the main thread; a failure comes back wrapped in ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T>(block).get()
    /**
     * Yields null once the row is gone, which is how the swipe tests tell that a link was deleted.
     */
    private fun link(id: Long) = io { db.linkDao().getAll().singleOrNull { it.id == id } }
    /**
     * Twenty rounds of a 30 ms real sleep followed by 20 ms of looper time. Worker threads thus
     * get about 600 ms to post their results, and the main clock moves 400 ms.
     */
    private fun idle() = repeat(20) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    /**
     * Pre-order, depth-first list of the view and all its descendants, so the order matches the
     * layout's order.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
    /**
     * Keeps only shown link-title views, in tree order, so list assertions check both content and
     * on-screen order.
     */
    private fun texts(view: View) = all(view).filter { it is TextView && it.isShown && it.id == R.id.j_link_title }.map { (it as TextView).text.toString() }

    /** Taps the nearest clickable view holding this text, as a finger on it would. */
    private fun tap(text: String, within: View = root) {
        // first throws if no shown TextView has exactly this text.
        var view: View? = all(within).first { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs to the nearest ancestor with a click listener; if none is found, the !! on the
        // next line fails.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    private fun start() {
        // setup takes the activity through create, start and resume, so its views exist once this
        // returns.
        controller = Robolectric.buildActivity(JMainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    private fun openWork(): RecyclerView {
        start()
        tap("Work")
        // More than one link list can exist at once, so the visible one is picked.
        return all(root).filterIsInstance<RecyclerView>().first { it.adapter is LinkAdapter2 && it.isShown }
    }

    /** Presses a button of the row showing this title. */
    private fun press(list: RecyclerView, title: String, button: Int) =
        list.findViewHolderForAdapterPosition((list.adapter as LinkAdapter2).links.indexOfFirst { it.title == title })!!
            .itemView.findViewById<View>(button).performClick()

    /**
     * With no active network info, the app's connectivity check sees the device as offline.
     */
    private fun goOffline() = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    @Test
    fun aLinkOpensInTheBrowserOnlineAndOfflineTellsThereIsNoConnection() {
        val list = openWork()
        press(list, "GitHub", R.id.j_link_layout)
        // nextStartedActivity takes the intent off the queue, so the later assertNull sees only
        // what the second press started.
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://github.com/jalrinix", browser.dataString)
        // Signed out, the stored pages are dropped when the list loads, so offline there is nothing to show.
        goOffline()
        press(list, "GitHub", R.id.j_link_layout)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.fui_no_internet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineASignedInUserReadsTheStoredPage() {
        // The user is signed in before the activity is built, so the list loads with the stored
        // pages kept.
        AppPreferences.storage.userAccountFirebaseId = "ana"
        AppPreferences.storage.isLoggedIn = true
        FirebaseAuth.getInstance().signInWithTypedAccount("ana@example.test", "Ana")
        val list = openWork()
        goOffline()
        press(list, "GitHub", R.id.j_link_layout)
        idle()
        // requireView throws if the sheet fragment has no view yet.
        val sheet = activity.supportFragmentManager.findFragmentByTag("webviewProDialog")!!.requireView()
        assertEquals("GitHub", sheet.findViewById<TextView>(R.id.sheet_html_title).text.toString())
        // The shadow WebView records the HTML handed to loadDataWithBaseURL, which is the stored
        // body of link 11.
        assertEquals("<p>GitHub page</p>", shadowOf(sheet.findViewById<WebView>(R.id.sheet_html_body)).lastLoadDataWithBaseURL.data)
        controller.recreate() // turned while the sheet shows: the system makes it again
    }

    @Test
    fun aSwipedLinkComesBackOnUndoAndFavouriteAndNoteAreSaved() {
        val list = openWork()
        val adapter = list.adapter as LinkAdapter2
        // A left swipe on position 0 (GitHub) takes the row out of the adapter at once.
        SwipeActionCallback(adapter).onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        assertEquals(listOf("Kotlin docs"), adapter.links.map { it.title })
        // Undo is pressed as soon as the message shows, before it can time out.
        val main = shadowOf(Looper.getMainLooper())
        // Runs main-looper tasks one at a time until the snackbar's action button exists, never
        // letting its timeout run. If the queue empties first, the click below fails.
        while (root.findViewById<View>(com.google.android.material.R.id.snackbar_action) == null && !main.isIdle) main.runOneTask()
        root.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        idle()
        assertEquals(listOf("GitHub", "Kotlin docs"), texts(list))
        // The row is still in the database after undo, so the deletion is not written at swipe
        // time.
        assertEquals("GitHub", link(11)?.title)
        // Without undo the deletion is made when the message times out.
        SwipeActionCallback(adapter).onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        idle()
        assertNull(link(11))

        // Kotlin docs starts as favourite 1; one press flips it, so 0 is expected below.
        press(list, "Kotlin docs", R.id.j_link_favourite)
        press(list, "Kotlin docs", R.id.j_link_note)
        val note = ShadowDialog.getLatestDialog()
        // The note dialog is the latest dialog; its text is set directly and then saved through
        // the confirm button.
        note.findViewById<TextView>(R.id.j_dialog_note_text_input).text = "read later"
        note.findViewById<View>(R.id.j_compound_confirm_btn).performClick()
        idle()
        assertEquals(0, link(12)?.isFavourite)
        assertEquals("read later", link(12)?.note)
    }

    @Test
    fun twoLinksSwipedAwayInARowAreBothDeleted() {
        val list = openWork()
        // The second swipe comes before any idle, while the first deletion is still waiting. After
        // the first removal, position 0 holds Kotlin docs, so both rows are swiped.
        repeat(2) { SwipeActionCallback(list.adapter as LinkAdapter2).onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT) }
        idle()
        assertEquals(listOf(null, null), listOf(link(11), link(12)))
    }

    @Test
    fun favouritesAndLastAddedListTheirLinksWithoutThoseOfPrivateCategories() {
        start()
        // Hidden page is also a favourite, but only Kotlin docs is expected because its category
        // is private.
        root.findViewById<View>(R.id.JFavoritesFragment).performClick()
        idle()
        assertEquals(listOf("Kotlin docs"), texts(root))
        root.findViewById<View>(R.id.JLastAddedFragment).performClick()
        idle()
        // The expected order puts link 12 before link 11, the reverse of the order they were
        // inserted.
        assertEquals(listOf("Kotlin docs", "GitHub"), texts(root))
    }

    @Test
    fun aLinkAndAllLinksOfACategoryAreShared() {
        // A link with an empty category name whose parent is MAIN_CATEGORIES_ID is listed among
        // the links without a category.
        io { db.linkDao().insert(Link2(14, "https://loose.example/", "Loose", "", parentCategoryId = MAIN_CATEGORIES_ID)) }
        start()
        (root.findViewById<View>(R.id.j_links_without_category_count_layout).parent as View).performClick()
        idle()
        val loose = root.findViewById<RecyclerView>(R.id.j_links_without_category_recycler)
        press(loose, "Loose", R.id.j_link_share)
        val shared = shadowOf(app).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", "https://loose.example/"), listOf(shared.action, shared.type, shared.getStringExtra(Intent.EXTRA_TEXT)))
        press(loose, "Loose", R.id.j_link_layout)
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)

        // openWork calls start again, so a second activity is built and root now points to it.
        val list = openWork()
        press(list, "Kotlin docs", R.id.j_link_share)
        val one = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, one.action)
        assertEquals("https://kotlinlang.org/docs", one.getStringExtra(Intent.EXTRA_TEXT))
        root.findViewById<View>(R.id.category_menu_share).performClick()
        // The category share goes out as a chooser, with the ACTION_SEND intent inside its
        // EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        val all = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, all.action)
        // The text is the category name, a colon, and then each link numbered from 0 in list
        // order, with a space and blank line after each.
        assertEquals("Work: \n\n0-https://github.com/jalrinix \n\n1-https://kotlinlang.org/docs \n\n", all.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun allLinksOfACategoryMoveToAnother() {
        openWork()
        root.findViewById<View>(R.id.category_menu_move_links).performClick()
        idle()
        // The tap is limited to the dialog's own views, so the Home label on the main screen is
        // not hit.
        tap("Home", ShadowDialog.getLatestDialog().window!!.decorView)
        // Both Work links now point to Home (2), while the Secret link stays at 3; this relies on
        // getAll returning rows in id order.
        assertEquals(listOf(2L, 2L, 3L), io { db.linkDao().getAll().map { it.parentCategoryId } })
        root.findViewById<View>(R.id.category_menu_move_links).performClick()
        idle()
        // No assertion follows; the activity is recreated while the picker is still open.
        controller.recreate() // turned while the picker shows: the system makes it again
    }

    @Test
    fun searchFindsLinksByTitleUrlAndTagAndCategoriesByNameAndOpensThem() {
        start()
        root.findViewById<View>(R.id.JSearchFragment).performClick()
        idle()
        // single fails unless the search screen holds exactly one TabLayout.
        val tabs = all(root).filterIsInstance<TabLayout>().single()
        // Selects a tab, then sets the query without submitting it; it returns root so found can
        // search the whole window.
        fun search(tab: Int, query: String): View {
            tabs.getTabAt(tab)!!.view.performClick()
            idle()
            all(root).filterIsInstance<SearchView>().first { it.isShown }.setQuery(query, false)
            idle()
            return root
        }
        fun found(view: View, id: Int) = all(view).filter { it.isShown && it.id == id }.map { (it as TextView).text.toString() }
        // Tab 0 matches titles regardless of case: "KOT" finds Kotlin docs.
        assertEquals(listOf("Kotlin docs"), found(search(0, "KOT"), R.id.j_item_search_title))
        // Hidden page belongs to the private Secret category, so it is never found.
        assertEquals(emptyList<String>(), found(search(0, "hidden"), R.id.j_item_search_title))
        assertEquals(listOf("GitHub"), found(search(1, "github.com"), R.id.j_item_search_title))
        assertEquals(listOf("Kotlin docs"), found(search(2, "lang"), R.id.j_item_search_title))
        all(root).first { it.isShown && it.id == R.id.j_item_search_layout }.performClick()
        assertEquals("https://kotlinlang.org/docs", shadowOf(app).nextStartedActivity.dataString)
        // Tab 3 searches categories by name; Secret stays hidden here too.
        assertEquals(listOf("Home"), found(search(3, "ho"), R.id.item_select_category_name))
        assertEquals(emptyList<String>(), found(search(3, "secret"), R.id.item_select_category_name))
        search(3, "wor")
        tap("Work")
        assertEquals("Work", root.findViewById<TextView>(R.id.j_category_name).text.toString())
    }
}
