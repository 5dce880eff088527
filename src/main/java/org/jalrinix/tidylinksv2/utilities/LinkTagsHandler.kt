/*
 * Manages tag selection for a link across two lists. Tags from the view model arrive in setAllTags
 * and fill a vertical list, and tapping one moves it into a horizontal list of selected chips,
 * while tapping a chip moves it back. In step with the selection it keeps tagsAddedToLink, a
 * string of " name _" segments in selection order, which the done button renders as highlighted
 * title text and sends to the view model. restoreSelectedTags parses that same format to rebuild
 * the selection once from a saved link.
 */
package org.jalrinix.tidylinksv2.utilities

import app.category.ui.SelectedTagAdapter
import app.category.ui.TagAdapter
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CategoryItemBinding2
import app.storage.AppPreferences
import app.dialogs.EditTagDialog
import app.model.Link2
import app.model.Tag
import org.jalrinix.tidylinksv2.R
import app.util.highlightTags
import app.util.toEditable
import ui.viewmodels.JEditAndAddLinkViewModel

/**
 * A lifecycle-aware handler for the [CategoryItemBinding2].
 * Handles the interactions, logic and UI for selecting, adding and editing
 * the tags of a link.
 */
class LinkTagsHandler(
    private var binding: CategoryItemBinding2?,
    private var context: Context?,
    private var callbacks: JEditAndAddLinkViewModel?,
    lifecycle: Lifecycle
) : LifecycleObserver, TagAdapter.TagListener, EditTagDialog.EditTagListener, SelectedTagAdapter.SelectedTagListener {

    private var tagAdapter: TagAdapter? = null
    private var selectedAdapter: SelectedTagAdapter? = null
    /**
     * Set by the first restoreSelectedTags call, so later calls leave the current selection alone.
     */
    private var tagsLoaded = false
    /**
     * Tags still offered for selection; positions must match tagAdapter's rows, because taps
     * report one index used for both.
     */
    private var allTags: MutableList<Tag> = mutableListOf()
    /**
     * Selected tags in tap order, which must match the order of segments in tagsAddedToLink for
     * removeTagName to find the right span.
     */
    private var selectedTags = mutableListOf<Tag>()
    private val tagBuilder: StringBuilder = StringBuilder()
    /**
     * One segment per named selected tag, e.g. " work _ home _" after selecting work then home.
     */
    private val tagsAddedToLink: StringBuilder = StringBuilder()

    init {
        init()
        lifecycle.addObserver(this)
    }

    private fun onTagsLayoutClick(view: View) {
        toggleTagsVisibility()
    }

    private fun onTagsHeaderClick(view: View) {
        toggleTagsVisibility()
    }

    private fun toggleTagsVisibility() {
        // Only GONE counts as closed; collapsing also calls requestClose, as the note handler
        // does.
        val isVisible = binding?.categoryIcon?.container?.visibility != View.GONE
        if (!isVisible) {
            binding?.categoryIcon?.container?.visibility = View.VISIBLE
            context?.let { binding?.iconView?.setImageDrawable(ResourcesCompat.getDrawable(it.resources, R.drawable.ic_box_arrow_up_24dp, null)) }
        } else {
            callbacks?.requestClose()
            binding?.categoryIcon?.container?.visibility = View.GONE
            context?.let { binding?.iconView?.setImageDrawable(ResourcesCompat.getDrawable(it.resources, R.drawable.ic_box_arrow_down_24dp, null)) }
        }
    }

    private fun updateEmptyState(hasTags: Boolean) {
        binding?.categoryIcon?.emptyState?.tagsRecycler?.visibility = if (hasTags) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding?.categoryIcon?.emptyState?.emptyTagsText?.visibility = if (hasTags) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Each segment is a space, the name and " _", so it is name.length + 3 characters; "work" adds
     * " work _" (7 characters).
     */
    private fun appendTagName(name: String) {
        tagBuilder.clear()
        tagBuilder.append(" ")
        tagBuilder.append(name)
        tagBuilder.append(" _")

        tagsAddedToLink.append(tagBuilder.toString())
    }

    private fun removeTagName(name: String, index: Int) {
        // Prepare tag for removal
        tagBuilder.clear()
        tagBuilder.append(" ")
        tagBuilder.append(name)
        tagBuilder.append(" _")

        // The segment starts after those of the chips before it, so the chip's own segment is
        // deleted even when its text also appears inside an earlier one.
        val start = selectedTags.take(index).sumOf { t -> t.name?.let { n -> n.length + 3 } ?: 0 }
        // Example: with work and home selected the string is " work _ home _"; removing home at
        // index 1 gives start 7 and deletes characters 7 until 14, leaving " work _". Unnamed tags
        // count 0 because appendTagName never added a segment for them.
        tagsAddedToLink.delete(
            start,
            start + tagBuilder.toString().length
        )
    }

    private fun findTagByName(name: String): Pair<Tag, Int>? {
        allTags.forEach {
            if (it.name == name) return Pair(it, allTags.indexOf(it))
        }

        return null
    }

    private fun setupAddButton() {
        // Blank input is ignored; the trimmed text becomes a new tag that goes to the view model,
        // not straight into allTags.
        binding?.categoryIcon?.saveButton?.setOnClickListener({ view ->
            if (binding?.categoryIcon?.nameInput?.text.toString().trim().isEmpty()) return@setOnClickListener
            // i: Add tag to list
            val tag = Tag(name = binding?.categoryIcon?.nameInput?.text.toString().trim())
            callbacks?.insertTag(tag)
            // ii: Reset name input text UI
            binding?.categoryIcon?.nameInput?.text = "".toEditable()
            // iii: Give the counter focus
            binding?.categoryIcon?.counter?.requestFocus()
            // iv: Close keyboard
            callbacks?.requestClose()
        })
    }

    private fun setupSelectedList() {
        selectedAdapter = SelectedTagAdapter(this)
        selectedAdapter?.setTags(selectedTags)
        updateEmptyState(selectedTags.isNotEmpty())
        binding?.categoryIcon?.emptyState?.tagsRecycler?.layoutManager = LinearLayoutManager(AppPreferences.context, LinearLayoutManager.HORIZONTAL, false)
        binding?.categoryIcon?.emptyState?.tagsRecycler?.adapter = selectedAdapter
    }

    private fun setupDoneButton() {
        context?.let { binding?.categoryIcon?.toolbar?.button?.text = it.getString(R.string.j_add_selected_tag) }
        // The title is only made visible here and never hidden; onTagClick hides it when the
        // selection empties.
        binding?.categoryIcon?.toolbar?.button?.setOnClickListener({ view ->
            binding?.titleView?.text = highlightTags(tagsAddedToLink.toString())
            binding?.categoryIcon?.container?.visibility = View.GONE
            binding?.iconView?.setImageDrawable(ContextCompat.getDrawable(AppPreferences.context, R.drawable.ic_box_arrow_down_24dp))
            callbacks?.setTagsInput(tagsAddedToLink.toString())
            if (selectedTags.isNotEmpty()) {
                binding?.titleView?.visibility = View.VISIBLE
            }
        })
    }

    private fun init() {
        callbacks?.fetchTags()
        binding?.container?.setOnClickListener({ view ->
            onTagsLayoutClick(view)
        })
        binding?.titleView?.setOnClickListener({ view ->
            onTagsHeaderClick(view)
        })
        tagAdapter = TagAdapter(this)
        // reverseLayout is true, so the first tag is drawn at the bottom of the list.
        binding?.categoryIcon?.recyclerView?.layoutManager = LinearLayoutManager(AppPreferences.context, LinearLayoutManager.VERTICAL, true)
        binding?.categoryIcon?.recyclerView?.adapter = tagAdapter
        setupDoneButton()
        setupAddButton()
        setupSelectedList()
    }

    fun restoreSelectedTags(link: Link2?) {
        if (tagsLoaded) return

        val tags = link?.tagName
        if (tags != null) {
            // " work _ home _" splits into " work ", " home " and " ", trimmed to work, home and
            // an empty name. The sequence is lazy, so each lookup runs after the previous
            // selection has removed its tag from allTags, and the returned index fits the current
            // list.
            tags.split("_").asSequence()
                .map { it.trim() }
                .mapNotNull { findTagByName(it) }
                .forEach { onTagSelected(it.first, it.second) }
            // Clicking done renders the restored selection and sends it to the view model.
            binding?.categoryIcon?.toolbar?.button?.performClick()
        }

        tagsLoaded = true
    }

    fun setAllTags(list: MutableList<Tag>) {
        // The old list object is emptied before the reference is replaced; afterwards allTags is
        // the caller's own list, so selections change that list.
        allTags.clear()
        allTags = list
        tagAdapter?.setTags(list)
    }

    fun getTagsText(): String = binding?.titleView?.text.toString()

    override fun onTagSelected(tag: Tag, i: Int) {
        // Out-of-range indexes are ignored. The adapter row is removed by position but allTags by
        // equality, so both must hold the tag at the same place.
        if (i >= allTags.size) return
        tagAdapter?.removeTag(i)
        allTags.remove(tag)
        selectedTags.add(tag)
        selectedAdapter?.setTags(selectedTags)
        updateEmptyState(selectedTags.isNotEmpty())
        tag.name?.let { appendTagName(it) }
    }

    override fun onDelete(tag: Tag) {
        callbacks?.setSelectedTag(tag)
    }

    override fun onTagClick(tag: Tag, i: Int) {
        // The chip's tag goes back to the end of allTags and the whole list is re-sent to
        // tagAdapter. removeTagName runs after selectedTags.remove, and when the tag sat at
        // position i the entries before it are unchanged, so the computed start still holds.
        selectedAdapter?.removeTagAt(i)
        selectedTags.remove(tag)
        if (selectedTags.isEmpty()) binding?.titleView?.visibility = View.GONE
        allTags.add(tag)
        tagAdapter?.setTags(allTags)
        updateEmptyState(selectedTags.isNotEmpty())
        tag.name?.let { removeTagName(it, i) }
        // Clicking done refreshes the title and the view model with the shortened string.
        binding?.categoryIcon?.toolbar?.button?.performClick()
    }

    override fun onEdit(tag: Tag) {
        // The dialog reports back through onTagEdited, which hands the change to the view model.
        context?.let { EditTagDialog(it, this, tag).show() }
    }

    override fun onTagEdited(tag: Tag) {
        callbacks?.updateTag(tag)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        // allTags, selectedTags and the string buffers are kept; only views, adapters, context and
        // view model are released.
        binding = null
        callbacks = null
        tagAdapter = null
        selectedAdapter = null
        context = null
    }
}
