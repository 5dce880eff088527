package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import callback.FragmentCallback
import databinding.FragmentStartScreenBinding
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.ScreenType
import preferences.AppPreferences
import viewmodel.StartScreenViewModel

/**
 * Fragment for selecting the default start screen of the app.
 *
 * This is managed by a view-model accessed by the fragment. The view-model contains the state of
 * the UI itself (ie. selected start screen). On apply, the activity is recreated.
 *
 */
class StartScreenFragment : FrameworkFragment() {

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Clears the view cache.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    // Instance of the view/state manager.
    private lateinit var viewModel: StartScreenViewModel

    private var backPressedCallback: OnBackPressedCallback? = null
    private var binding: FragmentStartScreenBinding? = null

    private var selectedScreen: ScreenType? = null


    /**
     * Preselects the start screen stored in the preferences and wires the buttons and
     * view-model observers.
     */
    private fun setupScreen() {
        AppPreferences.instance.apply {
            // A stored value matching no ScreenType case, or a null one, leaves the view-model
            // selection unchanged.
            this.startScreen?.let {
                when (it) {
                    ScreenType.BROWSER.value -> viewModel.selectScreen(ScreenType.BROWSER)
                    ScreenType.MORE.value -> viewModel.selectScreen(ScreenType.MORE)
                    ScreenType.MAIN_CATEGORIES.value -> viewModel.selectScreen(ScreenType.MAIN_CATEGORIES)
                    ScreenType.SEARCH.value -> viewModel.selectScreen(ScreenType.SEARCH)
                }
            }
        }

        binding?.apply {
            // On clicks.
            backButton?.setOnClickListener { navigateToMainSettings() }
            applyButton?.setOnClickListener {
                // With no observed selection, the stored start screen stays as it was.
                selectedScreen?.let {
                    AppPreferences.instance.apply {
                        startScreen = it.value
                    }

                    trackEvent("K_119_start_screen_set", it.value)
                }

                // Recreates the activity; failures are ignored.
                try {
                    // Recreation runs even when no screen was selected, so the activity restarts
                    // without a new preference being written.
                    requireActivity().recreate()
                } catch (e: Exception) {
                }
            }
        }

        // Any view-model event returns to the main settings.
        viewModel.events.observe(viewLifecycleOwner) {
            navigateToMainSettings()
        }
        // selectedScreen only mirrors the view-model, so Apply saves whatever selection was last
        // delivered here.
        viewModel.screenType.observe(viewLifecycleOwner) { screenType ->
            selectedScreen = screenType
        }
    }

    /**
     * Navigates back to the default settings screen.
     */
    private fun navigateToMainSettings() {
        // Disabling first lets later back presses reach the dispatcher's other handlers instead of
        // re-entering this navigation.
        backPressedCallback?.apply {
            // Disables the current callback.
            isEnabled = false
        }

        // An event can arrive while no view exists; navigation is skipped then.
        if (view != null) {
            navigate(R.id.mainSettingsFragment)
        }
    }

    /**
     * Cleans up bindings/views when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the binding.
        binding = null

        // Cleanup.
        backPressedCallback?.remove()
        // Cached views belong to the destroyed hierarchy and must not be reused.
        clearViewCache()
    }

    /**
     * Initializes the callbacks and startups processes required for the view to render/function.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backPressedCallback?.apply {
            // Registering with viewLifecycleOwner removes the callback when the view is destroyed;
            // since it is created in onCreate, the same instance is re-added for each new view.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, this)
        }

        setupScreen()
    }

    /**
     * Registers the host callback and hides the bottom navigation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Sets the callback for the activity.
        setFragmentCallback(activity as FragmentCallback)

        // Hides the bottom navigation
        hostController().setNavigationVisible(false)
    }

    /**
     * Creates the back-press callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToMainSettings()
            }
        }
    }

    companion object

    /**
     * Creates the actual view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewModelFactory = this.viewModelFactory
        // Scoped to the fragment, so the selection survives view recreation.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[StartScreenViewModel::class.java]

        binding = DataBindingUtil.inflate<FragmentStartScreenBinding?>(
            inflater,
            R.layout.fragment_start_screen,
            container,
            false
        )?.apply {
            // Bound observers follow the view lifecycle, not the fragment's.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@StartScreenFragment.viewModel
        }

        return binding?.root
    }
}
