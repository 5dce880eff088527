/*
 * Shows a fixed list of tutorials as single-line rows. A tap anywhere on a row passes the item's
 * own tag number to a TutorialListener, not its position. Holders opt out of recycling and every
 * position has its own view type, so a row is never reused for another tutorial.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.jalrinix.tidylinksv2.R
import app.model.TutorialItem

class TutorialAdapter(private val listener: TutorialListener, private val tutorials: List<TutorialItem>) : RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {
    interface TutorialListener {
        fun onTutorialClick(tag: Int)
    }

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        holder.bind(tutorials[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        return TutorialViewHolder(parent).apply {
            setIsRecyclable(false)
        }
    }

    override fun getItemCount() = tutorials.size

    override fun getItemId(position: Int) = position.toLong()

    override fun getItemViewType(position: Int) = position

    class TutorialViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_single_line_text, parent, false)
    ) {
        private val title = itemView.findViewById<TextView>(R.id.item_single_line_text_title)

        fun bind(tutorialItem: TutorialItem, listener: TutorialListener) {
            title.text = tutorialItem.name

            // The reported value comes from tutorialItem.tag, so the listener does not depend on
            // list order.
            itemView.setOnClickListener { listener.onTutorialClick(tutorialItem.tag) }
        }
    }
}
