/*
 * Shows the backgrounds of one numbered section in a vertical list and reports the user's choices
 * to a Listener. The section number lives in the fragment arguments, set by newInstance, and is
 * read on each access, so the adapter and the select action use the same value. After the view is
 * created, the recycler is set up, the add button is hidden, the title shows the free label, and
 * the two buttons get their click handlers.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding
import app.category.ui.BackgroundAdapter
import org.jalrinix.tidylinksv2.R

class IconsSetFragment(
    private var listener: Listener? = null
): Fragment(), BackgroundAdapter.BackgroundListener {

    /**
     * requireArguments throws when no arguments were set, so the fragment is meant to be created
     * through newInstance.
     */
    val sectionNumber: Int get() = requireArguments().getInt("section_number")

    private var binding: RecyclerListBinding? = null

    interface Listener {
        fun onBackgroundPicked(background: String)
        fun onBackClick()
        fun onSectionPicked(sectionNumber: Int)
    }

    companion object Factory {
        fun newInstance(sectionNumber: Int, listener: Listener?): IconsSetFragment {
            val fragment = IconsSetFragment(listener)
            val args = Bundle()
            // Stored under "section_number" and read back from there, so it survives recreation.
            args.putInt("section_number", sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.icons_set_container, container, false )
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    private fun setupRecycler() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = BackgroundAdapter(this, sectionNumber)
        // Tells the list that its own size does not change when the adapter contents change, so it
        // can skip re-measuring.
        binding?.recyclerView?.setHasFixedSize(true)
    }

    private fun onBackClicked(v: View) {
        listener?.onBackClick()
    }

    private fun onSelectClicked(v: View) {
        listener?.onSectionPicked(sectionNumber)
    }

    private fun updateFreeLabel() {
        binding?.addButton?.visibility = View.GONE
        binding?.titleView?.let { freeLabel ->
            freeLabel.visibility = View.VISIBLE
            freeLabel.text = getString(R.string.free)
        }
    }

    override fun onBackgroundSelected(backgroundSelected: String) {
        listener?.onBackgroundPicked(backgroundSelected)
        // Dropping the listener means only the first picked background is reported.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        updateFreeLabel()
        binding?.backButton?.setOnClickListener { onBackClicked(it) }
        binding?.addButton?.setOnClickListener { onSelectClicked(it) }
    }
}
