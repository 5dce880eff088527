package app.solteto.core.ui.linkedition

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.LinkTagsBinding
import dialog.TagOptionsDialog
import extensions.visibleIf
import listeners.TagsEndIconListener
import model.Tag
import util.appContext

class TagsWidgetHandler(
    private var tagsBinding: LinkTagsBinding?,
    private var context: Context?,
    private var addLinkFromOutViewModel: AddLinkFromOutsideViewModel?,
    lifecycle: Lifecycle
)   : DefaultLifecycleObserver, TagsAdapter.Listener, TagOptionsDialog.Listener,
    ChipsAdapter.Listener {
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
        tagsBinding?.tagsRecyclerView?.run {
            layoutManager = LinearLayoutManager(appContext())
            adapter = tagsAdapter
        }

        // Set the end icon on click
        tagsBinding?.tagsInputLayout?.setEndIconOnClickListener(TagsEndIconListener(this))

        // Set the selected tags in chip format
        chipsAdapter = ChipsAdapter(listener = this)
        // selectedTags is empty here, so the selected layout starts hidden.
        chipsAdapter?.renderChips(selectedTags)
        tagsBinding?.selectedTagsLayout?.visibleIf(selectedTags.isNotEmpty())
        tagsBinding?.chipsRecyclerView?.run {
            layoutManager = LinearLayoutManager(appContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = chipsAdapter
        }
        // Add a class as a lifecycle observer
        lifecycle.addObserver(this)
    }

    override fun onTagSelected(tag: Tag) {
        addLinkFromOutViewModel?.selectedTag?.value = tag
    }

    override fun onTagRestored(tag: Tag, index: Int) {
        // Ignore positions outside the available tags
        if (index >= removedTags.size) {
            return
        }
        // Remove the tag from the available tags adapter
        tagsAdapter?.run {
            val from: MutableList<Tag> = items
            from.addAll(tags)
            from.removeAt(index)
            // tags is refilled from the combined list before items is cleared.
            tags.clear()
            tags.addAll(from)
            items.clear()
            refresh()
        }
        removedTags.remove(tag)
        selectedTags.add(tag)
        chipsAdapter?.renderChips(selectedTags)
        tagsBinding?.selectedTagsLayout?.visibleIf(selectedTags.isNotEmpty())

        // Tags without a name get no summary segment.
        tag.name?.let {
            // Append the tag to the tags summary
            chipBuilder.clear()
            chipBuilder.append(" ")
            chipBuilder.append(it)
            chipBuilder.append(" _")

            val newSummary = tagsAddedTolink.append(chipBuilder.toString())
            addLinkFromOutViewModel?.tagsSummary?.value = newSummary.toString()
        }

    }

    /**
     * Reverses onTagRestored: the chip and summary segment go away and the tag rejoins the
     * available list.
     */
    override fun onTagRemoved(tag: Tag, index: Int) {
        // Remove the tag from the chip list
        chipsAdapter?.removeChip(index)
        selectedTags.remove(tag)

        removedTags.add(tag)
        // Update the adapter to display the removed tag
        tagsAdapter?.run {
            val tags = tags
            tags.clear()
            // The available list is rebuilt entirely from removedTags.
            tags.addAll(removedTags)
            refresh()
        }

        tagsBinding?.selectedTagsLayout?.visibleIf(selectedTags.isNotEmpty())

        tag.name?.let {
            // Update the tags summary to reflect the removed tag
            chipBuilder.clear()
            chipBuilder.append(" ")
            chipBuilder.append(it)
            chipBuilder.append(" _")
            val chip = chipBuilder.toString()
            // Both lookups find the first match, so exactly one segment is deleted. Removing
            // "home" from " home _ work _" deletes 0..7, leaving " work _". The segment must be
            // present, or indexOf gives -1 and delete throws.
            val chipIndex = tagsAddedTolink.indexOf(chip)
            val removeIndex = tagsAddedTolink.indexOf(
                chipBuilder.toString()
            )
            tagsAddedTolink.delete(chipIndex, removeIndex + chipBuilder.toString().length)
            addLinkFromOutViewModel?.tagsSummary?.value = tagsAddedTolink.toString()
        }

    }

    override fun onTagLongClick(tag: Tag) {
        // No dialog once onDestroy has cleared the context.
        val dialog =
            context?.let {
                TagOptionsDialog(it,this, tag)
            }
        dialog?.show()
    }

    override fun onTagDeleteRequested(tag: Tag) {
        addLinkFromOutViewModel?.deleteTag(tag)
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
