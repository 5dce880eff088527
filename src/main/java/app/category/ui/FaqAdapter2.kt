/*
 * Shows a fixed list of FaqItem question and answer rows and forwards taps on each row's button to
 * a FaqListener with that item's videoUrl. onCreateViewHolder inflates a row, and bind fills in
 * the text and chooses the button's visibility and label from videoUrl. getItemViewType gives rows
 * with a non-empty videoUrl type -1, which onCreateViewHolder turns into non-recyclable holders,
 * and gives every other row its own position as its type.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.FaqItem
import org.jalrinix.tidylinksv2.R

class FaqAdapter2(
    private val listener: FaqListener,
    private val faqList: List<FaqItem>
) : RecyclerView.Adapter<FaqAdapter2.FaqViewHolder>() {

    init {
        // Ids come from getItemId, which returns the position, so each row's id equals its index
        // in faqList.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.bind(faqList[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val holder = FaqViewHolder(parent)
        if (viewType == -1) {
            holder.setIsRecyclable(false)
        } else {
            holder.setIsRecyclable(true)
        }
        return holder
    }

    override fun getItemCount(): Int = faqList.size

    interface FaqListener {
        fun openVideo(url: String)
    }

    class FaqViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.j_item_faq, parent, false)
    ) {
        private val questionView: TextView = itemView.findViewById(R.id.faq_question)
        private val answerView: TextView = itemView.findViewById(R.id.faq_answer)
        private val videoButton: TextView = itemView.findViewById(R.id.faq_item_btn)
        /**
         * This is read once per holder and compared in bind against the videoUrl of each item
         * bound to the holder.
         */
        private val privacyPolicyUrl: String = itemView.context.getString(R.string.privacy_policy_url)

        fun bind(faqItem: FaqItem, listener: FaqListener) {
            questionView.text = faqItem.question
            answerView.text = faqItem.answer
            // An empty videoUrl hides the button. A videoUrl equal to privacyPolicyUrl shows the
            // button with the privacy policy label. Any other URL shows the button and leaves its
            // current text unchanged.
            when (faqItem.videoUrl) {
                "" -> {
                    videoButton.visibility = View.GONE
                }
                privacyPolicyUrl -> {
                    videoButton.visibility = View.VISIBLE
                    videoButton.text = itemView.context.getString(R.string.j_privacy_policy)
                }
                else -> {
                    videoButton.visibility = View.VISIBLE
                }
            }
            // The listener is set on every bind, even when the button is gone, and replaces any
            // earlier one. The raw videoUrl is passed on, and it may be the privacy policy URL.
            videoButton.setOnClickListener {
                listener.openVideo(faqItem.videoUrl)
            }
        }
    }

    /**
     * This is true for any non-empty videoUrl, including the privacy policy URL.
     */
    private fun hasVideo(item: FaqItem): Boolean {
        return item.videoUrl != ""
    }

    // Items with a link get view type -1, whose holders are not recycled
    override fun getItemViewType(position: Int): Int {
        return if (hasVideo(faqList[position])) {
            -1
        } else {
            position
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()
}
