/*
 * Shows a bottom sheet that offers three icon or upgrade sections with prices, plus a restore
 * button. Each purchase-type button clears the binding, sends its own callback to the listener and
 * dismisses the sheet. Prices come from outside through the post methods, which move to the UI
 * thread and write into the bound text views. After the view is destroyed or a button is pressed,
 * the binding is null and any late price is silently dropped. The views are wired in
 * onViewCreated, after onCreateView has inflated the layout, and onDestroyView drops both the
 * binding and the listener.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollableContentBinding
import app.bookmarks.LollipopIcons
import app.bookmarks.MobiliarIcons
import app.category.ui.IconAdapter
import app.category.ui.LollipopIconsAdapter
import app.category.ui.MobiliarIconsAdapter
import app.model.CustomIcon
import app.storage.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.ui.activities.JMainActivity

/**
 * The listener can be given here or assigned later through the public property. While it is null,
 * button presses only dismiss the sheet.
 */
class InAppPurchasesFragment(listener: InAppPurchasesListener? = null): BottomSheetDialogFragment(),
    IconAdapter.IconListener {

    /**
     * Public so a host can attach a listener after construction. It is cleared by onDestroyView
     * and by the close button.
     */
    var listener: InAppPurchasesListener? = listener
    /**
     * Non-null only from inflation until onDestroyView or a button press. Every access uses safe
     * calls, so work done outside that window does nothing.
     */
    private var binding: ScrollableContentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_in_app_purcahases,
            container,
            false
        )

        // Ties the binding's lifecycle to the view rather than the fragment, so bound observers
        // stop when the view is torn down.
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Dropping the listener here means no purchase callback can reach the host after the view
        // is gone.
        listener = null
    }

    /**
     * Safe to call from any thread. requireActivity throws IllegalStateException if the fragment
     * is not attached when this runs.
     */
    fun postFirstPrice(price: String) {
        requireActivity().runOnUiThread {
            applyFirstPrice(price)
        }
    }

    private fun applyFirstPrice(price: String) {
        binding?.header?.emptyView?.text = price
    }

    fun postSecondPrice(price: String) {
        requireActivity().runOnUiThread {
            applySecondPrice(price)
        }
    }

    private fun applySecondPrice(price: String) {
        binding?.emptyState?.amountText?.text = price
    }

    fun postThirdPrice(price: String) {
        requireActivity().runOnUiThread {
            applyThirdPrice(price)
        }
    }

    private fun applyThirdPrice(price: String) {
        binding?.footer?.priceText?.text = price
    }

    private fun setupFirstSection() {
        binding?.header?.actionButton?.setOnClickListener {
            onFirstButtonClick(it)
        }
        // Lays out the preview icons as a single horizontal row.
        binding?.header?.listView?.layoutManager = LinearLayoutManager(
            AppPreferences.context,
            RecyclerView.HORIZONTAL,
            false
        )
        binding?.header?.listView?.adapter = MobiliarIconsAdapter()
        binding?.header?.listView?.setHasFixedSize(true)
        // The title takes the icon count, so a set of 12 icons yields the unique_set string
        // formatted with 12.
        binding?.header?.titleView?.text = getString(R.string.unique_set,
            MobiliarIcons.buildIcons().size)
    }

    private fun onFirstButtonClick(view: View) {
        // Nulling the binding first makes any price posted during or after the callback a no-op.
        binding = null
        listener?.onBuyClicked()
        dismiss()
    }

    private fun updateProSyncVisibility() {
        binding?.closeButton?.setOnClickListener {
            onProSyncClick(it)
        }
        // Visibility is changed only when the host is JMainActivity. Any other host keeps the
        // layout's default visibility.
        if (requireActivity() is JMainActivity) {
            with ((requireActivity() as JMainActivity).remoteConfig) {
                // The sync layout is shown when the remote flag is true and hidden when it is
                // false.
                binding?.footer?.syncLayout?.visibility = if (
                    getBoolean("disable_pro_sync_purchase")) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Handles the close button: dismisses the sheet without calling the listener and clears it so
     * that no later callback fires.
     */
    private fun onProSyncClick(view: View) {
        binding = null
        listener = null
        dismiss()
    }

    private fun setupSecondSection() {
        binding?.emptyState?.buyButton?.setOnClickListener {
            onSecondButtonClick(it)
        }
        binding?.emptyState?.setRecycler?.layoutManager = LinearLayoutManager(
            AppPreferences.context,
            RecyclerView.HORIZONTAL,
            false
        )
        binding?.emptyState?.setRecycler?.adapter = LollipopIconsAdapter()
        binding?.emptyState?.setRecycler?.setHasFixedSize(true)
        // Here the count comes from LollipopIcons.getCount() rather than from building the icon
        // list.
        binding?.emptyState?.titleText?.text = getString(R.string.unique_set,
            LollipopIcons.getCount())
    }

    private fun onSecondButtonClick(view: View) {
        binding = null
        listener?.onManageClicked()
        dismiss()
    }

    private fun setupThirdSection() {
        binding?.footer?.primaryButton?.setOnClickListener {
            onThirdButtonClick(it)
        }
    }

    private fun onThirdButtonClick(view: View) {
        binding = null
        listener?.onUpgradeClicked()
        dismiss()
    }

    private fun setupFourthSection() {
        binding?.toolbarContent?.actionButton?.setOnClickListener {
            onFourthButtonClick(it)
        }
    }

    private fun onFourthButtonClick(view: View) {
        binding = null
        listener?.onRestoreClicked()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each setup touches a different part of the layout, so the order of these calls does not
        // affect the result.
        setupFourthSection()
        setupSecondSection()
        setupFirstSection()
        setupThirdSection()

        updateProSyncVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Appends a marker to the shared user-flow trace every time the fragment is created,
        // including after recreation.
        val trace = AppPreferences.userFlow
        trace.append("j-")
    }

    /**
     * Required by IconAdapter.IconListener. Selecting an icon does nothing here.
     */
    override fun onIconSelected(icon: CustomIcon) { }

    /**
     * Maps one-to-one to buttons: upgrade to the footer, restore to the toolbar, buy to the
     * header, and manage to the empty-state section.
     */
    interface InAppPurchasesListener {
        fun onUpgradeClicked()
        fun onRestoreClicked()
        fun onBuyClicked()
        fun onManageClicked()
    }
}
