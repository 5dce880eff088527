/*
 * Drives the app's editing flows under Robolectric: creating and editing categories, adding links
 * by hand or from the clipboard, the full link form, sharing text into the save screen, and the
 * action receiver. A local HttpServer answers every path with a page titled "Page " plus that
 * path, so a shown title proves which address was fetched. offline is an https address on a closed
 * loopback port, so a fetch from it fails. The helpers search the window in front, either the
 * latest showing dialog or the current activity. Database reads run on a side thread through io.
 */
package org.jalrinix.tidylinksv2.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bookmarks.SwipeActionCallback
import app.category.ui.LinkAdapter2
import app.config.AppConstants.MAIN_CATEGORIES_ID
import app.dialogs.CategoryDialog2
import app.model.Category
import app.model.Link2
import app.storage.AppPreferences
import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.GlobalScope
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.data.JAppDatabase
import org.jalrinix.tidylinksv2.services.ActionBroadcastReceiver
import org.jalrinix.tidylinksv2.ui.activities.AddLinkFromOutsideActivity
import org.jalrinix.tidylinksv2.ui.activities.CustomTabSettingsActivity
import org.jalrinix.tidylinksv2.ui.activities.JMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The editing jobs from the program's own start: categories, the link form, quick add, sharing.
 * Pages come from a 127.0.0.1 server; an https address on a closed local port fails as offline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EditJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val db by lazy { JAppDatabase.getDatabase(app, GlobalScope) }
    /**
     * The activity searched by root when no dialog is showing. The share test switches it between
     * two activities.
     */
    private lateinit var screen: Activity
    private lateinit var server: HttpServer
    /**
     * Base address built from the port the server received when it was bound to port 0.
     */
    private val page get() = "http://127.0.0.1:${server.address.port}"
    /**
     * Binds a loopback socket to a free port, reads the port and closes the socket at once, so
     * connections to that port are refused. Being lazy, the port is chosen once per test.
     */
    private val offline by lazy { "https://127.0.0.1:" + ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort } }

    @Before
    fun serve() {
        // Port 0 lets the system pick a free port, and a backlog of 0 selects the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val html = "<html><head><title>Page ${exchange.requestURI.path}</title></head><body><p>Text</p></body></html>".toByteArray()
            exchange.sendResponseHeaders(200, html.size.toLong())
            // The body written must match the length given in sendResponseHeaders. Closing the
            // body ends the exchange.
            exchange.responseBody.use { it.write(html) }
        }
        server.start()
    }

    /**
     * The argument 0 stops the server at once, without waiting for open exchanges.
     */
    @After
    fun stop() = server.stop(0)

    private fun idle() = repeat(20) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Idles for up to 50 rounds, about 30 seconds, and stops idling once check holds. The final
     * assertTrue fails the test if check never becomes true.
     */
    private fun waitFor(check: () -> Boolean) { repeat(50) { if (!check()) idle() }; assertTrue(check()) }
    /**
     * Runs read on a new thread and joins it. The join makes result visible to this thread, and
     * the database calls stay off the main thread.
     */
    private fun <T> io(read: () -> T): T { var result: Any? = null; thread { result = read() }.join(); @Suppress("UNCHECKED_CAST") return result as T }
    /**
     * When a dialog is showing, it is searched instead of the activity, so finds and clicks land
     * in the window in front.
     */
    private fun root(): View = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: screen.window.decorView
    /**
     * A lazy pre-order walk over shown views. The children of a hidden group are skipped along
     * with it.
     */
    private fun all(view: View = root()): Sequence<View> = sequence {
        if (view.isShown) yield(view)
        if (view.isShown && view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }
    private fun find(text: String, view: View = root()) = all(view).firstOrNull { it is TextView && it.text.toString() == text }
    private fun shows(text: String) = find(text) != null
    /**
     * Climbs to the first ancestor that has a click listener, then requires it to have some
     * height. A view collapsed to zero height fails as unreachable instead of being clicked.
     */
    private fun click(view: View) {
        var clicked = view
        while (!clicked.hasOnClickListeners()) clicked = clicked.parent as View
        assertTrue("$clicked can't be reached", clicked.height > 0)
        clicked.performClick()
        idle()
    }
    private fun click(text: String) = click(find(text)!!)
    private fun click(id: Int) = click(root().findViewById<View>(id))
    /**
     * Setting the text directly fires the field's text watchers as typing would. idle then lets
     * them act.
     */
    private fun type(id: Int, text: String) { root().findViewById<TextView>(id).text = text; idle() }
    /**
     * Unlike type, no idle follows, so the next click settles the change.
     */
    private fun input(layoutId: Int, text: String) = root().findViewById<TextInputLayout>(layoutId).editText!!.setText(text)
    /**
     * Counts the shown ImageButtons placed directly inside a FrameLayout, in tree order. The tests
     * pair index 2 with the stored colour "violet".
     */
    private fun colour(index: Int) = all().filter { it is ImageButton && it.parent is FrameLayout }.elementAt(index)
    private fun clip(url: String) = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", url))
    /**
     * Snapshots keyed by name or by URL, so rows sharing a key collapse to the last one.
     */
    private fun categories() = io { db.categoryDao().getAll() }.associateBy { it.name }
    private fun links() = io { db.linkDao().getAll() }.associateBy { it.url }
    private fun tags() = io { db.tagDao().getAllTags() }.map { it.name }
    private fun category(id: Long, name: String, parent: Long = MAIN_CATEGORIES_ID) =
        Category(id, name, "false", "", "ic_work", background = "no_custom_background_selected", parentId = parent)
    private fun link(id: Long, url: String, category: Long) =
        Link2(id, url, "title $id", "", "ic_work", "01-01-2024", "", lastModified = "", isFavourite = 0, parentCategoryId = category)

    /**
     * Sets three preferences, then inserts the rows off the main thread before building the
     * activity, so its first screen reads them. Called again with no rows, it opens a fresh
     * activity on the same database.
     */
    private fun start(vararg categories: Category, links: List<Link2> = listOf()) {
        AppPreferences.storage.isFirstTimeUsingApp = false
        AppPreferences.storage.isHaveWeShownWhatsNew = true
        AppPreferences.storage.isShowSingleCategoryCoachMark = true
        io { categories.forEach { db.categoryDao().insert(it) }; db.linkDao().insertAll(links) }
        screen = Robolectric.buildActivity(JMainActivity::class.java).setup().get()
        idle()
    }

    /**
     * Opens the category dialog's name editor, fills it and confirms. The dialog stays open for
     * further choices.
     */
    private fun nameCategory(name: String) {
        click(R.id.category_name_handler_text)
        type(R.id.category_name_handler_edit_text, name)
        click(R.id.category_name_handler_update_btn)
    }

    /**
     * The button picks the outcome: j_manually_save_directly_btn saves at once, and
     * j_manually_edit_save_directly_btn opens the link form.
     */
    private fun addByHand(url: String, button: Int) {
        click(R.id.fab)
        click(R.id.j_add_manually_btn)
        type(R.id.j_manually_add_link_edit_text, url)
        click(button)
    }

    @Test
    fun aCategoryAndASubcategoryAreCreatedWithTheirLooksAndAnEmptyNameIsRefused() {
        start(category(1, "Work"))
        click(R.id.fab)
        click(R.id.create_category_clipboard_btn)
        // Create with no name shows the refusal message and keeps the dialog open.
        click("Create")
        assertTrue(shows("You must write a name"))
        nameCategory("Books")
        click(R.id.toggle_emoticons_btn)
        type(R.id.categoy_image_handler_emoji_edit_text, "📚")
        // The third colour in tree order, which the assertion below expects to be stored as
        // "violet".
        click(colour(2))
        click("Private")
        click("Create")
        assertTrue(shows("Books"))

        click(R.id.fab)
        click(R.id.create_category_clipboard_btn)
        nameCategory("Novels")
        click(R.id.make_it_subcategory_of_btn)
        click("Books")
        click(R.id.add_background_btn)
        // The second background item, which is stored as ic_background_1.
        click(all().filter { it.id == R.id.item_category_background_view }.elementAt(1))
        click("Create")
        val books = categories()["Books"]!!
        // isPrivate is compared as the string "true", and parentId as the top-level id.
        assertEquals(listOf("📚", "violet", "true", MAIN_CATEGORIES_ID), listOf(books.emoji, books.color, books.isPrivate, books.parentId))
        val novels = categories()["Novels"]!!
        assertEquals(listOf("ic_background_1", books._id), listOf(novels.background, novels.parentId))
    }

    @Test
    fun anEditedCategoryTakesItsNewNameIconColourAndParentAndItsLinksAndSubcategoriesFollow() {
        start(category(1, "Work"), category(2, "Art"), category(3, "Tools", parent = 1), links = listOf(link(1, "https://a.test", 1)))
        click("Work")
        // The last child of the toolbar background opens the edit dialog for the current category.
        click(screen.findViewById<ViewGroup>(R.id.toolbar_background).let { it.getChildAt(it.childCount - 1) })
        nameCategory("Job")
        click(R.id.add_icon_btn)
        // Jumps to the third icon set without animation. Its fourth default icon is stored as
        // ic_free_icon_4.
        root().findViewById<ViewPager2>(R.id.icons_sets_pager).setCurrentItem(2, false)
        idle()
        click(all().filter { it.id == R.id.default_icon }.elementAt(3))
        click(colour(2))
        click(R.id.make_it_subcategory_of_btn)
        click("Art")
        click("Update")
        assertTrue(shows("Job"))
        val job = categories()["Job"]!!
        assertEquals(listOf("ic_free_icon_4", "violet", 2L), listOf(job.image, job.color, job.parentId))
        // The rename reaches stored copies too: Tools' parentName, and the link's parentCategory
        // and parentCategoryIcon, follow Work's new name and icon.
        assertEquals("Job", categories()["Tools"]!!.parentName)
        assertEquals(listOf("Job", "ic_free_icon_4"), links()["https://a.test"]!!.let { listOf(it.parentCategory, it.parentCategoryIcon) })
    }

    @Test
    fun quickAddSavesATypedOrCopiedUrlInNoCategoryOpensTheFormAndNamesTheCategoryOfADuplicate() {
        // $page/kept already exists in Work, so adding it again must report the duplicate and name
        // Work.
        start(category(1, "Work"), links = listOf(link(1, "$page/kept", 1)))
        addByHand("$page/typed", R.id.j_manually_save_directly_btn)
        addByHand("$page/kept", R.id.j_manually_save_directly_btn)
        waitFor { shows("This link is already saved in") }
        assertTrue(shows("Work"))
        ShadowDialog.getLatestDialog().dismiss()
        addByHand("$page/form", R.id.j_manually_edit_save_directly_btn)
        // The form fetched the page, as its title "Page /form" shows.
        waitFor { shows("Page /form") }

        clip("$offline/www.first")
        // A new activity reads the clipboard as it starts and offers "Save in…" for the copied
        // address.
        start()
        waitFor { shows("Save in…") }
        click("Save in…")
        // The second address is copied while the activity is open, and the fab then offers Save
        // for it.
        clip("$offline/second")
        click(R.id.fab)
        click("Save")
        val untitled = "Link without a title"
        val noCategory = mapOf("$page/typed" to "Page /typed", "$offline/www.first" to untitled, "$offline/second" to untitled)
        // All three addresses end up with no category. The two offline ones, whose fetch fails,
        // get the untitled text, while the typed one keeps its page title.
        waitFor { noCategory == links().values.filter { it.parentCategoryId == MAIN_CATEGORIES_ID }.associate { it.url to it.title } }
    }

    @Test
    fun theLinkFormWarnsOfAnAddressThatIsNoWebLinkAndFetchesAValidOneOnce() {
        start(category(1, "Work"))
        // Text that is not a web address is refused with a toast.
        addByHand("not a link", R.id.j_manually_edit_save_directly_btn)
        assertEquals(app.getString(R.string.j_invalid_url), ShadowToast.getTextOfLatestToast())
        start()
        addByHand("$offline/new", R.id.j_manually_edit_save_directly_btn)
        // Waits until no category dialog is showing for the offline address.
        waitFor { ShadowDialog.getShownDialogs().none { it is CategoryDialog2 && it.isShowing } }
        // Still one toast: the failed fetch of the offline address adds none beyond the
        // invalid-address toast.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun theLinkFormSavesEveryFieldAndReturnsAndAnEditedLinkIsUpdated() {
        start(category(1, "Work"), category(2, "Art"), links = listOf(link(1, "https://kept.test", 1)))
        addByHand("$page/form", R.id.j_manually_edit_save_directly_btn)
        waitFor { shows("Page /form") }
        click("Title")
        input(R.id.j_custom_link_title_textinput, "My title")
        click(R.id.j_custom_link_title_update_btn)
        click("Note")
        input(R.id.j_custom_link_note_input_layout, "My note")
        click(R.id.j_custom_link_note_update_btn)
        click("Category")
        screen.findViewById<SearchView>(R.id.j_search_widget_box).setQuery("Ar", false)
        idle()
        click("Art")
        click("Tags")
        for (name in listOf("news", "old")) { type(R.id.j_new_tag_edit_text, name); click(R.id.j_custom_link_tag_create_btn) }
        fun tagRow(name: String) = find(name)!!.parent as View
        // tagRow is the parent of the tag's label, which also holds the row's edit and delete
        // buttons.
        click(tagRow("old").findViewById<View>(R.id.j_tag_edit))
        type(R.id.edit_text_alert_dialog_input, "older")
        click(R.id.edit_text_alert_dialog_confirm_btn)
        click(tagRow("older").findViewById<View>(R.id.j_tag_delete))
        // Undo brings the tag back before the deletion is stored.
        click("Undo")
        assertEquals(listOf("news", "older"), tags())
        click(tagRow("older").findViewById<View>(R.id.j_tag_delete))
        // Advances the looper clock by five seconds without an Undo, after which the deletion is
        // stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        idle()
        assertEquals(listOf("news"), tags())
        click("news")
        click("Add the selected tags")
        // The second child of the Favourite row is its toggle. The saved link then has isFavourite
        // 1.
        click((find("Favourite")!!.parent as ViewGroup).getChildAt(1))
        val preview = screen.findViewById<View>(R.id.j_link_layout)
        // The selected tag appears in the preview as " news  ", the same string stored in tagName.
        assertTrue(find("My title", preview) != null && find(" news  ", preview) != null)
        click("Save")
        assertTrue(shows("Links without a category"))
        val saved = links()["$page/form"]!!
        // Category 2 is Art, chosen through the category search with "Ar".
        assertEquals(listOf("My title", "My note", 2L, 1, " news  "), listOf(saved.title, saved.note, saved.parentCategoryId, saved.isFavourite, saved.tagName))

        click("Work")
        val list = all().filterIsInstance<RecyclerView>().first { it.adapter is LinkAdapter2 }
        // Swiping right on the first link in Work opens the form for kept.test as an edit.
        SwipeActionCallback(list.adapter as LinkAdapter2).onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.RIGHT)
        idle()
        click("Title")
        input(R.id.j_custom_link_title_textinput, "Renamed")
        click(R.id.j_custom_link_title_update_btn)
        click("Save")
        assertTrue(shows("Renamed") && shows("Work"))
        // Editing replaces the title but keeps the category and the original dateSaved.
        assertEquals(listOf("Renamed", 1L, "01-01-2024"), links()["https://kept.test"]!!.let { listOf(it.title, it.parentCategoryId, it.dateSaved) })
    }

    @Test
    fun aSharedLinkIsSavedWithACategoryCreatedOnTheWayItsTagsAndNote() {
        io { db.categoryDao().insert(category(1, "Work")) }
        // The URL sits inside other text. The fetched title "Page /shared" shows that the share
        // screen picked it out.
        val shared = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look: $page/shared")
        val share = Robolectric.buildActivity(AddLinkFromOutsideActivity::class.java, shared).setup().get()
        screen = share
        waitFor { shows("Page /shared") }
        click(R.id.add_link_from_outside_preview_categories)
        click("Work")
        click(R.id.add_link_from_outside_preview_categories)
        // Adding a category from the share screen starts JMainActivity for a result. The test
        // builds that activity from the started intent, because Robolectric only records the
        // start.
        click(R.id.select_category_widget_add)
        val request = shadowOf(share).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(JMainActivity::class.java, request.intent).setup().get()
        screen = editor
        idle()
        nameCategory("Fresh")
        click("Create")
        assertTrue(editor.isFinishing)
        // Hands the editor's result code and data back to the share screen, as the system would on
        // return.
        shadowOf(share).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        screen = share
        idle()
        click(R.id.add_link_from_outside_preview_tags)
        for (name in listOf("news", "a b", "c", "b")) {
            type(R.id.tag_widget_edit_text, name)
            // The end icon of the tag input creates the typed tag, and clicking the tag's name
            // then selects it.
            click(screen.findViewById<View>(R.id.tag_widget__textinput).findViewById<View>(com.google.android.material.R.id.text_input_end_icon))
            click(name)
        }
        // Unselecting "b" takes its own part out of the tags, not the "b" inside "a b".
        click(all().first { it.id == R.id.j_selected_tag_name && (it as TextView).text.toString() == "b" })
        click(R.id.add_link_from_outside_preview_note)
        type(R.id.note_widget_input, "shared note")
        click(R.id.note_widget_done_btn)
        click(R.id.add_link_from_outside_save_btn)
        assertTrue(share.isFinishing)
        val link = links()["$page/shared"]!!
        // Selected tags are stored as " name _" pieces in selection order, so news, a b and c give
        // " news _ a b _ c _", with b gone.
        assertEquals(listOf("Page /shared", categories()["Fresh"]!!._id, " news _ a b _ c _", "shared note"),
            listOf(link.title, link.parentCategoryId, link.tagName, link.note))
    }

    @Test
    fun theActionReceiverOpensTheShareScreenWithAUrlOrTheCustomTabSettingsScreen() {
        // Sends an intent carrying the source extra, plus the URL as data when one is given, to a
        // new receiver. It returns the activity intent the receiver started.
        fun receive(source: Int, url: String? = null): Intent {
            val action = Intent().putExtra("org.example.tidylinksv2.ACTION_SOURCE", source)
            ActionBroadcastReceiver().onReceive(app, if (url == null) action else action.setData(Uri.parse(url)))
            return shadowOf(app).nextStartedActivity
        }
        // Source 1 with a URL starts the share screen, which shows both the fetched title and the
        // address.
        val share = receive(1, "$page/clip")
        screen = Robolectric.buildActivity(AddLinkFromOutsideActivity::class.java, share).setup().get()
        waitFor { shows("Page /clip") && shows("$page/clip") }
        val settings = receive(2)
        assertEquals(CustomTabSettingsActivity::class.java.name, settings.component!!.className)
        val tabs = Robolectric.buildActivity(CustomTabSettingsActivity::class.java, settings).setup().get()
        // Once set up, the settings screen holds exactly one fragment.
        assertEquals(1, tabs.supportFragmentManager.fragments.size)
    }
}
