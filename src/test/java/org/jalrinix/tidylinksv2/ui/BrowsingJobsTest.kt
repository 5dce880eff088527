/*
 * Drives JMainActivity under Robolectric through browsing flows: onboarding, the main category
 * list, a single category's screen, private categories, multi-selection deletion, swiping a link
 * and the clipboard dialog. It also checks the adapters' filters on their own. Each test seeds
 * rows before calling start, because start builds the activity and its first screen reads the
 * database as it loads. After every action, idle pumps the main looper several times so that work
 * finished on other threads can post its results back. Assertions read the current navigation
 * destination, the data-bound views of the current fragment, and visible text gathered by walking
 * the view tree.
 */
package org.jalrinix.tidylinksv2.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.MainActivityBinding2
import app.binding.MainActivityBinding3
import app.bookmarks.SwipeActionCallback
import app.category.ui.CategoryAdapter
import app.category.ui.LinkAdapter2
import app.config.AppConstants.MAIN_CATEGORIES_ID
import app.dialogs.ClipboardDialog
import app.dialogs.CoachMarkDialog
import app.model.Category
import app.model.Link2
import app.storage.AppPreferences
import kotlinx.coroutines.GlobalScope
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.data.JAppDatabase
import org.jalrinix.tidylinksv2.ui.activities.JMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import kotlin.concurrent.thread

/**
 * Browsing: onboarding, main categories, a category's screen, private categories and
 * deleting categories, each from JMainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BrowsingJobsTest {
    /**
     * A getter, so every access reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built lazily on first use, so the database is opened only by tests that seed or read rows.
     */
    private val db by lazy { JAppDatabase.getDatabase(app, GlobalScope) }
    /**
     * Set by start. A test that restarts the activity destroys the old one first and then replaces
     * it.
     */
    private lateinit var controller: ActivityController<JMainActivity>
    private val activity get() = controller.get()

    /**
     * Twenty rounds of a 30 ms sleep plus a drain of the main looper, about 600 ms in all, give
     * background work time to finish and post back. A single drain could run before that work is
     * even queued.
     */
    private fun idle() = repeat(20) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * With onboarded true, the two preferences are set so the activity skips onboarding and the
     * what's-new step. With false they are left as they are, which lets the first test see whether
     * finishing onboarding stored them.
     */
    private fun start(onboarded: Boolean = true) {
        if (onboarded) {
            AppPreferences.storage.isFirstTimeUsingApp = false
            AppPreferences.storage.isHaveWeShownWhatsNew = true
        }
        // setup runs create, start and resume, so the first fragment is on screen before idle
        // runs.
        controller = Robolectric.buildActivity(JMainActivity::class.java).setup()
        idle()
    }

    /**
     * Rows are written on a separate thread, and join waits for that thread. The database calls
     * stay off the main thread, and every row exists before the activity starts.
     */
    private fun seed(vararg rows: Any) = thread {
        // Anything that is not a Category is cast to Link2, so passing any other type throws
        // ClassCastException.
        rows.forEach { if (it is Category) db.categoryDao().insert(it) else db.linkDao().insert(it as Link2) }
    }.join()

    /**
     * private is a string flag, "false" by default. The password test passes "true".
     */
    private fun category(id: Long, name: String, parent: Long = MAIN_CATEGORIES_ID, private: String = "false") =
        Category(id, name, private, "", "ic_work", parentId = parent)

    private fun link(id: Long, title: String, category: Long) =
        Link2(id, "https://$id.test", title, "", "icon", "01-01-2024", "", lastModified = "$id", parentCategoryId = category)

    /**
     * Each of these getters looks the fragment up again on every access, so after navigation they
     * refer to the new screen.
     */
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.my_nav_grah_host_fragment) as NavHostFragment
    private val screen: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!
    private val destination get() = navHost.navController.currentDestination!!.id
    /**
     * The tests use MainActivityBinding2 on the main categories screen and MainActivityBinding3 on
     * a single category's screen. The !! fails if the current screen's root was bound to another
     * class.
     */
    private val mainBinding get() = DataBindingUtil.getBinding<MainActivityBinding2>(screen.requireView())!!
    private val categoryBinding get() = DataBindingUtil.getBinding<MainActivityBinding3>(screen.requireView())!!

    /**
     * Walks the tree depth-first in child order and collects the text of shown TextViews with the
     * given id. isShown leaves out views hidden themselves or by a parent, so a row whose counter
     * is hidden adds nothing.
     */
    private fun texts(view: View, id: Int): List<String> = when {
        view is TextView && view.id == id && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /**
     * Returns the first shown TextView whose whole text equals the argument, searching
     * depth-first. When a text appears twice, for example in the breadcrumb and in a list, the one
     * earlier in the tree wins.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the nearest clickable parent of the text, as a finger on it would. */
    private fun tap(text: String) {
        var view: View = find(activity.window.decorView, text) ?: error("no '$text' on screen")
        // Climbs to the first ancestor that has a click listener, since rows may listen on the row
        // rather than on the label. If no ancestor has one, the cast fails when the walk reaches
        // the window's root.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    private fun choosePopupItem(title: String) {
        // Reads the most recent popup window Robolectric recorded, so the sort button must have
        // been clicked just before.
        val content = shadowOf(app).latestPopupWindow.contentView
        // The content is either the ListView itself or a wrapper whose first child is the list.
        val list = content as? ListView ?: (content as ViewGroup).getChildAt(0) as ListView
        // Matches each adapter item's toString against the title. first throws if no entry
        // matches.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        // Runs the list's item click listener with a freshly made row view, as a tap on that row
        // would.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        idle()
    }

    @Test
    fun firstRunShowsOnboardingAndFinishingItLandsOnMainCategoriesForGood() {
        start(onboarded = false)
        assertEquals(R.id.JOnBoardingFragment, destination)
        activity.findViewById<View>(R.id.skipText).performClick()
        idle()
        assertEquals(R.id.JMainCategoriesFragment, destination)
        controller.pause().stop().destroy()

        // start(onboarded = false) leaves the preferences untouched this time. Landing on main
        // categories shows that skipping stored the finished onboarding.
        start(onboarded = false)
        assertEquals(R.id.JMainCategoriesFragment, destination)
    }

    @Test
    fun mainCategoriesShowCountsSortAndSwitchBetweenGridAndList() {
        // Seeded out of id order: Art 2, Work 1 and Zoo 3 at the top level, Tools under Work,
        // links a and b in Work, and link c at the top level.
        seed(category(2, "Art"), category(1, "Work"), category(3, "Zoo"), category(4, "Tools", parent = 1),
            link(1, "a", 1), link(2, "b", 1), link(3, "c", MAIN_CATEGORIES_ID))
        start()
        val list = mainBinding.categoriesRecycler
        // Names come out alphabetically. Only Work shows a link count (2, for a and b) and a
        // subcategory sum (1, for Tools).
        assertEquals(listOf("Art", "Work", "Zoo"), texts(list, R.id.category_name))
        assertEquals(listOf("2"), texts(list, R.id.j_category_numb_links))
        assertEquals(listOf("1 Categories"), texts(list, R.id.category_subcategories_sum))
        // The counter holds only the link outside every category: link c.
        assertEquals("1", mainBinding.linkCountView.text.toString())

        mainBinding.sortButton.performClick()
        choosePopupItem(activity.getString(R.string.j_sort_by_last_added))
        // Last added gives ids 3, 2, 1 rather than the seeding order 2, 1, 3, so the order follows
        // the ids.
        assertEquals(listOf("Zoo", "Art", "Work"), texts(list, R.id.category_name))
        mainBinding.sortButton.performClick()
        choosePopupItem(activity.getString(R.string.j_sort_by_first_added))
        assertEquals(listOf("Work", "Art", "Zoo"), texts(list, R.id.category_name))

        // Compares constantState because two loads of the same drawable resource are distinct
        // objects that share it.
        fun shows(columns: Int, icon: Int) {
            assertEquals(columns, (mainBinding.categoriesRecycler.layoutManager as StaggeredGridLayoutManager).spanCount)
            assertEquals(AppCompatResources.getDrawable(activity, icon)!!.constantState, mainBinding.horizontalToggle.drawable.constantState)
        }
        shows(2, R.drawable.ic_categories_horizontally_24dp)
        mainBinding.horizontalToggle.performClick()
        idle()
        shows(1, R.drawable.ic_categories_vertically_24dp)
        // After a restart the one-column layout and its icon come back, so the choice outlives the
        // activity.
        controller.pause().stop().destroy()
        start()
        shows(1, R.drawable.ic_categories_vertically_24dp)
    }

    @Test
    fun aCategoryShowsHintsOnceSortsAndFiltersItsLinksAndDrillsThroughTheBreadcrumb() {
        seed(category(1, "Work"), category(4, "Tools", parent = 1), link(1, "alpha", 1), link(2, "beta", 1))
        start()
        tap("Work")
        // Opening a category the first time shows a coach mark. It is dismissed so the list
        // underneath can be checked.
        assertTrue(ShadowDialog.getLatestDialog() is CoachMarkDialog)
        ShadowDialog.getLatestDialog().dismiss()
        val links = categoryBinding.categoriesList
        assertEquals(listOf("alpha", "beta"), texts(links, R.id.j_link_title))

        // backImage opens the sort popup menu here. Its listener is then called directly with the
        // menu item instead of tapping the menu.
        categoryBinding.backImage.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_sort_links_by_last_added))
        idle()
        // Last added puts beta (id 2) before alpha (id 1).
        assertEquals(listOf("beta", "alpha"), texts(links, R.id.j_link_title))
        // With submit false the query only filters the list: "alp" keeps alpha.
        categoryBinding.navigationBinding.searchView.setQuery("alp", false)
        idle()
        assertEquals(listOf("alpha"), texts(links, R.id.j_link_title))

        // Opens the subcategory. The breadcrumb then holds both names in order, while the header
        // shows only Tools.
        tap("Tools")
        assertEquals(listOf("Work", "Tools"), texts(activity.window.decorView, R.id.j_category_on_stack_name))
        assertEquals(listOf("Tools"), texts(activity.window.decorView, R.id.j_category_name))
        // find reaches the breadcrumb's "Work" and tapping it returns to that level.
        tap("Work")
        assertEquals(listOf("Work"), texts(activity.window.decorView, R.id.j_category_name))
        // Only one dialog was ever shown, so returning to Work through the breadcrumb does not
        // repeat the coach mark.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aPrivateCategoryOpensOnlyWithItsPassword() {
        seed(category(1, "Secret", private = "true"))
        start()
        tap("Secret")
        var dialog = ShadowDialog.getLatestDialog()
        // Confirming with an empty field sets an error on the input instead of closing the dialog.
        dialog.findViewById<View>(R.id.password_confirm).performClick()
        assertEquals(activity.getString(R.string.password_empty), dialog.findViewById<EditText>(R.id.password_input).error.toString())
        dialog.findViewById<EditText>(R.id.password_input).setText("1234")
        dialog.findViewById<View>(R.id.password_confirm).performClick()
        idle()
        assertEquals(R.id.JCategoryFragment, destination)
        // The latest dialog is dismissed before the back press returns to the main list.
        ShadowDialog.getLatestDialog().dismiss()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        // The password is asked for again on the next opening.
        tap("Secret")
        dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.password_input)
        input.setText("0000")
        dialog.findViewById<View>(R.id.password_confirm).performClick()
        idle()
        // A wrong password sets an error and the screen does not change. The same dialog then
        // accepts the right one and closes.
        assertEquals(activity.getString(R.string.password_wrong), input.error.toString())
        assertEquals(R.id.JMainCategoriesFragment, destination)
        input.setText("1234")
        dialog.findViewById<View>(R.id.password_confirm).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(R.id.JCategoryFragment, destination)
    }

    @Test
    fun categoriesDeletedInMultiSelectionTakeTheirSubtreesAndLinks() {
        // Work holds link a and Tools, and Tools holds Old with link b. Art holds link c.
        seed(category(1, "Work"), category(2, "Art"), category(4, "Tools", parent = 1), category(5, "Old", parent = 4),
            link(1, "a", 1), link(2, "b", 5), link(3, "c", 2))
        start()
        // selectButton enters multi-selection, where tapping a category selects it instead of
        // opening it.
        mainBinding.selectButton.performClick()
        idle()
        tap("Work")
        activity.findViewById<View>(R.id.multiselection_delete).performClick()
        idle()
        // Read on another thread, as in seed. Only Art and its link c remain, so Tools, Old and
        // links a and b went with Work.
        thread {
            assertEquals(listOf("Art"), db.categoryDao().getAll().map { it.name })
            assertEquals(listOf("c"), db.linkDao().getAll().map { it.title })
        }.join()
        assertEquals(listOf("Art"), texts(mainBinding.categoriesRecycler, R.id.category_name))
    }

    @Test
    fun swipingALinkRightOpensItsEditForm() {
        seed(category(1, "Work"), link(1, "alpha", 1))
        start()
        tap("Work")
        val list = categoryBinding.categoriesList
        // onSwiped is called directly with RIGHT instead of simulating a drag. The callback is
        // built on the list's own adapter.
        SwipeActionCallback(list.adapter as LinkAdapter2).onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.RIGHT)
        idle()
        assertEquals(R.id.JSaveLinkFragment, destination)
    }

    @Test
    fun theClipboardDialogClosesItselfAfterSixSeconds() {
        // Nothing listens on port 1, so the page fetch fails at once and the dialog shows the URL.
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://127.0.0.1:1/www.page"))
        start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ClipboardDialog && dialog.isShowing)
        // Advances the paused looper's clock by six seconds, which runs the delayed close without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun listFiltersMatchAnyCaseAndAnEmptyQueryShowsAll() {
        // The adapters are used without an activity. Filter results are posted to the main looper,
        // so each filter call is followed by idle.
        val categories = CategoryAdapter(null, false)
        categories.updateCategories(mutableListOf(category(1, "Work"), category(2, "Network"), category(3, "Art")))
        categories.filter.filter("WOR")
        idle()
        // Case is ignored and the query may match inside a name: "WOR" keeps Work and Network (ids
        // 1 and 2) but not Art.
        assertEquals(listOf(1L, 2L), (0 until categories.itemCount).map { categories.getItemId(it) })
        // An empty query brings back all three categories.
        categories.filter.filter("")
        idle()
        assertEquals(3, categories.itemCount)

        val links = LinkAdapter2(null)
        links.replaceLinks(listOf(link(1, "GitHub", 1), link(2, "Docs", 1)))
        links.filter.filter("git")
        idle()
        // links holds the filtered list: "git" keeps only GitHub.
        assertEquals(listOf("GitHub"), links.links.map { it.title })
        links.filter.filter("")
        idle()
        assertEquals(2, links.itemCount)
    }
}
