/*
 * Builds a bottom-sheet dialog that either prepares a new link from shared text containing a URL
 * or fills its fields from an existing `Link` passed to the constructor. `onCreateView` inflates
 * the binding and creates the note, tag and category widget handlers. `onViewCreated` then starts
 * category loading, wires the panel click listeners and branches on `urlFromIntent`. In the
 * shared-URL branch, the view model's metadata and image results arrive through observers that
 * fill `draftLink`. In the edit branch, `draftLink` is filled directly from `initialLink`.
 * `selectedCategory`, `draftLink` and the panel flags are shared state mutated across these paths,
 * and dismissing the sheet sends a local broadcast.
 */
package app.solteto.feature.linkedition

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.solteto.core.data.CategoryParcelable
import app.solteto.core.ui.linkedition.AddLinkFromOutsideViewModel
import app.solteto.core.ui.linkedition.NoteWidgetHandler
import app.solteto.core.ui.linkedition.SelectCategoryWidgetHandler
import app.solteto.core.ui.linkedition.TagsWidgetHandler
import base.BaseBottomSheetFragment
import categories.CategoryPicker
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.FragmentLinkEditionBinding
import draft.CategoryDraft
import draft.LinkDraft
import entity.Category
import entity.Link
import helpers.KeyboardUtils
import helpers.NoteText
import java.net.URL
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import livedata.setResource
import model.DataUiModel
import model.LinkMetadata
import model.Status
import org.jalrinix.tidylinksv2.R
import prefs.CategoryRepository
import settings.Preferences
import sheet.EditionSheet
import util.AppUtils
import util.toCategory

/**
 *
 * Use this dialog to deal with the UI necessary to create a link from a shared URL,
 * and to edit existing links.<br></br>
 * <br></br>
 * Use the [app.solteto.core.ui.linkedition.AddLinkFromOutsideViewModel] to
 * deal with business logic.
 *
 */
class LinkEditionBottomFragment @SuppressLint("ValidFragment") constructor(
    private val urlFromIntent: String = "",
    private val initialCategories: Array<CategoryParcelable>? = null,
    private val initialLink: Link? = null,
    private val editedPosition: Int? = null
) : BaseBottomSheetFragment(), EditionSheet, CategoryPicker.Listener {
    /**
     * Non-null only between `onCreateView` and `onDestroyView`, so every access goes through `?.`
     * and does nothing outside the view's lifetime.
     */
    private var binding: FragmentLinkEditionBinding? = null
    /**
     * Scoped to this fragment by `viewModels()`, so the view model outlives view recreation but
     * not the fragment.
     */
    private val viewModel: AddLinkFromOutsideViewModel by viewModels()
    /**
     * Set only in the shared-URL branch, after any text before "http" has been stripped.
     */
    private var currentUrl: String = ""
    /**
     * Set true by the category selector click; `hideConstraintPanel` reads it to decide whether
     * the keyboard must be hidden first.
     */
    private var isConstraintPanelShown = false
    private var isCategoryPanelShown = false
    private var isTagsPanelShown = false
    private var isPanelDirty = false
    private var isFlagDirty = false
    private var pendingRequestCode = 0
    /**
     * Receives `image`, `name` and `url` from the observers in the shared-URL branch, or directly
     * from `initialLink` in the edit branch.
     */
    private var draftLink = LinkDraft()
    private var selectCategoryWidgetHandler: SelectCategoryWidgetHandler? = null
    /**
     * Assigned in `onCreateView`, so `updateNoteIcon` and the edit branch of `onViewCreated` must
     * not run before it.
     */
    private lateinit var noteWidgetHandler: NoteWidgetHandler
    private var tagsWidgetHandler: TagsWidgetHandler? = null
    /**
     * A `val` mutated in place by `bindLinkData`, `setCategories` and `showCategory` rather than
     * replaced.
     */
    private val selectedCategory: CategoryDraft = CategoryDraft()
    private var dismissListener: EditionSheet.DismissListener? = null
    private var isCreatingNewLink = false
    private var flaggedStatus = "notFlagged"
    /**
     * Extra key and request code matched in `onActivityResult` when a created category comes back.
     */
    private val categoryExtraKey = "category_created"
    private val requestCode = 12345

    /**
     * @param savedInstanceState The last saved instance state of the Fragment,
     * or null if this is a freshly created Fragment.
     *
     * @return A new Dialog instance to be displayed by the Fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws `ClassCastException` if the base class returns a dialog other than
        // `BottomSheetDialog`.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Forces the expanded state on show, so the sheet opens fully instead of at its peek
        // height.
        dialog.setOnShowListener { dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED }
        return dialog
    }

    override val sheetTag: String
        get() = "LINK_EDITION_TAG"

    /**
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `attachToRoot` is false because the dialog attaches the returned root itself.
        binding = FragmentLinkEditionBinding.inflate(inflater, container, false)
        // Lets data-binding expressions on view model `LiveData` update, and stop with the view
        // rather than the fragment.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel

        // Each handler gets the view lifecycle, not the fragment's, so it follows view destruction
        // and recreation.
        selectCategoryWidgetHandler = SelectCategoryWidgetHandler(
            binding?.titleContainerView,
            viewLifecycleOwner.lifecycle
        )

        noteWidgetHandler = NoteWidgetHandler(
            binding?.noteContainer, viewLifecycleOwner.lifecycle
        )

        tagsWidgetHandler = TagsWidgetHandler(
            binding?.tagWidgetContainer,
            requireContext(),
            viewModel,
            viewLifecycleOwner.lifecycle
        )

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while `binding` still holds the views; after the next line this listener could no
        // longer be reached.
        binding?.titleContainerView?.searchViewForTags?.setOnQueryTextListener(
            null
        )
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs first, then the broadcast is sent whether or not a listener was set.
        dismissListener?.onDismiss()
        val intent = Intent("EDITED_LINK_POSITION_INTENT_FILTER")

        // The position extra is added only when editing a known position. For a new link,
        // receivers get the action with no extra.
        editedPosition?.let {
            intent.putExtra("EDITED_LINK_POSITION", it)
        }
        // `requireContext()` throws `IllegalStateException` if the fragment is already detached
        // when the dismissal arrives.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    override fun setDismissListener(callback: EditionSheet.DismissListener) {
        dismissListener = callback
    }

    override fun asDialogFragment(): BottomSheetDialogFragment {
        return this
    }

    /**
     * Each category field is copied only when non-null. For example, a category with a null name
     * leaves the previous title text in place. Called through `EditionSheet` and from
     * `onActivityResult`.
     */
    override fun bindLinkData(category: Category) {
        category.name?.let { name ->
            binding?.bottomContainerView?.titleTextView?.run {
                text = name
                visibility = View.VISIBLE
            }
        }

        category._id?.let {
            selectedCategory.id = it
        }

        category.image?.let {
            selectedCategory.image = it
        }
        // The constraint panel is closed once a category has been applied.
        hideConstraintPanel()
    }

    /**
     * Shows a progress drawable on the drawee while the URI loads. It does nothing once the view
     * is gone.
     */
    private fun loadImage(imageUrl: String) {

        binding?.bottomContainerView?.userImage?.let { userImage ->
            val hierarchy = userImage.hierarchy
            hierarchy.setProgressBarImage(ProgressBarDrawable())
            userImage.setImageURI(imageUrl)

        }

    }

    /**
     * Hides the note indicator when the note text is empty and shows it otherwise. It runs on each
     * `tagsSummary` change and after a note is restored in the edit branch.
     */
    private fun updateNoteIcon() {
        noteWidgetHandler.let {
            if (it.getNoteText().isEmpty()) {
                binding?.bottomContainerView?.noteTextView?.let { it1 ->
                    KeyboardUtils.hideView(
                        it1,
                        true
                    )
                }
            } else {
                binding?.bottomContainerView?.noteTextView?.let { it1 ->
                    KeyboardUtils.showView(
                        it1,
                        true
                    )
                }
            }
        }
    }

    /**
     * Overrides default behaviour for handling the result of an Activity
     * launched for result.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Deprecated("Deprecated in Java", ReplaceWith("super.onActivityResult(requestCode, resultCode, data)", "androidx.fragment.app.Fragment"))
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Proceeds only when both codes equal 12345. For example, request 12345 with `RESULT_OK`
        // (-1) is ignored.
        if (requestCode == this.requestCode && resultCode == this.requestCode) {
            data?.let {
                // A missing intent, missing extras or a missing parcelable all end here without
                // any change.
                it.extras?.getParcelable<CategoryParcelable>(categoryExtraKey)?.let { parcelable ->
                    bindLinkData(parcelable.toCategory())
                }
            }
        }
    }

    /**
     * Called when a fragment is first attached to its context.
     * [.onCreate] will be called after this.
     *
     * @param context This is [android.app.Activity] class.
     */
    override fun onAttach(context: Context) {
        // Adds nothing beyond the superclass call.
        super.onAttach(context)
    }

    /**
     * Called immediately after onCreateView returns.
     *
     * @param view The view returned by onCreateView(LayoutInflater, ViewGroup,
     * Bundle).
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Marked busy here. In the shown code, only the edit branch clears it again, below.
        viewModel.setBusy(true)

        val categoryRepository = viewModel.categoryRepository
        // Loading state is published before collection starts, so observers first see `LOADING`.
        viewModel.categoriesUiData.setResource(Status.LOADING)
        viewModel.isLoadingCategories.value = true

        try {
            // `launchIn` returns immediately. The `catch` below only covers exceptions thrown
            // while building and launching the flow; errors raised later during collection surface
            // in `viewModel.scope` instead. Each emission replaces the UI data with `SUCCESS` and
            // the new list.
            categoryRepository.dao.categories()
                .onEach { viewModel.categoriesUiData.setResource(Status.SUCCESS, it) }
                .launchIn(viewModel.scope)

        } catch (e: Exception) {

            viewModel.categoriesUiData.value = DataUiModel(Status.ERROR, null, e)
            viewModel.isLoadingCategories.value = false

        } finally {
            // Runs after either outcome. The network refresh happens only when the app is online
            // and the full-list preference is not yet set.
            if (AppUtils.isOnline &&
                !Preferences.getBoolean(CategoryRepository.CATEGORIES_FULL_LIST.value)
            ) {
                categoryRepository.refresh()
            }
        }

        with(viewLifecycleOwner) {
            // Observers registered on `viewLifecycleOwner` are removed automatically when the view
            // is destroyed.
            viewModel.categoriesUiData.observe(this, categoriesObserver)

            viewModel.saveResultUiData.observe(this) { }


            // Dismissing here reaches `onDismiss`, which sends the broadcast.
            binding?.closeButton?.setOnClickListener { dismiss() }

            binding?.noteContainer?.noteInputLayout?.setEndIconOnClickListener {
                hideCategoryPanel()
            }

            binding?.close?.setOnClickListener {
                hideTagsPanel()
            }

            viewModel.tagsSummary.observe(this) { ok ->
                updateNoteIcon()
            }

            viewModel.selectedTag.observe(this) { }

            viewModel.navigateEvent.observe(this) { }


            // These listeners must be set before the branch below, because the edit path restores
            // state by calling `performClick` on these same icons.
            binding?.let {
                it.favouriteIcon?.setOnClickListener {
                    hideConstraintPanel()
                }

                it.tagIcon?.setOnClickListener {
                    hideTagsPanel()
                }

                it.categoryImage?.setOnClickListener {
                    hideCategoryPanel()
                }

                // Opens the panel that `hideConstraintPanel` later closes, and records that so the
                // keyboard is hidden too.
                it.categorySelector?.setOnClickListener {
                    binding?.titleContainerView?.noteContainerView?.visibility = View.VISIBLE
                    isConstraintPanelShown = true
                }

            }

            // A non-empty shared string selects the create-from-URL path; an empty one selects
            // editing `initialLink`.
            when (urlFromIntent.length > 0) {
                true -> {
                    var filteredURL = urlFromIntent

                    // Drop any shared text in front of the URL
                    if (filteredURL.indexOf("http") != -1) {
                        filteredURL = filteredURL.substring(filteredURL.indexOf("http", ignoreCase = true))
                    }

                    currentUrl = filteredURL
                    // `LiveData` delivers its latest value on `observe`, so registering after the
                    // load request still receives the result.
                    viewModel.loadMetadata(currentUrl)
                    viewModel.metadataUiData.observe(this, metadataObserver)

                    viewModel.loadImage(currentUrl)
                    viewModel.imageUiData.observe(this, imageObserver)

                    // Shows the last initial category if any were given; otherwise shows the
                    // non-categorized label.
                    setCategories(null)

                }

                else -> {
                    isCreatingNewLink = true

                    initialLink?.let { link ->

                        when (link.isFavourite) {
                            1 -> {
                                binding?.favouriteIcon?.performClick()
                            }

                            else -> {

                            }
                        }
                        // Only a non-empty note is formatted into the note editor, after which the
                        // indicator is refreshed.
                        link.note?.let { note ->
                            when(note.isNotEmpty()){
                                true -> {
                                    noteWidgetHandler.binding?.noteEditText?.setText(
                                        NoteText.format(
                                            note
                                        )
                                    )
                                    updateNoteIcon()
                                }
                                else -> {

                                }
                            }
                        }

                        link.linkImageUrl?.let { imageUrl ->
                            loadImage(imageUrl)
                            draftLink.image = imageUrl
                        }

                        // Any flag other than "notFlagged" replays the tag icon click.
                        link.flagged?.let { flag ->
                            when (flag) {
                                "notFlagged" -> {

                                }
                                else -> {
                                    binding?.tagIcon?.performClick()
                                }
                            }
                        }

                        link.title?.let { title ->
                            viewModel.linkTitle.value = title
                            draftLink.name = title
                        }

                        link.url?.let { url ->
                            val extractedHostFromURL = try {
                                URL(url).host
                            } catch (e: Exception) {
                                url
                            }
                            viewModel.linkUrl.value = extractedHostFromURL
                            draftLink.url = url
                        }

                        // Category display runs last, after the other fields have been restored.
                        with(link) {
                            setCategories(this)
                        }
                    }

                    // Reached whether or not `initialLink` was null.
                    viewModel.setBusy(false)
                }
            }

            viewModel.isCreatingTag.observe(this) { }

        }
    }

    /**
     * `initialCategories` wins over the link. A non-null but empty array makes `last()` throw
     * `NoSuchElementException`. A link with a null `parentCategoryId` leaves the title unchanged.
     */
    private fun setCategories(link: Link?) {
        initialCategories?.let {
            showCategory(it.last())
        } ?: run {
            if (link != null) {
                link.parentCategoryId?.let {
                    // 888888 marks a link without a category
                    if (it.toLong() == 888888L) {
                        val nonCategorized = getString(R.string.non_categorized)
                        selectedCategory.name = nonCategorized
                        binding?.bottomContainerView?.titleTextView?.run {
                            text = nonCategorized

                        }
                    } else {
                        // Other category ids are looked up asynchronously through the view model
                        // rather than set here.
                        viewModel.loadCategory(it.toLong())
                    }
                }
            } else {
                val nonCategorized = getString(R.string.non_categorized)
                selectedCategory.name = nonCategorized
                binding?.bottomContainerView?.titleTextView?.run {
                    text = nonCategorized
                }
            }
        }
    }

    /**
     * Precondition: `rowId` must be non-null, or `!!` throws. A null name is stored via
     * `toString()` but leaves the title view unchanged.
     */
    private fun showCategory(category: CategoryParcelable) {
        selectedCategory.let {
            it.image = category.image.toString()
            it.id = category.rowId!!
            val currentName = category.name
            it.name = currentName.toString()
            currentName?.let {
                binding?.bottomContainerView?.titleTextView?.run {
                    text = currentName
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Null data, such as a loading or error state, is ignored; otherwise the image is stored in
     * the draft and then displayed.
     */
    private val imageObserver = Observer<DataUiModel<String>> { value ->
        value.data?.let { image ->
            draftLink.image = image
            loadImage(image)
        }
    }

    /**
     * Every emission first resets the category display. Title and URL are applied independently,
     * and the shown URL is the host while the draft keeps the full URL.
     */
    private val metadataObserver = Observer<DataUiModel<LinkMetadata>> { value ->
        setCategories(null)

        value.data?.let { metadata ->
            metadata.title?.let {
                viewModel.linkTitle.value = it
                draftLink.name = it
            }
            metadata.url?.let {
                viewModel.linkUrl.value = metadata.host
                draftLink.url = it
            }
        }
    }

    private val categoriesObserver = Observer<DataUiModel<List<Category>>> { }

    /**
     * Hides the keyboard only if the panel was marked shown, then hides the panel unconditionally.
     * Repeated calls are harmless.
     */
    private fun hideCategoryPanel() {
        isCategoryPanelShown.let { isShown ->
            if (isShown) {
                binding?.noteContainer?.keywordContainerView?.let {
                    KeyboardUtils.hide(
                        it
                    )
                }
            }
        }
        binding?.noteContainer?.keywordContainerView?.visibility = View.GONE
        isCategoryPanelShown = false
    }

    /**
     * Follows the same pattern as `hideCategoryPanel`, applied to the note container under the
     * title view. It always ends with the flag cleared.
     */
    private fun hideConstraintPanel() {
        isConstraintPanelShown.let { isShown ->
            if (isShown) {
                binding?.run {
                    titleContainerView?.noteContainerView?.let {
                        KeyboardUtils.hide(
                            it
                        )
                    }
                }
            }
        }
        binding?.run {
            titleContainerView?.noteContainerView?.visibility = View.GONE
        }
        isConstraintPanelShown = false
    }

    /**
     * Hides the tags container unconditionally and clears `isTagsPanelShown`. It is triggered by
     * both the close button and the tag icon.
     */
    private fun hideTagsPanel() {
        isCategoryPanelShown.let { isShown ->
            if (isShown) {
                binding?.tagWidgetContainer?.tagsContainerView?.let {
                    KeyboardUtils.hide(
                        it
                    )
                }
            }
        }
        binding?.run {
            tagWidgetContainer?.tagsContainerView?.visibility = View.GONE
        }
        isTagsPanelShown = false
    }

}
