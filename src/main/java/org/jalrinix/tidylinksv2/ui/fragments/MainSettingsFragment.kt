/*
 * Builds the settings screen: an account row, an import row, a dark mode switch and two lists
 * filled by SettingsPanel, whose taps come back through onTagSelected. The view model provides the
 * app color, which ThemeManager applies when it differs from the saved theme, and pro-verification
 * events, which either open pro settings and refresh the second list or show an error. The adapter
 * exists only between onViewCreated and onDestroyView, where it is released along with the binding
 * and the back callback. A back press hides the keyboard and returns to main categories.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.binding.SettingsLayoutBinding
import app.bookmarks.SettingsPanel
import app.bookmarks.ThemeManager
import app.storage.AppPreferences
import app.util.hideKeyboard
import org.jalrinix.tidylinksv2.R
import app.callbacks.FragmentCallback
import org.jalrinix.tidylinksv2.model.MessageType
import org.jalrinix.tidylinksv2.model.SettingsItem
import ui.viewmodels.AccountViewModel as BaseAccountViewModel

class MainSettingsFragment : FrameworkFragment(), SettingsPanel.TagListener {

    private var backPressedCallback: OnBackPressedCallback? = null
    private var binding: SettingsLayoutBinding? = null
    private var adapter: SettingsPanel? = null
    private lateinit var viewModel: BaseAccountViewModel

    private fun setupClickListeners() {

        binding?.layout?.setOnClickListener { v -> navigateTo(R.id.userAccountDataFragment) }
        binding?.sectionsLayout?.setOnClickListener { v ->
            logEventWithDate("K_16_go_to import")
            navigateTo(R.id.JImportLinksFragment)
        }
    }

    private fun setupDarkModeSwitch() {
        binding?.mainSettings?.header?.darkModeSwitch?.isChecked =
            AppPreferences.storage.isNightMode

        // Only toggles made while the button is pressed, meaning user touches, reach setDarkMode
        // and the log; changes made in code are ignored.
        binding?.mainSettings?.header?.darkModeSwitch?.setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed) {
                listener.setDarkMode(isChecked)
                logEventWithValue("K_14_darkmode_enabled", isChecked.toString())
            }
        }
    }

    /**
     * Must run after the adapter is created in onViewCreated; while adapter is null, neither list
     * is set up.
     */
    private fun setupRecyclerViews() {
        binding?.mainSettings?.secondRecyclerView?.let {
            adapter?.setupSecondaryList(it)
        }

        binding?.mainSettings?.recyclerView?.let {
            adapter?.setupPrimaryList(it)
        }
    }

    private fun closeSettings() {

        hideKeyboard()
        backPressedCallback?.isEnabled = false

        view?.let { Navigation.findNavController(it).navigate(R.id.JMainCategoriesFragment) }
    }

    private fun setVersionText() {
        binding?.title?.text = "Version 5.0.04"
    }


    private fun refreshSettings2() {

        viewModel.reload()
    }

    private fun observeProStatus() {

        // The handler acts only when getContentIfNotHandled returns a value; a null result skips
        // both branches.
        viewModel.getVerifiedEvent().observe(viewLifecycleOwner) { authEvent ->

            authEvent.getContentIfNotHandled()?.let { isVerified ->
                if (isVerified) {
                    navigateTo(R.id.JProSettingsFragment)
                    // After navigating, the second list is refreshed through the adapter, provided
                    // the binding and that list still exist.
                    binding?.mainSettings?.let { it.secondRecyclerView?.let { it1 -> adapter?.refreshSecondaryItems(it1) } }
                } else {
                    listener.showInfoMessage(
                        MessageType.ERROR.value,
                        getString(R.string.j_could_not_verify_pro_account)
                    )
                }
            }
        }
    }

    private fun observeAppColor() {

        val themeManager = ThemeManager.getInstance()
        val currentColor: String? = themeManager.getSavedTheme()

        // A missing saved theme is passed on as an empty string.
        viewModel.setCurrentColor(currentColor ?: "")
        // Comparing with the saved theme means changeTheme runs only when the color actually
        // differs.
        viewModel.getAppColorLiveData().observe(viewLifecycleOwner) { color ->
            if (color !=
                ThemeManager.getInstance().getSavedTheme()
            ) {
                ThemeManager.getInstance().changeTheme(activity as AppCompatActivity, color)
            }
        }
    }


    /**
     * Item values are checked in turn against the SettingsItem values, and a value matching none
     * of them does nothing.
     */
    override fun onTagSelected(item: String) {
        if (item == SettingsItem.IMPORT.value) {
            navigateTo(R.id.JImportLinksFragment)
        } else {
            if (item == SettingsItem.LOGIN.value) {
                navigateTo(R.id.JAccountFragment)
            } else {

                if (item == SettingsItem.SHOW_PRICING_PLAN.value) {
                    listener.onStartBilling()
                    logEventWithDate("K_12_show_market")
                } else

                    if (item == SettingsItem.RATE.value) {

                        requestReview()

                        logEventWithDate("K_13_in_app_review")
                    } else

                        if (item == SettingsItem.INVITE_FRIENDS.value) {

                            logEventWithDate("K_14_invite_friends")

                            // The share text joins the invite message with a store page address
                            // ending in this app's package name, and the chooser lets the user
                            // pick the target app.
                            val txt = (getString(R.string.invite_friends_message)
                                    + " http://play.google.com/store/apps/details?id="
                                    + requireContext().packageName)
                            val sharingIntent = Intent(Intent.ACTION_SEND)
                            sharingIntent.type = "text/plain"
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, txt)
                            startActivity(
                                Intent.createChooser(
                                    sharingIntent,
                                    getString(R.string.select_an_app)
                                )
                            )
                        } else

                            if (item == SettingsItem.SUPPORT.value) {

                                logEventWithDate("K_15_go_to_support")

                                navigateTo(R.id.JHelpFragment)
                            }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val factory = createMainCategoryViewModel()
        viewModel =
            ViewModelProvider(this, factory).get(BaseAccountViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_settings, container, false)
        binding?.lifecycleOwner = viewLifecycleOwner

        binding?.viewModel = viewModel
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared before the reference is dropped, so the panel stops calling back
        // into this fragment once its view is gone.
        adapter?.clearListener()
        adapter = null
        binding = null

        backPressedCallback?.remove()
    }

    override fun onResume() {
        super.onResume()
        listener.setNavVisibility(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new panel is made for each view, with this fragment acting as its TagListener.
        adapter = SettingsPanel(this)
        backPressedCallback?.let {
            it.isEnabled = true
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, it)
        }
        setupClickListeners()
        setupRecyclerViews()
        setVersionText()
        // observeAppColor sets the current color and starts observing before refreshSettings2 asks
        // the view model to reload.
        observeAppColor()
        refreshSettings2()
        setupDarkModeSwitch()

        observeProStatus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement FragmentCallback.
        listener = activity as FragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        recordFragmentVisit("h")

        // The callback is built once per fragment instance, and each new view enables it and
        // registers it again.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeSettings()
            }
        }
        // Registered in onViewCreated with the view's lifecycle owner, so it is added again each
        // time the view is recreated.
    }
}
