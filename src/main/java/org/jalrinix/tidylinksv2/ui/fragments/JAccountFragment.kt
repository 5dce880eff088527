/*
 * Drives the account screen: it offers sign-in through the FirebaseUI AuthUI flow. After a
 * successful sign-in it saves the user profile, then either copies existing data for a new user or
 * checks the pro status for a returning one. Lifecycle order matters: onAttach takes the host as
 * the FragmentCallback listener, onCreate builds the back callback, onCreateView creates the view
 * model, and onViewCreated registers the callback and starts observing two view model LiveData
 * streams. Back presses, the toolbar back button, a finished backup and a completed sign-in all
 * leave through navigateToCategories.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.callbacks.FragmentCallback
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.AuthUI.IdpConfig
import com.firebase.ui.auth.IdpResponse
import com.google.android.material.button.MaterialButton
import app.dialogs.GoProDialog
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.MessageType as StatusType
import org.jalrinix.tidylinksv2.utilities.Resource
import org.jalrinix.tidylinksv2.R.id as ViewIds
import app.storage.AppPreferences
import app.util.showToast
import ui.viewmodels.AccountViewModel as BaseAccountViewModel

class JAccountFragment : FrameworkFragment(), GoProDialog.GoProListener {

    private lateinit var viewModel: BaseAccountViewModel
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Request code that onActivityResult matches to recognise the sign-in result.
     */
    private val loginRequestCode = 1234


    private fun observeBackupState() {
        // Maps each backup status to a message; only SUCCESS also leaves the screen, and a null
        // status is ignored.
        viewModel.getCopyResultLiveData().observe(viewLifecycleOwner) { status ->
            when (status?.status) {
                Resource.Status.SUCCESS -> {
                    listener.showInfoMessage(StatusType.SUCCESS.value, getString(R.string.j_done))
                    navigateToCategories()
                }
                Resource.Status.ERROR -> {
                    listener.showInfoMessage(StatusType.ERROR.value, getString(R.string.j_nothing_to_export))
                }
                Resource.Status.LOADING -> {
                    listener.showInfoMessage(StatusType.INFO.value, getString(R.string.j_creating_backup))
                }
                else -> {}
            }
        }
    }

    private fun observeLogoutPrompt() {
        viewModel.getLoadingState().observe(viewLifecycleOwner) { shouldPrompt ->
            if (shouldPrompt) {
                GoProDialog(requireContext(), this).show()
            } else {
                navigateToCategories()
            }
        }
    }

    private fun navigateToCategories() {
        // Disabled first so the callback stops intercepting back presses once the screen is left.
        backCallback?.isEnabled = false
        view?.let { Navigation.findNavController(it).navigate(R.id.JMainCategoriesFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.j_fragment_account, container, false)
        // Created with this fragment as owner, so it is not shared with other fragments of the
        // activity.
        viewModel = ViewModelProvider(this, createMainCategoryViewModel()).get(BaseAccountViewModel::class.java)
        return view
    }

    override fun onGoPro() {
        listener.onStartBilling()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-enabled because navigateToCategories may have disabled it before an earlier view was
        // destroyed.
        backCallback?.isEnabled = true
        // backCallback is built in onCreate, so it is non-null here; tying it to
        // viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)

        setupToolbar()
        setupLoginButton()
        setupLoginLink()
        observeBackupState()
        observeLogoutPrompt()
    }

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.titleView).text = getString(R.string.j_account)
        requireView().findViewById<ImageButton>(ViewIds.backButton).setOnClickListener { navigateToCategories() }
    }
    private fun setupLoginButton() {
        requireView().findViewById<MaterialButton>(ViewIds.loginButton).apply {
            text = getString(R.string.j_log_in)
            setOnClickListener { startLogin() }
        }

    }

    private fun setupLoginLink() {
        requireView().findViewById<TextView>(ViewIds.loginLink).apply {
            setOnClickListener { startLogin() }
        }
    }

    private fun startLogin() {
        val providers = arrayListOf(
            IdpConfig.GoogleBuilder().build(),
            IdpConfig.EmailBuilder().build(),
            IdpConfig.PhoneBuilder().build()
        )
        // The result comes back through onActivityResult with loginRequestCode.
        startActivityForResult(
            AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setTheme(R.style.JThemeLogin)
                .setLogo(R.drawable.firebase_auth_login)
                .build(),
            loginRequestCode
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == loginRequestCode) {
            // Only RESULT_OK is handled; a cancelled or failed sign-in leaves the screen as it is.
            if (resultCode == Activity.RESULT_OK) {
                showToast(getString(R.string.j_successfully_logged_in))
                val user = AppPreferences.auth.currentUser

                user?.let {
                    viewModel.saveUserProfile(it)
                    // If no IdpResponse can be read, neither branch runs, though the profile is
                    // already saved.
                    IdpResponse.fromResultIntent(data)?.let { response ->
                        if (response.isNewUser) {
                            // A new user's data is copied; its progress is reported through
                            // observeBackupState.
                            viewModel.copyAllData()
                        } else {
                            // Reset to false for a returning user before verifyProVersionStatus
                            // runs.
                            AppPreferences.storage.isDataUpdatedToNewVersion = false
                            viewModel.verifyProVersionStatus()
                            listener.showInfoMessage(
                                StatusType.INFO.value,
                                getString(R.string.j_updating_account)
                            )
                        }
                    }
                }

                // Runs for every RESULT_OK, even when currentUser is null.
                navigateToCategories()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws unless the host activity implements FragmentCallback.
        listener = activity as FragmentCallback
        listener.setBottomBarVisible(false)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToCategories()
            }
        }
    }

    companion object {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        backCallback?.remove()
    }
}
