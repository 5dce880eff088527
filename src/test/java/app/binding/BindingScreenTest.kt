/*
 * Checks data binding from the view side under Robolectric. One test builds a link-editing view
 * model on an in-memory Room database through the link, category and tag sync controllers, binds
 * it into the inflated link form, and confirms that a title set on the model reaches both text
 * views. The other test inflates the bottom app bar layout and confirms that each generated field
 * points at the view with the matching id. The form binding gets a lifecycle owner that is already
 * RESUMED, so values the binding observes are delivered while the test runs.
 */
package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.room.Room
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.sync.TagSyncController
import kotlinx.coroutines.Dispatchers
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.data.JAppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.viewmodels.JEditAndAddLinkViewModel

/**
 * Joins src/test/java with the binding classes and view models it uses (README, files out of the
 * build).
 */
@RunWith(RobolectricTestRunner::class)
class BindingScreenTest {

    @Test
    fun titleSetOnTheViewModelShowsInTheLinkForm() {
        val app = RuntimeEnvironment.getApplication()
        // In-memory, so nothing outlives the test. allowMainThreadQueries lets DAO calls run on
        // the Robolectric test thread, which is the main thread.
        val db = Room.inMemoryDatabaseBuilder(app, JAppDatabase::class.java).allowMainThreadQueries().build()
        val viewModel = JEditAndAddLinkViewModel(Dispatchers.Main, Dispatchers.IO,
            LinkSyncController(db.linkDao()), CategorySyncController(db.categoryDao()), TagSyncController(db.tagDao()))
        // A hand-made owner whose state the test sets directly, so no activity or fragment is
        // needed to host the binding.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        // Wrapping the application in LayoutTheme lets theme attributes that the layouts reference
        // resolve during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.LayoutTheme))

        val binding: CustomLinkBaseBinding = DataBindingUtil.inflate(inflater, R.layout.j_fragment_custom_link, null, false)
        binding.lifecycleOwner = owner
        binding.viewModel = viewModel
        // Applies the initial bound values first, so the next flush only carries the title change.
        binding.executePendingBindings()
        viewModel.setTitle("Kotlin docs")
        // Bindings are normally applied on the next frame. A second flush pushes the new title
        // into the views before the assertions read them.
        binding.executePendingBindings()

        assertEquals("Kotlin docs", binding.favouriteField.titleText.text.toString())
        assertEquals("Kotlin docs", binding.favouriteField.input.text.toString())
        // The database is closed only after both assertions pass. A failed assertion leaves it
        // open until the in-memory instance is dropped.
        db.close()
    }

    @Test
    fun theAppBarBindingHandsOnItsChips() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.LayoutTheme))
        val binding: AppBarBinding = DataBindingUtil.inflate(inflater, R.layout.db_category_bottom_appbar, null, false)
        // The ids are compared element by element in a fixed order, so a field bound to the wrong
        // view changes one position and fails the assertion.
        assertEquals(listOf(R.id.j_appbar_add_link, R.id.j_appbar_bottom_chip_group, R.id.j_appbar_move_all, R.id.j_appbar_search,
                R.id.j_appbar_share_all, R.id.j_appbar_sort_by, R.id.j_appbar_subcategories),
            listOf(binding.jAppbarAddLink, binding.jAppbarBottomChipGroup, binding.jAppbarMoveAll, binding.jAppbarSearch,
                binding.jAppbarShareAll, binding.jAppbarSortBy, binding.jAppbarSubcategories).map { it.id })
    }
}
