package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchBaseBinding as LinkTagsBinding
import app.category.ui.SelectedTagAdapter as ChipsAdapter
import app.category.ui.TagAdapter as TagsAdapter
import app.dialogs.EditTagDialog as TagOptionsDialog
import app.model.Tag
import app.storage.AppPreferences
import app.util.toEditable
import com.google.android.material.textfield.TextInputLayout
import org.jalrinix.tidylinksv2.R
import ui.viewmodels.AddLinkFromOutsideViewModel

class TagsWidgetHandler(
    private var tagsBinding: LinkTagsBinding?,
    private var context: Context?,
    private var addLinkFromOutViewModel: AddLinkFromOutsideViewModel?,
    lifecycle: Lifecycle
)   : DefaultLifecycleObserver, TagsAdapter.TagListener, TagOptionsDialog.EditTagListener,
    ChipsAdapter.SelectedTagListener {
    /**
     * Tags shown in the available list. selectedTags holds those shown as chips.
     */
    private var removedTags = mutableListOf<Tag>()
    private val selectedTags = ArrayList<Tag>()
    private val chipBuilder = StringBuilder()
    /**
     * Summary of selected tags as " name _" segments, e.g. " home _ work _".
     */
    private val tagsAddedTolink = StringBuilder()
    private var tagsAdapter: TagsAdapter?
    private var chipsAdapter: ChipsAdapter?

    init {
        // Start loading the tags
        addLinkFromOutViewModel?.fetchTags()
        tagsAdapter = TagsAdapter(this)
        tagsBinding?.tagsList?.run {
            layoutManager = LinearLayoutManager(AppPreferences.context)
            adapter = tagsAdapter
        }

        // Set the end icon on click
        tagsBinding?.root?.findViewById<TextInputLayout>(R.id.tag_widget__textinput)?.setEndIconOnClickListener { addTagFromInput() }

        // Set the selected tags in chip format
        chipsAdapter = ChipsAdapter(listener = this)
        // selectedTags is empty here, so the selected layout starts hidden.
        chipsAdapter?.setTags(selectedTags)
        tagsBinding?.showSelectedTags(selectedTags.isNotEmpty())
        tagsBinding?.selectedTagsList?.run {
            layoutManager = LinearLayoutManager(AppPreferences.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = chipsAdapter
        }
        // Add a class as a lifecycle observer
        lifecycle.addObserver(this)
    }

    override fun onDelete(tag: Tag) {
        addLinkFromOutViewModel?.selectTag(tag)
    }

    override fun onTagSelected(tag: Tag, index: Int) {
        // Ignore positions outside the available tags
        if (index >= removedTags.size) {
            return
        }
        // Remove the tag from the available tags adapter
        tagsAdapter?.removeTag(index)
        removedTags.remove(tag)
        selectedTags.add(tag)
        chipsAdapter?.setTags(selectedTags)
        tagsBinding?.showSelectedTags(selectedTags.isNotEmpty())

        // Tags without a name get no summary segment.
        tag.name?.let {
            // Append the tag to the tags summary
            chipBuilder.clear()
            chipBuilder.append(" ")
            chipBuilder.append(it)
            chipBuilder.append(" _")

            val newSummary = tagsAddedTolink.append(chipBuilder.toString())
            addLinkFromOutViewModel?.setTagsText(newSummary.toString())
        }

    }

    /**
     * Reverses onTagSelected: the chip and summary segment go away and the tag rejoins the
     * available list.
     */
    override fun onTagClick(tag: Tag, index: Int) {
        // Remove the tag from the chip list
        chipsAdapter?.removeTagAt(index)
        selectedTags.remove(tag)

        removedTags.add(tag)
        // Update the adapter to display the removed tag
        // The available list is rebuilt entirely from removedTags.
        tagsAdapter?.setTags(removedTags)

        tagsBinding?.showSelectedTags(selectedTags.isNotEmpty())

        tag.name?.let {
            // Update the tags summary to reflect the removed tag
            chipBuilder.clear()
            chipBuilder.append(" ")
            chipBuilder.append(it)
            chipBuilder.append(" _")
            val chip = chipBuilder.toString()
            // The segment starts after those of the chips before it, so exactly one segment is
            // deleted. Removing "home" from " home _ work _" deletes 0..7, leaving " work _". The
            // summary must hold the segment at that offset, or delete may throw.
            val chipIndex = selectedTags.take(index).sumOf { t -> t.name?.let { n -> n.length + 3 } ?: 0 }
            tagsAddedTolink.delete(chipIndex, chipIndex + chipBuilder.toString().length)
            addLinkFromOutViewModel?.setTagsText(tagsAddedTolink.toString())
        }

    }

    override fun onEdit(tag: Tag) {
        // No dialog once onDestroy has cleared the context.
        val dialog =
            context?.let {
                TagOptionsDialog(it,this, tag)
            }
        dialog?.show()
    }

    override fun onTagEdited(tag: Tag) {
        addLinkFromOutViewModel?.updateTag(tag)
    }

    /**
     * The tags of the store, less those already chosen, make the available list.
     */
    fun setTags(tags: List<Tag>) {
        removedTags = tags.filterNot { it in selectedTags }.toMutableList()
        tagsAdapter?.setTags(removedTags)
    }

    /**
     * The summary of the chosen tags, as the link stores it.
     */
    fun getTagsText(): String = tagsAddedTolink.toString()

    /**
     * The end icon of the tag field adds its trimmed text as a new tag; blank text is ignored.
     */
    private fun addTagFromInput() {
        val name = tagsBinding?.tagInput?.text.toString().trim()
        if (name.isEmpty()) return
        addLinkFromOutViewModel?.insertTag(Tag(name = name))
        tagsBinding?.tagInput?.text = "".toEditable()
    }

    private fun LinkTagsBinding.showSelectedTags(show: Boolean) {
        selectedTagsList.visibility = if (show) View.VISIBLE else View.GONE
        emptyText.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * After this, later callbacks do nothing through the safe calls.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Clear the binding instance
        this.tagsBinding = null
        this.addLinkFromOutViewModel = null
        this.tagsAdapter = null
        this.chipsAdapter = null
        this.context = null
    }
}
