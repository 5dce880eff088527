/*
 * Wires two RecyclerViews to settings adapters. The primary list shows the help entries and the
 * secondary list shows the premium entry. A tap on either forwards the item's tag value to the
 * TagListener. Call clearListener when the host goes away so that later taps are dropped.
 */
package app.bookmarks

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.ui.MainSettingsAdapter
import app.category.ui.MainSettingsAdapter2
import app.model.MainSettingsItem
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.SettingsItem

/**
 * Builds and fills the lists that contain settings entries for the app
 */
class SettingsPanel(listener: TagListener) {

    interface TagListener {
        fun onTagSelected(tag: String)
    }

    /**
     * Nullable so clearListener can drop the reference; the adapter callbacks read it at click
     * time through a safe call.
     */
    private var listener: TagListener? = listener

    private val primaryAdapter = MainSettingsAdapter {
        this.listener?.onTagSelected(it.tag.value)
    }
    private val secondaryAdapter = MainSettingsAdapter2 {
        this.listener?.onTagSelected(it.tag.value)
    }

    fun clearListener() {
        listener = null
    }

    /**
     * Text comes from the view's resources, so any attached view can serve as the source.
     */
    private fun buildPremiumItems(root: View): List<MainSettingsItem> {
        val list = mutableListOf<MainSettingsItem>()
        list += MainSettingsItem(SettingsItem.SHOW_PRICING_PLAN, root.resources.getString(R.string.shop_upgrade_explanation), R.drawable.ic_premium_24dp)
        return list
    }

    private fun buildHelpItems(root: View): List<MainSettingsItem> {
        val list = mutableListOf<MainSettingsItem>()
        list += MainSettingsItem(SettingsItem.SUPPORT, root.resources.getString(R.string.j_help), R.drawable.ic_info_24dp)
        list += MainSettingsItem(SettingsItem.RATE, root.resources.getString(R.string.j_rate_the_app), R.drawable.ic_hand_24dp)
        list += MainSettingsItem(SettingsItem.INVITE_FRIENDS, root.resources.getString(R.string.invite_friends), R.drawable.ic_notes_24dp)

        return list
    }

    fun setupPrimaryList(recyclerView: RecyclerView)
    {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = primaryAdapter

        // Adds to whatever the adapter already holds; no clear happens here.
        primaryAdapter.addItems(buildHelpItems(recyclerView))
    }

    fun setupSecondaryList(recyclerView: RecyclerView)
    {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = secondaryAdapter

        refreshSecondaryItems(recyclerView)
    }

    fun refreshSecondaryItems(source: View)
    {
        // Clearing first means repeated refreshes replace the premium entry instead of stacking
        // copies of it.
        secondaryAdapter.items.clear()

        secondaryAdapter.addItems(buildPremiumItems(source))
    }


}
