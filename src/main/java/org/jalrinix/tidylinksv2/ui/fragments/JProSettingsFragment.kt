/*
 * Shows the pro account settings screen in three collapsible sections: this device's name with the
 * user's device list from Firebase, the subscription expiry with a link to manage it, and a FAQ
 * list with a contact button. The setup order matters: onCreate builds the back callback,
 * onCreateView gets the view model and inflates the binding, onViewCreated registers the callback,
 * and onActivityCreated wires up each section. The devices adapter sends every list change to
 * onDevicesUpdated, which caches the list that renaming and slot claiming search. Both the back
 * button and the system back press go to the main categories screen.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.firebase.ui.database.FirebaseRecyclerOptions
import app.storage.AppPreferences
import app.binding.AbstractPopupMenuBinding
import app.bookmarks.FaqProvider
import app.category.ui.FaqAdapter
import app.model.UserDevice
import app.util.hideKeyboard
import app.util.showToast
import app.util.toEditable
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.ui.adaptersFirebase.JFirebaseDevicesAdapter
import ui.viewmodels.AccountViewModel2
import app.callbacks.FragmentCallback

/**
 * Implements the adapter's DeviceActionListener, so list changes and delete taps on a device row
 * come back to this fragment.
 */
class JProSettingsFragment : FrameworkFragment(), JFirebaseDevicesAdapter.DeviceActionListener {

    /**
     * Created in setupDevicesList; onDestroyView clears its listener and drops it.
     */
    private var devicesAdapter: JFirebaseDevicesAdapter? = null

    /**
     * Null before onCreateView and after onDestroyView, so every use goes through ?. and does
     * nothing in those windows.
     */
    private var binding: AbstractPopupMenuBinding? = null
    private lateinit var viewModel: AccountViewModel2

    private var backCallback: OnBackPressedCallback? = null

    /**
     * Default target for the manage button, used until setupSubscription replaces it with a URL
     * that also carries the subscription id and this app's package name.
     */
    private var subscriptionUrl =
        "https://play.google.com/store/account/subscriptions"
    /**
     * Last list reported by the adapter. It stays empty until the first report, so a rename before
     * then finds no current device and shows the failure toast.
     */
    private var devices: List<UserDevice> = mutableListOf()
    private val supportEmail = "support@mail.example"
    /**
     * Set by onDevicesUpdated to true whenever loading has finished without an error, whatever the
     * list holds.
     */
    private var noDevices = false

    private fun setupBackButton() {
        binding?.confirmButton?.backButton?.setOnClickListener { navigateToMainCategories() }
    }

    /**
     * Uses the current visibility of the input layout as the open or closed state. Opening shows
     * the up arrow, and closing shows the down arrow and also hides the soft keyboard.
     */
    private fun toggleFirstSection() {
        if (binding?.titleView?.deviceInputLayout?.visibility == View.GONE) {
            binding?.titleView?.deviceInputLayout?.visibility = View.VISIBLE
            binding?.titleView?.arrowIcon?.setImageDrawable(ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_arrow_up_24dp,
                null
            ))
        } else {
            binding?.titleView?.deviceInputLayout?.visibility = View.GONE
            binding?.titleView?.arrowIcon?.setImageDrawable(ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_arrow_down_24dp,
                null
            ))

            hideKeyboard()
        }
    }

    /**
     * Same toggle as toggleFirstSection, but for the subscription expiry section.
     */
    private fun toggleSecondSection() {
        if (binding?.messageView?.expiryHeader?.visibility == View.GONE) {
            binding?.messageView?.expiryHeader?.visibility = View.VISIBLE
            binding?.messageView?.expiryArrow?.setImageDrawable(ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_arrow_up_24dp,
                null
            ))
        } else {
            binding?.messageView?.expiryHeader?.visibility = View.GONE
            binding?.messageView?.expiryArrow?.setImageDrawable(ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_arrow_down_24dp,
                null
            ))

            hideKeyboard()
        }
    }

    /**
     * Same toggle again, for the FAQ section.
     */
    private fun toggleDevicesSection() {
        if (binding?.cancelButton?.container?.visibility == View.GONE) {
            binding?.cancelButton?.container?.visibility = View.VISIBLE
            binding?.cancelButton?.arrow?.setImageDrawable(ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_arrow_up_24dp,
                null
            ))
        } else {
            binding?.cancelButton?.container?.visibility = View.GONE
            binding?.cancelButton?.arrow?.setImageDrawable(ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_arrow_down_24dp,
                null
            ))

            hideKeyboard()
        }
    }

    /**
     * Changes the cached entry in place, sends it to the view model and keeps the local preference
     * in step. If no entry matches, the input is reset to the stored name, and the !! throws when
     * no name is stored.
     */
    private fun renameDevice(deviceName: String) {
        val currentDevice = findCurrentDevice()

        if (currentDevice != null) {
            currentDevice.deviceName = deviceName
            viewModel.updateDeviceName(currentDevice)
            AppPreferences.storage.deviceName = deviceName
            showToast(getString(R.string.j_device_name_updated))
        } else {
            showToast(getString(R.string.j_update_name_no_possible))
            binding?.titleView?.deviceNameInput?.setText(
                AppPreferences.storage.deviceName!!.toEditable())
        }
    }

    /**
     * Linear search by unique id against the stored device id. The first match wins, and the
     * result is null for an empty list or when nothing matches.
     */
    private fun findCurrentDevice(): UserDevice? {
        for (device in devices) {
            if (device.deviceUniqueId ==
                AppPreferences.storage.deviceId
            ) {
                return device
            }
        }
        return null
    }

    // Index of the first device slot that has no unique id yet.
    private fun findUnnamedDeviceIndex(): Long? {
        // Returns the slot's own index field, not its list position. The result is null when every
        // slot already has an id.
        for (device in devices) {
            if (device.deviceUniqueId.isEmpty()) {
                return device.index
            }
        }
        return null
    }

    /**
     * Disabling the callback first stops it from catching further back presses. When the fragment
     * has no view, no navigation happens.
     */
    private fun navigateToMainCategories() {
        backCallback?.isEnabled = false
        view?.let { Navigation.findNavController(it).navigate(R.id.JMainCategoriesFragment) }
    }

    /**
     * Queries users/<account id>/Devices, and the !! throws if no account id is stored. Passing
     * the view lifecycle owner lets the adapter start and stop listening along with the view.
     */
    private fun setupDevicesList() {
        val databaseRef = AppPreferences.cloudDatabaseReference
        val usersRef = databaseRef.child("users")
        val userRef =
            usersRef.child(AppPreferences.storage.userAccountFirebaseId!!)
        val devicesRef = userRef.child("Devices")

        val options = FirebaseRecyclerOptions.Builder<UserDevice>()
            .setQuery(devicesRef, UserDevice::class.java)
            .setLifecycleOwner(viewLifecycleOwner)
            .build()

        devicesAdapter = JFirebaseDevicesAdapter(this, options)
        binding?.titleView?.devicesList?.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(context)
        binding?.titleView?.devicesList?.adapter = devicesAdapter
    }

    private fun setupListeners() {
        setupDevicesList()

        // Fills the input with the stored name; the !! throws if none is stored.
        binding?.titleView?.deviceNameInput?.text = AppPreferences.storage.deviceName!!.toEditable()
        binding?.titleView?.addDeviceButton?.setOnClickListener {
            val deviceName = binding?.titleView?.deviceNameInput?.text.toString()
            if (deviceName.isEmpty()) {
                showToast(getString(R.string.j_must_write_name))
            } else {
                renameDevice(deviceName)
                hideKeyboard()
            }
        }

        binding?.titleView?.deviceHeaderTitle?.setOnClickListener {
            // Claims the first slot without an id for this device, using the stored name and id.
            // Nothing happens when there is no free slot.
            val index = findUnnamedDeviceIndex()
            index?.let {
                viewModel.updateDeviceName(
                    UserDevice(it,
                    AppPreferences.storage.deviceName!!,
                    AppPreferences.storage.deviceId!!)
                )
                showToast(getString(R.string.j_device_added))
            }
        }

        binding?.titleView?.deviceHeaderLayout?.setOnClickListener { toggleFirstSection() }
    }

    private fun setupSubscription() {
        // Only this string differs from the default: the subscription id and the package name fill
        // the two %s placeholders in that order.
        subscriptionUrl = String.format(
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
            "solteto_subscription_monthly",
            requireActivity().packageName
        )

        // Asks the view model to load the expiry time. The observer below is tied to the view
        // lifecycle, so updates stop once the view is destroyed.
        viewModel.fetchSubscriptionExpiryTime()

        viewModel.getExpiryTime().observe(viewLifecycleOwner) { expiryTime: String? ->
            binding?.messageView?.accountExpiryDate?.text = expiryTime
        }

        binding?.messageView?.manageSubscriptionButton?.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(subscriptionUrl)
            startActivity(browserIntent)
        }

        binding?.messageView?.proAccountLayout?.setOnClickListener { toggleSecondSection() }
    }

    private fun setupFeatureList() {
        // The FAQ entries come from remote config through the provider.
        val proFaqProvider = FaqProvider(getRemoteConfig())
        val proFaqItems = proFaqProvider.getProFaqItems()

        binding?.cancelButton?.faqsRecycler?.layoutManager = LinearLayoutManager(requireContext())
        binding?.cancelButton?.faqsRecycler?.adapter = FaqAdapter(proFaqItems)

        binding?.cancelButton?.header?.setOnClickListener { toggleDevicesSection() }

        binding?.cancelButton?.contactUsButton?.setOnClickListener {
            // Opens a chooser for a send intent with the support address, subject and body filled
            // in, so the user picks the mail app.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/html"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.j_keepink_issue))
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.j_put_here_issue))
            startActivity(Intent.createChooser(intent, getString(R.string.j_send_email)))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment and built by the factory from
        // createMainCategoryViewModel. The binding gets the view lifecycle owner so the layout's
        // LiveData expressions refresh.
        viewModel = ViewModelProvider(this, createMainCategoryViewModel()
        ).get(AccountViewModel2::class.java)
        binding = DataBindingUtil.inflate(inflater,
            R.layout.j_fragment_pro_settings, container, false)
        binding?.setLifecycleOwner(viewLifecycleOwner)
        binding?.setViewModel(viewModel)
        return binding?.getRoot()
    }

    override fun onDestroyView() {
        // Removes the back callback, detaches the adapter listener and drops the adapter and
        // binding, so later callbacks cannot reach a destroyed view.
        super.onDestroyView()
        backCallback?.remove()
        devicesAdapter?.clearListener()
        devicesAdapter = null
        binding = null
    }

    /**
     * Example: with isLoading false and hasError false, noDevices becomes true and the claim title
     * is shown; with isLoading true it is hidden. The warning text is set only while loading and
     * only when this device is not allowed pro.
     */
    override fun onDevicesUpdated(devices: List<UserDevice>, isLoading: Boolean, hasError: Boolean) {
        this.devices = devices
        this.noDevices = !isLoading && !hasError

        if (noDevices) {
            binding?.titleView?.deviceHeaderTitle?.visibility = View.VISIBLE
        } else {
            binding?.titleView?.deviceHeaderTitle?.visibility = View.GONE
        }

        if (isLoading && !AppPreferences.storage.isAllowedProInDevice) {
            binding?.titleView?.deviceListExplanation?.text = getString(R.string.j_pro_account_devices_list_warning_explanation)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // backCallback was built in onCreate, so the !! holds here. It is enabled again because
        // navigateToMainCategories may have disabled it on an earlier view.
        backCallback?.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)
    }

    override fun onDeviceDeleteClicked(device: UserDevice) {
        // Deleting this device's own entry removes its pro permission and shows the claim title,
        // so the device can take a slot again.
        if (device.deviceUniqueId == AppPreferences.storage.deviceId) {
            AppPreferences.storage.isAllowedProInDevice = false
            binding?.titleView?.deviceHeaderTitle?.visibility = View.VISIBLE
        }
        
        // The delete uses the device's index field, the same key the slot claim uses.
        viewModel.deleteDevice(device.index)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view exists, which setupDevicesList needs for viewLifecycleOwner and the
        // other setups need for the binding.
        setupBackButton()
        setupSubscription()
        setupListeners()
        setupFeatureList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity does not implement FragmentCallback. The navigation
        // bar is then hidden for this screen.
        listener = activity as FragmentCallback
        listener.setNavVisibility(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once per fragment instance and enabled from the start; navigateToMainCategories is
        // the only place that disables it.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToMainCategories()
            }
        }
        // Added in onViewCreated with the view's lifecycle owner, so it is added again each time
        // the view is recreated.
    }
}
