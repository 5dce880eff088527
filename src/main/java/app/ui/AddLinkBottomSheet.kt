/*
 * Presents a bottom sheet for adding a link: when the stored clipboard URL is non-empty it asks
 * ClipboardViewModel to extract data from it and shows a preview, otherwise it shows a form for
 * typing a URL by hand. onCreateView builds the view model and binding, then onViewCreated sets up
 * analytics, the preview or form, the observer and the click handlers, in that order. Each action
 * button logs an analytics event, forwards the choice to AddLinkListener, clears the listener and
 * dismisses the sheet, so later clicks reach no listener.
 */
package app.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import app.storage.AppPreferences
import app.config.AppConstants as Constants
import app.binding.AbstractAddLinkBinding
import app.dialogs.CoachMarkDialog
import app.model.CoachMarkPageAdapterItem
import app.model.FetchedLinkData
import app.sync.CategorySyncController as JCategoriesRepository
import app.sync.LinkSyncController as JLinksRepository
import app.sync.TagSyncController as JTagsRepository
import app.util.createDatabase as getDatabase
import app.util.showToast
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import org.jalrinix.tidylinksv2.R
import ui.viewmodels.ClipboardViewModel
import ui.viewmodels.Event
import ui.viewmodels.ViewModelFactory as MainViewModelFactory

/**
 * listener receives the user's choice; a non-null parentCategory switches the labels to
 * subcategory and save-here wording and is handed back unchanged by onCreateSubcategory.
 */
class AddLinkBottomSheet (var listener: AddLinkListener? = null,
                          private var parentCategory: NavDirections?=null) : BottomSheetDialogFragment() {

    /**
     * Callbacks the host implements; the two manual variants receive the typed text, while
     * onSaveDirectly and onEditLink take no URL.
     */
    interface AddLinkListener {
        fun onEditManualLink(urlToSave: String)
        fun onSaveManualLink(urlToSave: String)
        fun onSaveDirectly()
        fun onEditLink()
        fun onCreateSubcategory(parentCategory: NavDirections?)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?., so a late
     * click or image-load callback after the view is gone does nothing.
     */
    private var binding: AbstractAddLinkBinding? = null
    private lateinit var viewModel: ClipboardViewModel
    private var analytics: FirebaseAnalytics? = null


    /**
     * A null result from getContentIfNotHandled skips the preview; otherwise the fetched data
     * fills the clipboard preview.
     */
    private val linkObserver = Observer<Event<FetchedLinkData>> { event ->
        event.getContentIfNotHandled()?.let { link ->
            showLinkPreview(link)
        }
    }


    /**
     * Ten tutorial pages, in display order, for the coach-mark dialog opened by onHowToUseClick;
     * each pairs an explanation string with an illustration.
     */
    private fun buildTutorialItems(): List<CoachMarkPageAdapterItem> = listOf(
        CoachMarkPageAdapterItem(R.string.click_add_btn_explanation, R.drawable.click_add_button),
        CoachMarkPageAdapterItem(R.string.long_click_to_delete_categories, R.drawable.long_click_to_delete),
        CoachMarkPageAdapterItem(R.string.swipe_to_left, R.drawable.swipe_to_left),
        CoachMarkPageAdapterItem(R.string.swipe_to_right, R.drawable.swipe_to_right),
        CoachMarkPageAdapterItem(R.string.click_to_set_as_favourite, R.drawable.click_to_set_as_favourite),
        CoachMarkPageAdapterItem(R.string.click_to_write_note, R.drawable.click_to_write_a_note),
        CoachMarkPageAdapterItem(R.string.add_link_within_another_app, R.drawable.save_link_from_another_app_0),
        CoachMarkPageAdapterItem(R.string.save_link_from_another_explanation_one, R.drawable.save_link_from_another_app_1),
        CoachMarkPageAdapterItem(R.string.save_link_from_another_explanation_two, R.drawable.save_link_from_another_app_2),
        CoachMarkPageAdapterItem(R.string.save_link_from_another_explanation_three, R.drawable.save_link_from_another_app_3))


    /**
     * Does nothing while analytics is null, that is before onViewCreated or after onDestroyView.
     */
    private fun logEvent(name: String) { analytics?.logEvent(name, null) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The factory is given the main-categories id, the Main and IO dispatchers and sync
        // controllers over the link, category and tag DAOs of the database.
        val viewModelProviderFactory = MainViewModelFactory(
            Constants.MAIN_CATEGORIES_ID, Dispatchers.Main, Dispatchers.IO,
            JLinksRepository(getDatabase().linkDao()),
            JCategoriesRepository(getDatabase().categoryDao()),
            JTagsRepository(getDatabase().tagDao())
        )

        // Scoped to this fragment, so the view model lasts as long as the sheet, not the host
        // activity.
        viewModel = ViewModelProvider(this, viewModelProviderFactory)[ClipboardViewModel::class.java]

        binding = DataBindingUtil.inflate(inflater, R.layout.j_add_link_bottom_sheet, container, false)
        // Uses the view's lifecycle so bound LiveData stops updating once the view is destroyed,
        // even if the fragment itself lives on.
        binding?.lifecycleOwner = this.viewLifecycleOwner

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding and dropping the binding lets the destroyed view hierarchy be released; the ?.
        // calls elsewhere then become no-ops.
        binding?.unbind()
        binding = null
        analytics = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the click handlers are installed so their logEvent calls are recorded.
        analytics = FirebaseAnalytics.getInstance(requireContext())
        showClipboardUrl()
        // Runs after extractDataFromUrl has been requested, which still works because LiveData
        // hands its current value to an observer when it becomes active.
        observeViewModel()
        setupFabMenu()
        setupManualLinkButtons()
    }

    private fun observeViewModel() {
        viewModel.getLinkData().observe(viewLifecycleOwner, linkObserver)
    }


    /**
     * A null preference counts as empty: the sheet then shows only the manual form; a non-empty
     * URL starts extraction and shows the preview with the raw URL until the fetched data replaces
     * it.
     */
    private fun showClipboardUrl() {

        val clipboardUrl = AppPreferences.storage.urlFromClipboard ?: ""

        val clipboardUrlIsEmpty = clipboardUrl.isEmpty()

        if (clipboardUrlIsEmpty) {
            binding?.createCategoryLayout?.setVisibility(View.GONE)
            binding?.manualAddLayout?.setVisibility(View.VISIBLE)
        } else {
            this.viewModel.extractDataFromUrl(clipboardUrl)
            binding?.createCategoryLayout?.setVisibility(View.VISIBLE)
            binding?.manualAddLayout?.setVisibility(View.GONE)
            binding?.clipboardPreview?.clipboardUrl?.setText(AppPreferences.storage.urlFromClipboard)
        }
    }


    private fun setupManualLinkButtons() {
        binding?.manualAddContent?.footerLayout?.setOnClickListener { onSaveManualClick(it) }

        binding?.manualAddContent?.inputContainer?.setOnClickListener { onEditManualClick(it) }

        // Tells the user where a manual save lands: the current category when parentCategory is
        // set, otherwise no category.
        binding?.manualAddContent?.errorView?.text =
            if (parentCategory != null) {
                getString(R.string.j_save_directly_here)
            } else {
                getString(R.string.j_save_directly_in_no_category)
            }
    }

    private fun onSaveManualClick(view: View) {
        logEvent("K_83_fab_add_lk_manually_save")

        // An empty input shows a toast and keeps the sheet open; only non-empty text reaches the
        // listener.
        val urlToSave = binding?.manualAddContent?.inputField?.text.toString()
        if (urlToSave.isNotEmpty()) {
            listener?.onSaveManualLink(urlToSave)
            // Clearing the listener before dismissing keeps a second tap from delivering a second
            // callback.
            listener = null
            this.dismiss()
        } else {
            showToast(getString(R.string.j_type_something))
        }
    }

    private fun onEditManualClick(view: View) {
        logEvent("K_84_fab_add_lk_manually_edit")

        val urlToEdit = binding?.manualAddContent?.inputField?.text.toString()
        if (urlToEdit.isNotEmpty()) {
            listener?.onEditManualLink(urlToEdit)
            listener = null
            this.dismiss()
        } else {
            showToast(getString((R.string.j_type_something)))
        }
    }

    private fun setupFabMenu() {
        if (parentCategory != null) {
            binding?.createCategoryClipboardText?.setText(getString(R.string.j_create_subcategory))
        }
        binding?.createCategoryClipboardBtn?.setOnClickListener { onCreateSubcategoryClick(it) }

        binding?.compoundButtons?.outlinedButton?.setText(getString(R.string.j_edit))
        binding?.compoundButtons?.outlinedButton?.setOnClickListener { onEditLinkClick(it) }

        binding?.compoundButtons?.filledButton?.setText(getString(R.string.j_save))
        binding?.compoundButtons?.filledButton?.setOnClickListener { onSaveDirectlyClick(it) }

        binding?.saveWithinAppBtn?.setOnClickListener { onHowToUseClick(it) }

        binding?.addManuallyBtn?.setOnClickListener { onAddManuallyOpenClick(it) }
    }

    private fun onCreateSubcategoryClick(view: View) {
        logEvent("K_78_fab_open_create_ctg")

        listener?.onCreateSubcategory(parentCategory)
        listener = null
        this.dismiss()
    }

    private fun onEditLinkClick(view: View) {
        logEvent("K_79_fab_edit_lk")

        listener?.onEditLink()
        listener = null
        this.dismiss()
    }

    private fun onSaveDirectlyClick(view: View) {
        logEvent("K_80_fab_save_lk_directly")

        listener?.onSaveDirectly()
        listener = null
        this.dismiss()
    }

    private fun onHowToUseClick(view: View) {
        logEvent("K_81_fab_open_how_use_app")

        // Built on the host context, so the tutorial dialog stays up after this sheet dismisses
        // itself.
        val dialog = CoachMarkDialog(requireContext(), buildTutorialItems())
        dialog.show()
        this.dismiss()
    }

    private fun onAddManuallyOpenClick(view: View) {
        logEvent("K_82_fab_add_lk_manually_open")

        // In touch mode requestFocus only succeeds on views focusable in touch mode, so that flag
        // is set first.
        binding?.addManuallyBtn?.setFocusableInTouchMode(true)
        binding?.addManuallyBtn?.requestFocus()

        // Reveals the manual form without hiding the clipboard preview.
        binding?.manualAddContent?.rootLayout?.setVisibility(View.VISIBLE)
    }

    /**
     * The image and the title are handled separately, so either can appear without the other.
     */
    private fun showLinkPreview(linkData: FetchedLinkData) {

        binding?.clipboardPreview?.clipboardUrl?.setText(linkData.url)
        val pictureUrl = linkData.image
        val linkTitle = linkData.title

        // An absent image counts as length zero: null or "" skips the image, so its visibility
        // stays as set by the layout.
        if (pictureUrl?.length ?: 0 > 0) {
            val pictureUri = Uri.parse(pictureUrl)

            val request = ImageRequestBuilder
                .newBuilderWithSource(pictureUri)
                .setImageDecodeOptions(
                    ImageDecodeOptions
                        .newBuilder().build()
                )
                .setProgressiveRenderingEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setLocalThumbnailPreviewsEnabled(false)
                .build()

            val controller = (Fresco.newDraweeControllerBuilder()
                .setImageRequest(request) as PipelineDraweeControllerBuilder)
                .setControllerListener(
                    object : BaseControllerListener<ImageInfo>() {
                        // Hide the preview image when it cannot be loaded
                        override fun onFailure(id: String?, throwable: Throwable?) {
                            super.onFailure(id, throwable)
                            // Only the image is hidden; the title and URL stay visible.
                            binding?.clipboardPreview?.clipboardImage?.setVisibility(View.GONE)
                        }
                    })
                .build()

            binding?.clipboardPreview?.clipboardImage?.setController(controller)

            // Made visible after the controller is attached; a later load failure hides it again.
            binding?.clipboardPreview?.clipboardImage?.setVisibility(View.VISIBLE)
        }

        // Shows the title only when it is non-empty and not the literal "error"; for example null,
        // "" or "error" leave the title view as it was.
        if (linkTitle?.length ?: 0 > 0 && linkTitle != "error") {
            binding?.clipboardPreview?.clipboardTitle?.setText(linkTitle)
            binding?.clipboardPreview?.clipboardTitle?.setVisibility(View.VISIBLE)
        }
    }
}
