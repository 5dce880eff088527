/*
 * Binds a fixed list of FaqItem2 entries into rows that show a question and its answer, using
 * position as both item id and view type.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.jalrinix.tidylinksv2.R
import app.model.FaqItem2

class FaqAdapter(private val faqs: List<FaqItem2>) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.bind(faqs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        return FaqViewHolder(parent).apply {
            // Holders opt out of recycling, so a row that scrolls away is discarded rather than
            // pooled for reuse.
            setIsRecyclable(false)
        }
    }

    override fun getItemCount() = faqs.size

    /**
     * Positions are usable as stable ids because the faqs list is not edited through this adapter.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getItemViewType(position: Int) = position

    class FaqViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.j_item_pro_faq, parent, false)
    ) {
        private val question = itemView.findViewById<TextView>(R.id.pro_faq_question)
        private val answer = itemView.findViewById<TextView>(R.id.pro_faq_answer)

        fun bind(faqItem: FaqItem2) {
            question.text = faqItem.question
            answer.text = faqItem.answer
        }
    }
}
