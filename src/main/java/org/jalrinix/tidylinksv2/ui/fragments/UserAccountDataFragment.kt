/*
 * Runs the account screen: sign-in through Google One Tap with a FirebaseUI fallback, sign-out,
 * full account deletion with a re-authentication retry, a Firebase-backed list of the user's
 * devices, the backup toggle, and export of links and categories to a user-chosen document.
 * Exporting is a relay: a button sets exportFormat and opens the document picker, and the chosen
 * URI goes to writeExportFile. If the data is not loaded yet, the URI is parked in
 * pendingExportUri and the view model is asked to fetch it. The two LiveData observers then set
 * linksLoaded and categoriesLoaded and call generateExportIfReady, which builds both formats and
 * writes the parked URI once both flags are true. Account deletion has its own relay:
 * pendingAccountAction is recorded in onConfirm, and handlePendingAction reads it when the view
 * model's auth event arrives.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.SignInMethodQueryResult

import app.callbacks.FragmentCallback
import app.storage.AppPreferences
import app.binding.UserAccountBaseBinding

import app.dialogs.ConfirmDialog
import app.dialogs.InputDialog
import app.dialogs.MessageDialog
import app.dialogs.ExportProgressDialog

import app.bookmarks.BookmarkExporter

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.model.Category
import app.model.Link2
import app.model.UserDevice

import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.ui.adaptersFirebase.JFirebaseDevicesAdapter
import org.jalrinix.tidylinksv2.utilities.Resource
import org.jalrinix.tidylinksv2.utilities.Resource.Status
import org.jalrinix.tidylinksv2.model.MessageType

import app.util.InfoAction
import app.util.collapse
import app.util.expand
import app.util.hideKeyboard
import app.util.isUserLoggedIn
import app.util.openUrl
import app.util.toEditable
import app.util.showToast as toast

import ui.viewmodels.AccountViewModel

class UserAccountDataFragment : FrameworkFragment(),
    JFirebaseDevicesAdapter.DeviceActionListener,
    ConfirmDialog.ConfirmListener, InputDialog.InputListener {

    /**
     * Both are lateinit and assigned in onViewCreated, so startOneTapSignIn and
     * onOneTapSignInResult can only run after the view has been created.
     */
    private lateinit var oneTapClient: SignInClient
    private lateinit var signInRequest: BeginSignInRequest

    /**
     * Set once the One Tap sheet comes back CANCELED. From then on startOneTapSignIn skips One Tap
     * and opens the FirebaseUI screen. It lives only as long as this fragment instance.
     */
    private var userDeclinedOneTap = false

    private var canAddCurrentDevice: Boolean = false

    /**
     * Holds the destination document while links or categories are still loading, so
     * generateExportIfReady can finish the write later. The finally block in writeExportFile
     * clears it after each write attempt.
     */
    private var pendingExportUri: Uri? = null
    private lateinit var exportDialog: ExportProgressDialog
    /**
     * These flags, together with categoriesLoaded, gate both content generation and writing. They
     * turn true on the first successful non-null delivery and are not reset anywhere in this
     * class.
     */
    private var linksLoaded = false
    private var categoriesLoaded = false

    private lateinit var viewModel: AccountViewModel
    private var devicesAdapter: JFirebaseDevicesAdapter? = null
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Nullable because onDestroyView clears it. Every access uses ?. so that callbacks arriving
     * after the view is gone change nothing.
     */
    private var binding: UserAccountBaseBinding? = null

    //Login dialog
    private var loginDialog: InputDialog? = null

    //Pending actions
    private val fullyDeleteAccountAction = "fully_delete_account"

    /**
     * Both action strings travel through ConfirmDialog back into onConfirm, are stored in
     * pendingAccountAction, and are compared in handlePendingAction.
     */
    private val reauthenticateAction = "re_authenticate"

    /**
     * Starts as a value that matches neither action, so an auth event that arrives before any
     * confirmation takes the error branch of handlePendingAction.
     */
    private var pendingAccountAction = ""
    /**
     * Replaced by each onDevicesUpdated callback from the adapter. Until the first callback it is
     * empty, so findCurrentDevice and findNewDeviceIndex both return null.
     */
    private var devices: List<UserDevice> = ArrayList()

    //Export
    private val htmlFormat = "html"
    /**
     * Only htmlFormat is ever compared against. Any other value of exportFormat, including its
     * initial one, selects the plain-text MIME type, the .txt name and fileExportContent.
     */
    private val fileFormat = "solteto_file"
    private var exportFormat = ""
    /**
     * Both contents are rebuilt together in generateExportIfReady. getExportContent picks one of
     * them by exportFormat at write time.
     */
    private var fileExportContent = ""
    private var htmlExportContent = ""


    /**
     * Refilled by the observers on each successful delivery and passed to BookmarkExporter.
     */
    private var exportLinks: MutableList<Link2> = ArrayList()
    private var exportCategories: MutableList<Category> = ArrayList()
    private val googleSupportUrl = "https://support.google.com/android/answer/2819582?hl=en-419"

    // Launchers
    private var signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSignInResult(result)
        }

    /**
     * All three launchers are registered in property initializers, while the fragment is being
     * constructed. The Activity Result API requires registration to happen before the fragment
     * reaches CREATED.
     */
    var oneTapLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onOneTapSignInResult(result)
        }
        /**
         * Other classes can read this launcher but cannot replace it.
         */
        private set

    /**
     * Opens the system create-document screen. Its result goes to onExportPermissionResult.
     */
    private var createDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            onExportPermissionResult(activityResult)
        }

    /**
     * A SUCCESS delivery with data marks links as loaded and may complete a pending export.
     * LOADING shows the progress state. Error and null deliveries are ignored, so an open export
     * dialog stays as it is.
     */
    private val linksObserver = Observer<Resource<List<Link2>>> { resource ->
        when (resource?.status) {
            Status.SUCCESS -> {
                val links = resource.data
                if (links != null) {
                    linksLoaded = true
                    // Replaces the previous contents, so each successful delivery holds only the
                    // latest links.
                    exportLinks.clear()
                    exportLinks.addAll(links)
                    generateExportIfReady()
                }
            }
            Status.LOADING -> {
                // exportDialog is lateinit but is assigned in onViewCreated. LiveData only
                // dispatches once viewLifecycleOwner is started, which is after that assignment.
                exportDialog.showProgress()
            }
            else -> {
            }
        }
    }

    /**
     * Mirrors linksObserver for categories. Whichever observer completes the pair second triggers
     * generation.
     */
    private val categoriesObserver = Observer<Resource<List<Category>>> { resource ->
        when (resource?.status) {
            Status.SUCCESS -> {
                val categories = resource.data
                if (categories != null) {
                    categoriesLoaded = true
                    exportCategories.clear()
                    exportCategories.addAll(categories)
                    generateExportIfReady()
                }
            }
            Status.LOADING -> {
                exportDialog.showProgress()
            }
            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment through the factory from createMainCategoryViewModel, so the
        // same instance survives view recreation while the fragment lives.
        viewModel = ViewModelProvider(this, createMainCategoryViewModel())[AccountViewModel::class.java]

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.j_fragment_user_account_data,
            container,
            false
        )

        // Binding to the view lifecycle lets layout expressions on viewModel LiveData update, and
        // stop updating once the view is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel

        return binding?.root
    }

    /**
     * The order matters. setupClickListeners builds the device adapter through
     * setupDeviceNameField. The observers registered here only start receiving once the view is
     * started, after exportDialog and the One Tap client are set below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackButton()
        setupAccountButtons()
        refreshAccountEmail()
        setupClickListeners()
        setupViews()

        observeProVerification()
        observeEmail()
        observeDataLoads()
        observeAuthState()
        observeProState()

        exportDialog = ExportProgressDialog(requireContext())

        // Creating the client and request needs a context and string resources, which is why this
        // happens here rather than in a property initializer.
        oneTapClient = Identity.getSignInClient(requireContext())
        signInRequest = buildOneTapRequest()

        // refreshAccountEmail above already ran this through updateLoginState when the binding
        // exists. This call covers the case where it did not.
        updateProSectionVisibility()
    }

    /**
     * The back callback is only disabled here, not removed, because it was added in onCreate and
     * must outlive the view. setupBackButton turns it on again when the view is recreated.
     * Clearing the references stops them from pointing at the dead view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback?.isEnabled = false
        binding = null
        devicesAdapter = null
        loginDialog = null
    }

    /**
     * Removal happens here because the callback was added to the activity's dispatcher without a
     * lifecycle owner.
     */
    override fun onDestroy() {
        super.onDestroy()
        backPressedCallback?.remove()
    }

    private fun setupBackButton() {
        backPressedCallback?.isEnabled = true
        binding?.backButton?.setOnClickListener {
            navigateToSettings()
        }
    }

    /**
     * Reached both from a tap on accountRow and from onEmailCheckResult's performClick. When no
     * account is signed in it starts One Tap. When one is signed in it calls launchFirebaseLogin,
     * which signs out.
     */
    private fun handleAccountClick(view: View) {
        if (!viewModel.isAccountSignedIn()) {
            InfoAction.reset()
            startOneTapSignIn()
        } else {
            launchFirebaseLogin()
        }
    }

    /**
     * Called by ConfirmDialog for both the delete action and the re-authenticate action. The
     * action is stored before deleteAllUserData so that it is in place whenever the auth event
     * observer later runs handlePendingAction.
     */
    override fun onConfirm(action: String) {
        listener.showInfoMessage(
            MessageType.INFO.value,
            getString(R.string.deleting_the_data),
        )
        pendingAccountAction = action
        viewModel.deleteAllUserData()
    }

    /**
     * Opened from logoutButton. Confirming returns fullyDeleteAccountAction to onConfirm.
     */
    private fun showDeleteAccountDialog(view: View) {
        ConfirmDialog(
            context = requireContext(),
            listener = this,
            title = getString(R.string.delete_my_account),
            body = getString(R.string.fully_delete_user_data),
            primaryBtnText = getString(R.string.j_delete),
            action = fullyDeleteAccountAction,
        ).show()
    }


    private fun setupManualBackupLink() {
        binding?.backupSection?.backupLink?.setOnClickListener { view ->
            openUrl(googleSupportUrl)
            logEventWithDate("K_9_manual_backup")
        }
    }

    /**
     * isChecked is set from the preference before the change listener is attached, so restoring
     * the saved state does not trigger sign-out or a backup.
     */
    private fun setupDriveBackupToggle() {
        binding?.backupSection?.toggleSwitch?.isChecked =
            AppPreferences.purchases.isAutomaticBackupEnabled

        // Forwarding with performClick makes a row tap go through the same change listener as a
        // tap on the switch.
        binding?.backupSection?.driveRow?.setOnClickListener {
            binding?.backupSection?.toggleSwitch?.performClick()
        }

        binding?.backupSection?.toggleSwitch?.setOnCheckedChangeListener { button, _ ->
            if (!button.isChecked) {
                // Unchecking signs out, which also turns isAutomaticBackupEnabled off.
                signOut()
            } else {
                // Turning the switch on saves the preference, then starts a backup of the local
                // data.
                AppPreferences.purchases.isAutomaticBackupEnabled = true
                fetchUserLocalDataToCreateBackup(true)
                logEventWithDate("K_8_drive_enabled")
            }
        }
    }

    private fun setupViews() {
        setupManualBackupLink()
        setupDriveBackupToggle()
        setupExportButtons()
        setupRestoreButtons()
    }

    /**
     * The device list is built first so that the adapter can fill devices. The field is then
     * prefilled with the stored device name. The end icon renames the device and the save button
     * registers it.
     */
    private fun setupDeviceNameField() {
        setupDevicesList()

        binding?.linkForm?.urlInput?.text =
            AppPreferences.storage.deviceName!!.toEditable()

        binding?.linkForm?.urlLayout?.setEndIconActivated(true)

        binding?.linkForm?.urlLayout?.setEndIconOnClickListener { view ->
            onDeviceNameConfirm(view)
        }
        binding?.linkForm?.saveButton?.setOnClickListener { view ->
            onAddCurrentDevice(view)
        }
    }

    /**
     * Only a zero-length name is rejected, with a warning. Any other text, including spaces only,
     * goes on to renameDevice.
     */
    private fun onDeviceNameConfirm(view: View) {
        val text = binding?.linkForm?.urlInput?.text.toString()

        if (text.isEmpty()) {
            listener.showInfoMessage(
                MessageType.WARNING.value,
                getString(R.string.j_must_write_name),
            )
        } else {
            renameDevice(text)
            hideKeyboard()
            logEventWithDate("K_4_device_name_updated")
        }
    }

    /**
     * Registers this device in the first list slot whose deviceUniqueId is empty. For example,
     * with slots index 0 holding an id and index 1 empty, the update is written at index 1. With
     * no empty slot nothing is sent and no message is shown.
     */
    private fun onAddCurrentDevice(view: View) {
        val index = findNewDeviceIndex()

        if (index != null) {
            viewModel.updateDeviceName(
                UserDevice(
                    index = index,
                    deviceName = AppPreferences.storage.deviceName!!,
                    deviceUniqueId = AppPreferences.storage
                        .deviceId!!
                )
            )

            listener.showInfoMessage(
                MessageType.SUCCESS.value,
                getString(R.string.j_device_added)
            )
            logEventWithDate("K_5_current_device_added")
        }
    }

    /**
     * Edits the matching list entry in place, pushes it through the view model and stores the name
     * locally. If this device is not in the list, it shows an error and resets the field to the
     * stored name.
     */
    private fun renameDevice(name: String) {
        val device = findCurrentDevice()

        if (device != null) {
            device.deviceName = name
            viewModel.updateDeviceName(device)
            AppPreferences.storage.deviceName = name

            listener.showInfoMessage(
                MessageType.SUCCESS.value,
                getString(R.string.j_device_name_updated)
            )
        } else {
            listener.showInfoMessage(
                MessageType.ERROR.value,
                getString(R.string.j_update_name_no_possible)
            )

            binding?.linkForm?.urlInput?.text =
                AppPreferences.storage.deviceName!!.toEditable()
        }
    }

    /**
     * Matches on the stored device id, so the name a user typed plays no part in finding the
     * device.
     */
    private fun findCurrentDevice(): UserDevice? {
        return devices.firstOrNull { it.deviceUniqueId == AppPreferences.storage.deviceId }
    }

    /**
     * Returns the index field of the first entry with an empty deviceUniqueId, not its position in
     * the list.
     */
    private fun findNewDeviceIndex(): Long? {
        return devices.firstOrNull { it.deviceUniqueId.isEmpty() }?.index
    }

    private fun setupExportButtons() {
        binding?.backupSection?.exportRow?.setOnClickListener {
            toggleExportSection(it)
        }

        binding?.backupSection?.exportFileButton?.setOnClickListener {
            onExportFile(it)
        }

        binding?.backupSection?.exportHtmlButton?.setOnClickListener {
            onExportHtml(it)
        }
    }

    /**
     * isVisible is true when the details are currently GONE, so that case expands them and shows
     * the arrow. Visibility is also set explicitly after expand and collapse.
     */
    private fun toggleExportSection(view: View) {
        val details = binding?.backupSection?.exportDetails
        val isVisible = details?.visibility == View.GONE
        val arrow = binding?.backupSection?.exportArrow

        if (isVisible) {
            details?.let { it.expand() }
            details?.visibility = View.VISIBLE
            arrow?.visibility = View.VISIBLE
        } else {
            details?.let { it.collapse() }
            details?.visibility = View.GONE
            arrow?.visibility = View.GONE
        }
    }

    /**
     * The restore-from-file button is shown or hidden by login state only here, at view setup.
     * Logging in or out later does not change it in this class.
     */
    private fun setupRestoreButtons() {
        binding?.backupSection?.restoreRow?.setOnClickListener {
            toggleRestoreSection(
                it
            )
        }
        binding?.backupSection?.restoreButton?.setOnClickListener {
            onRestoreHtmlClick(
                it
            )
        }

        binding?.backupSection?.restoreFileButton?.visibility =
            if (isUserLoggedIn()) View.VISIBLE else View.GONE

        binding?.backupSection?.restoreFileButton?.setOnClickListener { onRestoreFileClick(it) }
    }

    // ===== Account Section =====

    private fun setupAccountButtons() {
        // loginContainer is visible only while logged out, as set by updateLoginState. It opens
        // the email check used to re-login to an existing account.
        binding?.loginSection?.loginContainer?.setOnClickListener {
            showEmailCheckDialog(it)
        }

        binding?.loginSection?.accountRow?.setOnClickListener {
            handleAccountClick(it)
        }

        // logoutButton opens the account deletion confirmation, not a plain sign-out.
        binding?.loginSection?.logoutButton?.setOnClickListener {
            showDeleteAccountDialog(it)
        }
    }

    /**
     * A fresh dialog replaces any earlier one on each open. The reference is kept so that onInput
     * and the email-check callbacks can update or dismiss it.
     */
    private fun showEmailCheckDialog(view: View) {
        loginDialog = InputDialog(
            context = requireContext(),
            title = getString(R.string.check_for_existing_account),
            body = getString(R.string.enter_your_account_email),
            editExtHint = getString(R.string.fui_idp_name_email),
            editTextError = getString(R.string.fui_invalid_email_address),
            primaryBtnText = getString(R.string.check),
            listener = this
        )

        loginDialog?.show()
    }

    /**
     * Clearing isDataUpdatedToNewVersion before reload makes the view model reload under that
     * flag. Logged-out users only get a warning.
     */
    private fun onSyncClick(view: View) {
        if (isUserLoggedIn()) {
            AppPreferences.storage.isDataUpdatedToNewVersion = false

            viewModel.reload()
        } else {
            listener.showInfoMessage(
                MessageType.WARNING.value,
                getString(R.string.j_must_login_first),
                0
            )
        }
    }

    /**
     * A null method list does nothing, leaving the dialog on its checking message. An empty list
     * shows the not-found error inside the dialog. A non-empty list closes the dialog and clicks
     * accountRow, which leads to handleAccountClick.
     */
    private fun onEmailCheckResult(result: SignInMethodQueryResult) {
        val providers = result.signInMethods
        providers?.let {
            if (it.isEmpty()) {
                logEvent("K_102_try_relogin_failed")
                loginDialog?.showError(getString(R.string.fui_error_email_does_not_exist))
            } else {
                logEvent("K_103_try_relogin_success")
                loginDialog?.dismiss()
                binding?.loginSection?.accountRow?.performClick() // Re-login already created account
            }
        }
    }

    /**
     * Any failure closes the dialog and shows a generic error. The exception itself is not
     * inspected.
     */
    private fun onEmailCheckFailed(it: Exception) {
        loginDialog?.dismiss()
        listener.showInfoMessage(MessageType.ERROR.value, getString(R.string.fui_error_unknown))
    }

    // ===== Pro package Section =====

    private fun toggleProSection(view: View) {
        // Logged-out users only get a warning. Otherwise details that are GONE are expanded, and
        // anything else collapses, with the arrow following.
        if (!isUserLoggedIn()) {
            listener.showInfoMessage(
                MessageType.WARNING.value,
                getString(R.string.j_must_login_first),
                0
            )
        } else {
            val details = binding?.linkForm?.proDetails
            val isVisible = details?.visibility == View.GONE
            val arrow = binding?.linkForm?.proArrow

            if (isVisible) {
                details?.let {
                    it.expand()
                }
                arrow?.visibility = View.VISIBLE

            } else {
                details?.let { it.collapse() }
                arrow?.visibility = View.GONE
            }
        }
    }

    private fun showRestoreHelp(view: View) {
        MessageDialog(
            context = requireContext(),
            title = getString(R.string.j_restore),
            body = getString(R.string.j_restore_pro_user_data_explanation),
            primaryBtnText = getString(R.string.j_ok)
        ).show()
        logEventWithDate("K_3_how_to_export_pro")
    }

    private fun setupClickListeners() {
        binding?.loginSection?.loginLayout?.setOnClickListener {
            onSyncClick(it)
        }

        binding?.linkForm?.restoreHelpRow?.setOnClickListener {
            showRestoreHelp(it)
        }

        binding?.linkForm?.proRow?.setOnClickListener {
            toggleProSection(it)
        }

        setupDeviceNameField()
    }

    /**
     * Empty values are skipped so that earlier text stays. The signed-out branch of
     * refreshAccountEmail clears these views directly instead.
     */
    private fun onEmailUpdated(email: String) {
        if (email.isNotEmpty()) {
            binding?.emailProvider?.text = email
        }
    }

    private fun onAccountTypeUpdated(accountType: String) {
        if (accountType.isNotEmpty()) {
            binding?.linksSum?.text = accountType
        }
    }

    // ===== Backup / Restore Section =====

    private fun toggleRestoreSection(view: View) {
        // Same rule as toggleExportSection, except that visibility is left to expand and collapse
        // rather than also being set here.
        val details = binding?.backupSection?.restoreDetails
        val isVisible = details?.visibility == View.GONE
        val arrow = binding?.backupSection?.restoreArrow

        if (isVisible) {
            details?.let { it.expand() }
            arrow?.visibility = View.VISIBLE
        } else {
            details?.let { it.collapse() }
            arrow?.visibility = View.GONE
        }
    }

    private fun onRestoreHtmlClick(view: View) {
        navigateTo(R.id.JImportLinksFragment)
        logEventWithDate("K_6_restore_from_html")
    }

    /**
     * The picker is launched and the info message is shown at once, before any file is chosen. A
     * signed-out account only gets an error message.
     */
    private fun onRestoreFileClick(view: View) {
        if (viewModel.isAccountSignedIn()) {
            launchFilePicker()

            listener.showInfoMessage(
                MessageType.INFO.value,
                getString(R.string.j_restoring_data),
            )

            logEventWithDate("K_7_restore_from_kl")
        } else {
            listener.showInfoMessage(
                MessageType.ERROR.value,
                getString(R.string.j_restore_not_possible),
            )
        }
    }

    /**
     * The dialog opens with its progress state before the picker appears. It stays open until
     * writeExportFile finishes or the picker is cancelled.
     */
    private fun showExportDialog() {
        exportDialog.show()
        exportDialog.showProgress()
        launchCreateDocument()
    }

    /**
     * exportFormat must be set before showExportDialog, because launchCreateDocument reads it for
     * both the MIME type and the suggested name.
     */
    private fun onExportHtml(view: View) {
        exportFormat = htmlFormat
        showExportDialog()
        logEventWithDate("K_11_export_to_html")
    }

    private fun onExportFile(view: View) {
        exportFormat = fileFormat
        showExportDialog()
        logEventWithDate("K_10_export_to_kl_file")
    }

    private fun currentTimestamp(): String {
        // The pattern has date, seconds and milliseconds but no hours or minutes. The file name
        // becomes "Solteto_HTML_" or "Solteto_FILE_", then that stamp, then ".html" or ".txt".
        val sdf = SimpleDateFormat("yyyy-MM-dd-ss.SSS", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * CATEGORY_OPENABLE asks for a document that the content resolver can open as a stream, which
     * writeExportFile relies on.
     */
    private fun launchCreateDocument() {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // The MIME type matches the suggested name's extension.
            type = if (exportFormat == htmlFormat) "text/html" else "text/plain"
            putExtra(Intent.EXTRA_TITLE, buildExportFileName())
        }
        createDocumentLauncher.launch(intent)
    }

    /**
     * Only the HTML format gets the .html name. Every other format falls through to the .txt name.
     */
    private fun buildExportFileName(): String {
        return if (exportFormat == htmlFormat) "Solteto_HTML_${currentTimestamp()}.html"
        else "Solteto_FILE_${currentTimestamp()}.txt"
    }

    /**
     * Example of a first export: both flags are false, so the URI is parked and a fetch starts.
     * Links arrive and linksLoaded turns true. Categories arrive and generateExportIfReady calls
     * back here with both flags true, so the content is written through toByteArray, which encodes
     * as UTF-8.
     */
    private fun writeExportFile(uri: Uri) {
        if (linksLoaded && categoriesLoaded) {
            try {
                val stream = requireActivity().contentResolver.openOutputStream(uri)
                stream?.use { it.write(getExportContent().toByteArray()) }

                // The format is reset only after a write that did not throw. A failed write leaves
                // it set.
                exportFormat = ""

                listener.showInfoMessage(
                    MessageType.SUCCESS.value,
                    getString(R.string.j_done)
                )
            } catch (e: IOException) {
                listener.showInfoMessage(
                    MessageType.ERROR.value,
                    getString(R.string.backup_error)
                )
            } finally {
                exportDialog.dismiss()
                pendingExportUri = null
            }
        } else {
            pendingExportUri = uri
            //Prepare data to be exported
            viewModel.fetchUserLocalData()

            // The message only appears when the export dialog is not already showing progress.
            if (!exportDialog.isShowing) {
                listener.showInfoMessage(
                    MessageType.INFO.value,
                    getString(R.string.j_loading_your_data),
                )
            }
        }
    }

    private fun getExportContent(): String {
        return if (exportFormat == htmlFormat) htmlExportContent else fileExportContent
    }

    /**
     * Every successful delivery after both lists have loaded rebuilds both formats. A write only
     * happens when a URI is parked, so later data changes refresh the content without writing
     * anything.
     */
    private fun generateExportIfReady() {
        if (linksLoaded && categoriesLoaded) {
            val exporter = BookmarkExporter()
            htmlExportContent = exporter.toHtml(exportLinks, exportCategories)
            fileExportContent = exporter.toJson(exportLinks, exportCategories)

            pendingExportUri?.let { writeExportFile(it) }
        }
    }

    // ============ Devices List ============

    private fun setupDevicesList() {
        // The devices are read from users/<stored account id>/Devices in the app's cloud database
        // reference.
        val userNode = AppPreferences.cloudDatabaseReference
            .child("users")
            .child(AppPreferences.storage.userAccountFirebaseId!!)
        val baseQuery = userNode.child("Devices")

        // Passing viewLifecycleOwner makes the FirebaseUI adapter start and stop listening with
        // the view, so no listener outlives it.
        val options = FirebaseRecyclerOptions.Builder<UserDevice>()
            .setQuery(baseQuery, UserDevice::class.java)
            .setLifecycleOwner(viewLifecycleOwner)
            .build()

        // The adapter reports back through this fragment's DeviceActionListener methods,
        // onDevicesUpdated and onDeviceDeleteClicked.
        devicesAdapter = JFirebaseDevicesAdapter(this, options)

        binding?.linkForm?.listView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = devicesAdapter
        }
    }

    // ============ Callbacks from adapter ============

    override fun onDevicesUpdated(
        devices: List<UserDevice>,
        hasOtherDevices: Boolean,
        hasRenamed: Boolean
    ) {
        // The cached list serves later lookups by findCurrentDevice and findNewDeviceIndex.
        this.devices = devices

        // Either flag hides the save button. For example, hasRenamed false with hasOtherDevices
        // true gives currentNotAdded true, so the button is GONE and canAddCurrentDevice is false.
        val currentNotAdded = hasRenamed || hasOtherDevices
        canAddCurrentDevice = !currentNotAdded

        binding?.linkForm?.saveButton?.visibility = if (currentNotAdded) View.GONE else View.VISIBLE

        // Non-pro users with other devices see a warning title. This call never restores the
        // title.
        if (hasOtherDevices && !AppPreferences.purchases.isProSubs) {
            binding?.linkForm?.titleView
                ?.text = getString(R.string.j_pro_account_devices_list_warning_explanation)
        }
    }

    /**
     * Deleting this device's own entry also revokes isAllowedProInDevice and shows the save button
     * so that the device can be added again. The delete is sent by the entry's index field.
     */
    override fun onDeviceDeleteClicked(device: UserDevice) {
        if (device.deviceUniqueId == AppPreferences.storage.deviceId) {
            AppPreferences.storage.isAllowedProInDevice = false
            binding?.linkForm?.saveButton?.visibility = View.VISIBLE
        }

        viewModel.deleteDevice(device.index)
        logEventWithDate("K_5_device_deleted")
    }

    /**
     * Called by loginDialog with the typed email. The dialog switches to its checking message
     * while Firebase Auth looks up the sign-in methods for that address.
     */
    override fun onInput(data: String) {
        loginDialog?.setMessage(getString(R.string.fui_progress_dialog_checking_accounts))

        AppPreferences.auth
            .fetchSignInMethodsForEmail(data)
            .addOnSuccessListener { result -> onEmailCheckResult(result) }
            .addOnFailureListener { e -> onEmailCheckFailed(e) }
    }

    /**
     * Posts the current user's display name and the provider id of the last providerData entry, or
     * empty strings when there is no user. The view model's account name then chooses between the
     * logged-out and logged-in layouts. With no binding, only the LiveData values change.
     */
    private fun refreshAccountEmail() {
        val email = viewModel.getAccountName()
        val user = AppPreferences.auth.currentUser
        accountName.value = user?.displayName ?: ""
        accountType.value = user?.providerData?.lastOrNull()?.providerId ?: ""
        val emailView = binding?.accountEmail

        if (emailView != null) {
            if (email == "no email") {
                updateLoginState(false)
                emailView.text = ""
                binding?.emailProvider?.text = ""
                binding?.linksSum?.text = ""
            } else {
                updateLoginState(true)
                emailView.text = email
            }
        }
    }

    /**
     * The two branches show opposite sets of login controls. Both end by recomputing the pro
     * section, since it depends on login state.
     */
    private fun updateLoginState(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            binding?.loginSection?.loginLabel?.text = getString(R.string.j_log_out)
            binding?.loginSection?.logoutButton?.visibility = View.VISIBLE
            binding?.loginSection?.loginLayout?.visibility = View.VISIBLE
            binding?.loginSection?.loginContainer?.visibility = View.GONE
        } else {
            binding?.loginSection?.loginLabel?.text = getString(R.string.j_log_in)
            binding?.loginSection?.logoutButton?.visibility = View.GONE
            binding?.loginSection?.loginLayout?.visibility = View.GONE
            binding?.loginSection?.loginContainer?.visibility = View.VISIBLE
        }
        updateProSectionVisibility()
    }


    /**
     * The hosting activity must implement FragmentCallback, or the cast throws. The navigation bar
     * is hidden while this screen is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = activity as FragmentCallback
        listener.setNavVisibility(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recordFragmentVisit("j")

        // Enabled from the start, so a system back press returns to settings instead of popping
        // the normal back stack.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToSettings()
            }
        }
        // Added without a lifecycle owner, so it stays on the activity's dispatcher until
        // onDestroy removes it.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback!!)
    }


    /**
     * A successful pick passes the URI on to writeExportFile. Cancelling closes the dialog and
     * shows a warning, leaving exportFormat set.
     */
    private fun onExportPermissionResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.data?.let { uri ->
                writeExportFile(uri)
            }
        } else {
            exportDialog.dismiss()
            listener.showInfoMessage(
                MessageType.WARNING.value,
                getString(R.string.j_permission_required_explanation),
            )
        }
    }

    private fun observeDataLoads() {
        viewModel.getLinksData().observe(viewLifecycleOwner, linksObserver)
        viewModel.getCategoriesData().observe(viewLifecycleOwner, categoriesObserver)
    }

    /**
     * Acts only on content that getContentIfNotHandled returns as non-null. True refreshes the pro
     * section and false shows an error.
     */
    private fun observeProVerification() {
        viewModel.getVerifiedEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { isVerified ->
                if (isVerified) {
                    updateProSectionVisibility()
                } else {
                    listener.showInfoMessage(
                        MessageType.ERROR.value,
                        getString(R.string.j_could_not_verify_pro_account),
                    )
                }
            }
        }
    }

    // The signed-in account's name and sign-in provider, brought up to date by refreshAccountEmail.
    private val accountName = MutableLiveData<String>()
    /**
     * Both values are set on the main thread through MutableLiveData.value, so the observers
     * receive them synchronously once started.
     */
    private val accountType = MutableLiveData<String>()

    private fun getAccountNameLiveData(): LiveData<String> = accountName

    private fun getAccountTypeLiveData(): LiveData<String> = accountType

    private fun observeEmail() {
        getAccountNameLiveData().observe(viewLifecycleOwner) { email ->
            onEmailUpdated(email)
        }
        getAccountTypeLiveData().observe(viewLifecycleOwner) { accountType ->
            onAccountTypeUpdated(accountType)
        }
    }

    private fun observeProState() {
        viewModel.getIsSelectable().observe(
            viewLifecycleOwner
        ) { urlSelection ->
            onProStateChanged(urlSelection)
        }
    }

    /**
     * Only a true value changes anything. False leaves proLayout as updateProSectionVisibility
     * last set it.
     */
    private fun onProStateChanged(urlSelection: Boolean) {
        if (urlSelection) {
            binding?.linkForm?.proLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * A true auth event continues whatever action onConfirm stored. A false one shows a generic
     * error.
     */
    private fun observeAuthState() {
        viewModel.getAuthEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { isAuthenticated ->
                if (isAuthenticated) {
                    handlePendingAction()
                } else {
                    listener.showInfoMessage(
                        MessageType.ERROR.value,
                        getString(R.string.fui_error_unknown)
                    )
                }
            }
        }
    }

    /**
     * The delete branch returns silently when there is no current user. pendingAccountAction is
     * not cleared here, so a later true auth event repeats the same action.
     */
    private fun handlePendingAction() {
        if (pendingAccountAction == fullyDeleteAccountAction) {
            val user = AppPreferences.auth.currentUser ?: return
            user.delete().addOnCompleteListener { onDeleteAccountResult(it) }
        } else if (pendingAccountAction == reauthenticateAction) {
            launchFirebaseLogin(true)
        } else {
            listener.showInfoMessage(
                MessageType.ERROR.value,
                getString(R.string.fui_error_unknown)
            )
        }
    }

    /**
     * If deletion succeeds, the UI is refreshed and the info state reset. If it fails, a second
     * confirmation carrying reauthenticateAction appears. Confirming it goes through onConfirm,
     * and then handlePendingAction calls launchFirebaseLogin(true).
     */
    private fun onDeleteAccountResult(task: Task<Void>) {
        if (task.isSuccessful) {
            refreshAccountEmail()
            InfoAction.reset()
            listener.showInfoMessage(
                MessageType.SUCCESS.value,
                getString(R.string.all_user_data_deleted)
            )

            logEventWithDate("K_2_user_data_deleted")
        } else {
            ConfirmDialog(
                context = requireContext(),
                listener = this,
                title = getString(R.string.delete_my_account),
                body = getString(R.string.reauthenticate_to_delete_account_explanation),
                primaryBtnText = getString(R.string.j_log_out),
                action = reauthenticateAction,
            ).show()
        }
    }

    /**
     * Completes the One Tap path. A new user gets a copy of all local data. A returning user, or a
     * result without user info, gets the sync flag cleared. A failed sign-in falls back to the
     * FirebaseUI screen.
     */
    private fun onSignInComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            val firebaseUser = AppPreferences.auth.currentUser
            firebaseUser?.let {
                viewModel.saveUserProfile(it)

                val user = task.result.additionalUserInfo

                if (user?.isNewUser != null) {
                    if (user.isNewUser) {
                        viewModel.copyAllData()
                    } else {
                        setSyncDisabled()
                    }
                } else {
                    setSyncDisabled()
                }

                listener.showInfoMessage(
                    MessageType.SUCCESS.value,
                    getString(R.string.j_successfully_logged_in),
                    0
                )

                refreshAccountEmail()
            }
        } else {
            launchSignIn()
        }
    }

    /**
     * Clears the same flag that onSyncClick clears before a reload.
     */
    private fun setSyncDisabled() {
        AppPreferences.storage
            .isDataUpdatedToNewVersion = false
    }

    /**
     * Once the user has cancelled One Tap, this goes straight to FirebaseUI. Otherwise a
     * beginSignIn failure also ends in launchSignIn through onOneTapFailure.
     */
    private fun startOneTapSignIn() {
        if (!userDeclinedOneTap) {
            oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener { result -> onOneTapResult(result) }
                .addOnFailureListener { e -> onOneTapFailure(e) }
        } else {
            launchSignIn()
        }
    }

    private fun onOneTapFailure(it: Exception) {
        launchSignIn()
    }

    /**
     * Wraps the pending intent from beginSignIn so oneTapLauncher can show it. A
     * SendIntentException falls back to FirebaseUI.
     */
    private fun onOneTapResult(result: BeginSignInResult) {
        try {
            val intentSenderRequest =
                IntentSenderRequest.Builder(result.pendingIntent)
                    .build()
            oneTapLauncher.launch(intentSenderRequest)
        } catch (exception: IntentSender.SendIntentException) {
            launchSignIn()
        }
    }

    /**
     * Offers Google, email and phone providers with the app's login theme and logo. The result is
     * handled by onSignInResult.
     */
    private fun launchSignIn() {
        val providers = arrayListOf(
            AuthUI.IdpConfig.GoogleBuilder().build(),
            AuthUI.IdpConfig.EmailBuilder().build(),
            AuthUI.IdpConfig.PhoneBuilder().build()
        )

        val signInIntent =
            AuthUI
                .getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setTheme(R.style.JThemeLogin)
                .setLogo(R.drawable.firebase_auth_login)
                .build()

        signInLauncher.launch(signInIntent)
    }

    /**
     * Offers saved passwords and Google ID tokens issued for the web client id.
     * setFilterByAuthorizedAccounts(true) limits the choice to accounts already used with this
     * app, and auto-select lets a single such credential sign in without a prompt.
     */
    private fun buildOneTapRequest(): BeginSignInRequest {
        return BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            )
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.default_web_client_id))
                    .setFilterByAuthorizedAccounts(true)
                    .build()
            )
            .setAutoSelectEnabled(true)
            .build()
    }

    /**
     * Only RESULT_OK is handled, so a cancelled sign-in changes nothing. With no IdpResponse, the
     * profile is saved but the account text is not refreshed.
     */
    private fun onSignInResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val firebaseUser = AppPreferences.auth.currentUser

            firebaseUser?.let {
                viewModel.saveUserProfile(it)

                val user = IdpResponse.fromResultIntent(data)

                user?.let {
                    if (user.isNewUser) {
                        viewModel.copyAllData()
                    } else {
                        setSyncDisabled()
                    }

                    refreshAccountEmail()
                }
            }
        }
    }

    /**
     * A credential without a Google ID token, such as a saved password, falls back to FirebaseUI.
     * A network error only shows a toast. A cancel is remembered in userDeclinedOneTap before
     * falling back.
     */
    private fun onOneTapSignInResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            try {
                val credential = oneTapClient.getSignInCredentialFromIntent(data)
                val googleIdToken = credential.googleIdToken

                if (googleIdToken != null) {
                    signInWithGoogleToken(googleIdToken)
                } else {
                    launchSignIn()
                }
            } catch (apiException: ApiException) {
                when (apiException.statusCode) {
                    CommonStatusCodes.NETWORK_ERROR ->
                        toast(getString(R.string.j_no_net_explanation))

                    CommonStatusCodes.CANCELED -> {
                        userDeclinedOneTap = true
                        launchSignIn()
                    }

                    else -> launchSignIn()
                }
            }
        }
    }

    /**
     * The null second argument means only the ID token is used. Passing the activity scopes the
     * completion listener to its lifecycle.
     */
    private fun signInWithGoogleToken(googleIdToken: String) {
        val credential = GoogleAuthProvider.getCredential(googleIdToken, null)

        AppPreferences.auth
            .signInWithCredential(credential)
            .addOnCompleteListener(requireActivity()) { task -> onSignInComplete(task) }
    }

    /**
     * Signs out through FirebaseUI, then clears the view model's state, refreshes the UI and
     * resets InfoAction. With the flag set, as in the re-authenticate path, One Tap starts again
     * immediately. Without a context nothing happens.
     */
    private fun launchFirebaseLogin(exception: Boolean = false) {
        context?.let {
            AuthUI.getInstance()
                .signOut(it)
                .addOnCompleteListener {
                    viewModel.signOut()
                    listener.showInfoMessage(
                        MessageType.SUCCESS.value,
                        getString(R.string.j_successfully_logged_out)
                    )
                    refreshAccountEmail()

                    logEventWithDate("K_16_user_logout")

                    InfoAction.reset()

                    if (exception) {
                        startOneTapSignIn()
                    }
                }
        }
    }

    /**
     * Worked case: logged out with isProEnabled true gives a visible accountRow but a GONE
     * proLayout. proLayout needs both login and isProEnabled.
     */
    private fun updateProSectionVisibility() {
        val isLoggedIn = isUserLoggedIn()
        val shouldShowProSection = isLoggedIn || AppPreferences.storage.isProEnabled

        binding?.loginSection?.accountRow?.visibility =
            if (shouldShowProSection) View.VISIBLE else View.GONE

        binding?.linkForm?.proLayout?.visibility =
            if (isLoggedIn && AppPreferences.storage.isProEnabled) View.VISIBLE else View.GONE
    }

    companion object

    /**
     * The callback is disabled on the way out, and setupBackButton enables it again when this view
     * is next created.
     */
    private fun navigateToSettings() {
        // Disable this callback before leaving the screen
        backPressedCallback?.isEnabled = false
        navigateTo(R.id.mainSettingsFragment)
    }


}
