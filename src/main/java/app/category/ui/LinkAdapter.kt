/*
 * Shows links as rows with title, tag and URL, and lets them be narrowed by a text filter.
 * updateLinks sets both the full list (allLinks) and the shown list (links). LinkFilter searches
 * allLinks in performFiltering, which runs on a worker thread, and publishResults swaps in a fresh
 * copy as links before redrawing every row. Row taps go to a LinkListener for open, edit and
 * delete. A row leaves the shown list only when the caller invokes removeLink.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.highlightTags
import java.util.Locale
import org.jalrinix.tidylinksv2.R
import app.model.Link2 as JLink

class LinkAdapter(private var listener: LinkListener?) : RecyclerView.Adapter<LinkAdapter.LinkViewHolder>(), Filterable {
    private var filter: LinkFilter? = null
    // 0 filters by title, any other value by URL
    private var mode: Int = 0
    /**
     * links is what the RecyclerView shows; allLinks is the unfiltered source that every filter
     * pass starts from.
     */
    private var links: MutableList<JLink> = mutableListOf()
    private var allLinks: MutableList<JLink> = mutableListOf()

    init {
        setHasStableIds(false)
    }

    /**
     * Removes the link from the shown list only and animates the removal at position, so position
     * must be the link's index in links before the call.
     */
    fun removeLink(link: JLink, position: Int) {
        links.remove(link)
        notifyItemRemoved(position)
    }

    fun notifyListenerEmpty() {
        listener?.onListEmpty()
    }

    /**
     * Matching is a case-insensitive substring test that uppercases both sides with the default
     * locale. For example, "git" matches the title "GitHub Docs" because "GITHUB DOCS" contains
     * "GIT".
     */
    private inner class LinkFilter : Filter() {
        private fun filterByTitle(constraint: CharSequence): MutableList<JLink> {
            val nList = mutableListOf<JLink>()
            for (link in allLinks) {
                // Every link in allLinks must have a non-null title, or the !! throws a
                // NullPointerException.
                if (link.title!!.uppercase(Locale.getDefault()).contains(constraint.toString().uppercase(Locale.getDefault()))) {
                    nList.add(link)
                }
            }
            return nList
        }

        private fun filterByUrl(constraint: CharSequence): MutableList<JLink> {
            val nList = mutableListOf<JLink>()
            for (link in allLinks) {
                // The same rule applies to url: a link with a null url throws here.
                if (link.url!!.uppercase(Locale.getDefault()).contains(constraint.toString().uppercase(Locale.getDefault()))) {
                    nList.add(link)
                }
            }
            return nList
        }

        private fun filterLinks(constraint: CharSequence): MutableList<JLink> {
            return when (mode) {
                0 -> filterByTitle(constraint)
                else -> filterByUrl(constraint)
            }
        }

        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            val results = Filter.FilterResults()
            // A null or empty constraint skips matching and restores the whole allLinks list.
            if (constraint != null && constraint.length > 0) {
                filterLinks(constraint)
                results.count = filterLinks(constraint).size
                results.values = filterLinks(constraint)
            } else {
                results.count = allLinks.size
                results.values = allLinks
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults) {
            @Suppress("UNCHECKED_CAST")
            links = (results.values as List<JLink>).toMutableList()
            notifyDataSetChanged()
        }
    }

    interface LinkListener {
        fun onListEmpty()

        fun onLinkEdit(link: JLink)

        fun onLinkDelete(link: JLink, position: Int)

        fun onLinkOpen(link: JLink)
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val rLink: JLink? = links[position]
        if (rLink != null) {
            // The listener must be set by bind time; a null listener throws here because of the !!
            // assertion.
            holder.bind(rLink, listener!!, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
        return LinkViewHolder(parent).apply {
            setIsRecyclable(true)
        }
    }

    fun updateLinks(newLinks: List<JLink>) {
        links.clear()
        // Each list gets its own copy of newLinks, so later changes to the caller's list or to
        // links do not reach allLinks.
        links = newLinks.toMutableList()
        allLinks = newLinks.toMutableList()
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return when (filter) {
            // Creates the LinkFilter on the first request and returns the same instance
            // afterwards.
            null -> LinkFilter().also { filter = it }
            else -> filter!!
        }
    }

    override fun getItemCount() = links.size

    override fun getItemId(position: Int) = position.toLong()

    class LinkViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.j_item_search, parent, false)) {
        private val title = itemView.findViewById<TextView>(R.id.j_item_search_title)
        private val tag = itemView.findViewById<TextView>(R.id.j_item_search_tag)
        private val url = itemView.findViewById<TextView>(R.id.j_item_search_url)
        private val edit = itemView.findViewById<ImageButton>(R.id.j_item_search_edit)
        private val delete = itemView.findViewById<ImageButton>(R.id.j_item_search_delete)
        private val l = itemView.findViewById<LinearLayout>(R.id.j_item_search_layout)

        // A null or empty tagName uses INVISIBLE, which hides the text but keeps its space in the
        // layout.
        private fun bindTag(link: JLink) {
            // Starts hidden so a recycled row never keeps a previous link's tag.
            tag.visibility = View.INVISIBLE
            if (link.tagName != null) {
                tag.visibility = when {
                    link.tagName!!.isNotEmpty() -> {
                        tag.text = highlightTags(link.tagName!!)
                        View.VISIBLE
                    }
                    else -> View.INVISIBLE
                }
            }
        }

        // A null title or url clears that view's text.
        fun bind(link: JLink, listener: LinkListener, position: Int) {
            title.text = link.title

            url.text = link.url

            bindTag(link)

            l.setOnClickListener { listener.onLinkOpen(link) }

            edit.setOnClickListener { listener.onLinkEdit(link) }

            delete.setOnClickListener {
                // Reads the holder's current position at tap time instead of the bound position,
                // so earlier removals don't shift the reported index. Taps while the row has no
                // position, such as during its removal, are ignored.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) listener.onLinkDelete(link, pos)
            }
        }
    }
}
