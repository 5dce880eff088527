/*
 * Creates or edits a category. It reads the action and the category stack from the fragment
 * arguments, fills the image, colour and name handlers from the category being edited, and passes
 * view-model LiveData changes into the binding. A save click is checked here and then becomes a
 * createCategory call or a set of update calls on the view model, plus analytics events and
 * trial-icon counters kept in shared preferences. Where it goes afterwards depends on the action:
 * EDIT puts the category back on top of the stack and opens Categories, while ADD returns to the
 * screen named by previous_fragment or, as a root destination, sets an activity result and goes
 * back. The handlers are built in onCreateView and must exist before onViewCreated or any picker
 * callback uses them.
 */
package app.solteto.feature.categoryedition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import analytics.KeeplinkFirebaseAnalytics
import app.solteto.core.data.CategoryParcelable
import app.solteto.core.data.LinkParcelable
import app.solteto.core.model.PreviousFragment
import app.solteto.core.ui.AppTheme
import app.solteto.core.ui.CategoryEditionAction
import app.solteto.core.ui.Destination
import app.solteto.core.ui.FragmentCallback
import app.solteto.core.ui.Navigator
import app.solteto.core.ui.Resource
import categorypicker.CategoryPickerListener
import constants.CategoryColour
import constants.CategoryPlace
import constants.MessageType
import dagger.hilt.android.AndroidEntryPoint
import databinding.JFragmentEditCategoryBinding
import entities.Category
import icons.Icon
import mappers.toCategory
import mappers.toParcelable
import navigation.BackNavigationListener
import org.jalrinix.tidylinksv2.R
import settings.AppContext
import utils.categoryColourToArgb
import utils.hideKeyboard
import utils.isDarkTheme
import utils.parseCategoryColour
import utils.setBackgroundFromKey
import utils.setStatusBarColor
import utils.showMessage
import utils.showToast

import java.util.Locale
import javax.inject.Inject

/**
 * Hilt injects soltetoFirebaseAnalytics. The icon and category pickers, and the background
 * selection, call back into this fragment directly through onIconSelected, onCategorySelected and
 * onBackgroundSelected.
 */
@AndroidEntryPoint
class CategoryEditionFragment : Fragment(), IconPickerListener, CategoryPickerListener,
    BackNavigationListener {
    /**
     * Checked in onActivityResult. Only a result with this code, RESULT_OK and non-null data is
     * passed to the image handler.
     */
    private val requestCode = 1

    /**
     * Scoped to this fragment. The handlers receive this same instance, so their changes reach the
     * observers set up in onViewCreated.
     */
    private val viewModel: CategoryEditionViewModel by viewModels()
    /**
     * In EDIT mode this is the same object as originalCategory, so the in-place edits made on save
     * also show through originalCategory.
     */
    private var currentCategory: Category? = null
    /**
     * Comes from the edited category, from the ADD arguments or from onCategorySelected. When
     * creating, a null value falls back to 999999L.
     */
    private var parentCategoryId: Long? = null

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access uses a safe call, so updates
     * that arrive without a view do nothing.
     */
    private var binding: JFragmentEditCategoryBinding? = null

    /**
     * Assigned in onCreateView. They must not be touched before that, or the lateinit access
     * throws.
     */
    private lateinit var categoryImageHandler : CategoryImageHandler
    private lateinit var categoryColorsHandler : CategoryColoursHandler
    private lateinit var categoryNameHandler : CategoryNameHandler

    @Inject
    lateinit var soltetoFirebaseAnalytics: KeeplinkFirebaseAnalytics

    /**
     * Becomes true only when EDIT mode finds a category on the stack.
     */
    private var edited = false
    private var fragmentCallback: FragmentCallback? = null
    /**
     * The last element is the category being edited. In EDIT mode it is replaced in place before
     * the stack is passed back to Categories.
     */
    private var categoriesOnStack: Array<CategoryParcelable>? = null
    /**
     * Filled from viewModel.createdCategory and put into the result intent only in the
     * root-destination ADD flow.
     */
    private var resultCategory: Category? = null
    private var action : CategoryEditionAction ?= null
    private var originalCategory : Category ?= null

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity does not implement FragmentCallback. The toolbar
        // stays hidden while this screen is shown.
        fragmentCallback = requireActivity() as FragmentCallback
        fragmentCallback?.setToolbarVisible(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            // The returned Uri can be null; the handler receives it as it is.
            categoryImageHandler.handleEvent(data.data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled when created. navigateAfterAction turns it off first, so its own
        // requireActivity().onBackPressed() call is not caught here again.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateAfterAction()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.j_fragment_edit_category, container, false)
        // Needed so the LiveData expressions in the layout update with the view lifecycle.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel

        // Set before the handlers are built, so they see the current theme.
        viewModel.isDarkTheme = isDarkTheme(this)

        categoryImageHandler = CategoryImageHandler(
            binding?.emoticonLayout,
            binding?.categoryImage,
            requireContext(),
            viewModel,
            viewLifecycleOwner.lifecycle
        )
        // Fails early when the fragment is no longer attached to a context
        requireContext()
        // Both requireContext() calls here only throw when the fragment is detached; their results
        // are not used.
        categoryColorsHandler = CategoryColoursHandler(viewModel, viewLifecycleOwner.lifecycle)
        val nameInput = binding?.nameInput
        requireContext()
        categoryNameHandler = CategoryNameHandler(nameInput, viewModel, viewLifecycleOwner.lifecycle)

        return binding?.root
    }

    /**
     * Drops view-bound state. The back callback is removed here and added again in the next
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        currentCategory = null
        binding?.unbind()
        binding = null
        originalCategory = null
        categoriesOnStack = null
        backPressedCallback?.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the dispatcher also lets go of it when the view is
        // destroyed.
        backPressedCallback?.let {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }

        // Without arguments, or without an action, neither branch runs and only the shared
        // observers below are set up.
        arguments?.let { args ->
            categoriesOnStack = args.getParcelableArray("categoriesOnStack") as Array<CategoryParcelable>?
            args.get("action")?.let { action = it as CategoryEditionAction }

            action?.let { action ->
                when(action){
                    CategoryEditionAction.EDIT -> {
                        // Takes the top of the stack. For example, a stack of three gives index 2.
                        // An empty array makes this index -1 and throws.
                        originalCategory = categoriesOnStack?.let { toCategory(it[it.size - 1]) }
                        originalCategory?.let {
                            categoriesOnStack = categoriesOnStack!!
                            currentCategory = it

                            // Kept so the save path can write the same parent back unless
                            // onCategorySelected changes it.
                            parentCategoryId = it.parentId

                            // Replace the icon
                            categoryImageHandler.updateUIWithIcon(it)

                            // Replace the background
                            categoryImageHandler.updateUIWithBackground(it)

                            // Replace the colour
                            categoryColorsHandler.updateUIWithColour(it)

                            // Replace the name and emoticon
                            categoryNameHandler.updateUIWithData(it)

                            edited = true
                        }

                        // Registers the save-click observer in EDIT form, so a click takes the
                        // update branch of setupActionButton.
                        setupActionButton(
                            getString(R.string.j_update),
                            CategoryPlace.EDIT_CATEGORY
                        )

                        // The null parent is not read in EDIT mode; setupSwitches takes its values
                        // from currentCategory instead.
                        setupSwitches(CategoryPlace.EDIT_CATEGORY, null)

                        getString(R.string.j_edit_category)

                        // Observe events
                        viewModel.categorySaved.observe(viewLifecycleOwner, Observer {
                            // Navigates once the view model reports the category as saved.
                            navigateAfterAction()
                        })
                    }

                    CategoryEditionAction.ADD -> {
                        val categorySelected = args.getParcelable<CategoryParcelable>("categorySelected")

                        // If the key is missing, previousFragment keeps its default of
                        // MAIN_CATEGORIES.
                        args.get("previous_fragment")?.let { previousFragment = it as PreviousFragment }

                        // Later put into the result intent as linkInEdition when ADD returns to a
                        // root destination.
                        previousLink = args.getParcelable("previous_link")

                        val previousUrl = args.getString("previous_url", "no_url")

                        args.get("previous_fragment")?.let { it as PreviousFragment }

                        // A missing key reads as false, which picks screen-based navigation in
                        // navigateAfterAction.
                        rootDestination = args.getBoolean("root_destination")

                        // getLong returns 0L when the key is missing, so in ADD mode this is never
                        // null after this line.
                        parentCategoryId = args.getLong("parentCategoryId")

                        val selectParentCategoryId = args.getLong("parentCategoryId")

                        getString(R.string.j_create_category)

                        // Observe events
                        viewModel.categorySaved.observe(viewLifecycleOwner, Observer {
                            navigateAfterAction()
                        })

                        setupActionButton(
                            getString(R.string.j_create),
                            CategoryPlace.ADD_CATEGORY
                        )

                        // Keeps the created entity so it can be returned through the activity
                        // result.
                        viewModel.createdCategory.observe(viewLifecycleOwner, Observer {
                            resultCategory = it
                        })

                        // With a missing argument the id is 0L, so isRootCategory is set to false.
                        setupSwitches(CategoryPlace.ADD_CATEGORY, parentCategoryId)
                    }
                }
            }
        }

        // Load categories
        viewModel.loadCategories()
        // Only results with non-null data replace the list, so a result without data keeps the
        // previous list.
        viewModel.categories.observe(viewLifecycleOwner, categoriesObserver)

        // Observe events
        viewModel.selectedColour.observe(viewLifecycleOwner) {
            // Any colour change drops the custom background and repaints with the new colour
            // through applyBackground.
            resetBackground()
        }

        viewModel.emoticon.observe(viewLifecycleOwner) {
            categoryImageHandler.updateEmoticon(it)
        }

        viewModel.categoryName.observe(viewLifecycleOwner) {
            binding?.categoryNameText?.text = it
        }

        // Backgrounds coming from the view model go through the same applyBackground path as the
        // ones picked here.
        viewModel.background.observe(viewLifecycleOwner) {
            // Apply background
            applyBackground(it)
        }

        // Each emission asks the host to show the premium screen; the value itself is ignored.
        viewModel.premiumRequired.observe(viewLifecycleOwner) {
            fragmentCallback?.showPremium()
        }

        viewModel.selectedIcon.observe(viewLifecycleOwner) {
            categoryImageHandler.updateIcon(it)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            // Only a true value disables the button; false or null enable it.
            binding?.actionButtonLayout?.actionButton?.isEnabled = it != true
        }

        binding?.backButton?.setOnClickListener{
            // Handled by the host through FragmentCallback, not by backPressedCallback.
            onNavigateBack()
        }

        setStatusBarColor(R.color.solteto_blue_100, this)
    }

    override fun onNavigateBack() {
        fragmentCallback?.onBackPressed()
    }

    override fun onIconSelected(icon: Icon) {
        // The background is reset before the icon is applied, so a custom background does not
        // remain behind the new icon.
        resetBackground()

        categoryImageHandler.handleEvent(icon)

        // Lollipop icons keep their own colours
        if (icon.name.startsWith("ic_lollipop")) {
            // Clears the tint so these icons keep their own colours.
            binding?.categoryImage?.customImageIcon?.clearColorFilter()
        }
    }

    override fun onCategorySelected(category: Category){
        // The picked category becomes the parent used on the next save.
        parentCategoryId = category._id

        binding?.parentCategoryName?.text = getString(R.string.subcategory_of, category.name)
        // Swaps the parent indicator for a cancel drawable once a parent is chosen.
        binding?.parentIcon?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_cancel_no_box_24dp, null))
    }

    override fun onBackgroundSelected(backgroundKey: String) {
        // resetBackground first sets the key back to the default; the handler then stores the
        // newly picked key.
        resetBackground()
        // Apply background
        categoryImageHandler.setSelectedBackground(backgroundKey)
    }

    /**
     * A field initializer, so it exists before onViewCreated registers it.
     */
    private val categoriesObserver = Observer<Resource<List<Category>>> { result ->
        result?.data?.let {
            categories = it
        }
    }

    private var previousLink: LinkParcelable? = null
    /**
     * Marker compared in applyBackground and trackCategorySaved. When a key equals it, the colour
     * is painted instead of a background.
     */
    private val noCustomBackgroundKey = "no_custom_background_selected"
    private var previousFragment: PreviousFragment = PreviousFragment.MAIN_CATEGORIES
    private val linkExtraKey = "linkInEdition"
    /**
     * Passed to setResult in the root-destination ADD flow. The receiving side has to compare
     * against this value.
     */
    private val resultCode = 12345
    private val categoryCreatedKey = "category_created"
    private val previousPlaceKey = "previous_place_solteto"
    /**
     * Updated only by categoriesObserver.
     */
    private var categories = emptyList<Category>()
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Kept as the string "true" or "false" because it is stored directly into Category.isPrivate.
     */
    private var privateValue = "false"

    /**
     * Logs save analytics. The name event is sent only for the eight listed locale languages, and
     * the image event is sent on every call. The private, colour and background events are sent
     * only when they differ from "false", BLACK or the no-background marker. For example, a German
     * locale with a black colour and no custom background sends only K_105 and K_64.
     */
    private fun trackCategorySaved(categoryName: String) {
        if (Locale.getDefault().language == "en" || Locale.getDefault().language == "de" || Locale.getDefault().language == "es" ||
            Locale.getDefault().language == "pt" || Locale.getDefault().language == "fr" || Locale.getDefault().language == "ru" ||
            Locale.getDefault().language == "ja" || Locale.getDefault().language == "ko"
        ) {
            soltetoFirebaseAnalytics.logEvent(
                "K_105_category_names",
                categoryName
            )
        }

        soltetoFirebaseAnalytics.logEvent(
            "K_64_ctg_img_selected",
            categoryImageHandler.encodedImage
        )
        if(privateValue == "true") {
            soltetoFirebaseAnalytics.logEvent(
                "K_65_ctg_set_as_private",
                privateValue
            )
        }
        if (categoryColorsHandler.colour != CategoryColour.BLACK.value) {
            soltetoFirebaseAnalytics.logEvent(
                "K_66_ctg_color_selected",
                categoryColorsHandler.colour
            )
        }
        // Compares the handler's key with the marker here, not with defaultBackgroundKey.
        if (categoryImageHandler.selectedBackgroundKey != noCustomBackgroundKey) {
            soltetoFirebaseAnalytics.logEvent(
                "K_67_ctg_background_selected",
                categoryImageHandler.selectedBackgroundKey
            )
        }
    }

    /**
     * Counts free trial uses for two icon families, allowing at most two each. Lollipop icons
     * count only while lollipop_set is false, and mobiliar icons only for non-premium users. For
     * example, a stored count of 0 becomes 1 and the message shows 2 - 1 = 1 remaining; once the
     * count reaches 2, nothing is written or shown.
     */
    private fun showTrialIconNotice() {
        if (categoryImageHandler.encodedImage
                .startsWith("ic_lollipop") && !AppContext.get().preferences
                .getBoolean("lollipop_set", false)
        ) {
            val previousTrialLollipopUsedIcons = AppContext.get().preferences
                .getInt("lollipop_free_icons_used", 0)
            if (previousTrialLollipopUsedIcons < 2) {
                val currentUsedIcons = previousTrialLollipopUsedIcons + 1
                val editor = AppContext.get().preferences.edit()
                editor.putInt(
                    "lollipop_free_icons_used",
                    currentUsedIcons
                )
                // apply() writes asynchronously; the new count is used right away from the local
                // variable.
                editor.apply()
                val icon = MessageType.INFO.value
                val message = getString(R.string.trial_icons_explanation, 2 - currentUsedIcons)
                showMessage(this, icon, message)
                soltetoFirebaseAnalytics.logEvent(
                    "K_68_trial_lollipop",
                    currentUsedIcons.toString()
                )
            }
        } else if (categoryImageHandler.encodedImage
                .startsWith("ic_mobiliar") && !AppContext.get().isPremium()
        ) {
            val previousTrialMobiliarUsedIcons = AppContext.get().preferences
                .getInt("mobiliar_free_icons_used", 0)
            if (previousTrialMobiliarUsedIcons < 2) {
                val currentUsedIcons = previousTrialMobiliarUsedIcons + 1
                val editor = AppContext.get().preferences.edit()
                editor.putInt(
                    "mobiliar_free_icons_used",
                    currentUsedIcons
                )
                editor.apply()
                val icon = MessageType.INFO.value
                val message = getString(R.string.trial_icons_explanation, 2 - currentUsedIcons)
                showMessage(this, icon, message)
                soltetoFirebaseAnalytics.logEvent(
                    "K_69_trial_antihero",
                    currentUsedIcons.toString()
                )
            }
        }
    }

    /**
     * Ends this screen for either action. It runs from the back callback, from the categorySaved
     * observer or from the EDIT save path.
     */
    private fun navigateAfterAction(){
        // Disable callback
        backPressedCallback?.isEnabled = false

        action?.let {
            when(it){
                CategoryEditionAction.ADD -> {
                    // When this is not a root destination, the target is the screen recorded in
                    // previousFragment.
                    if(!rootDestination) {
                        when (previousFragment) {
                            PreviousFragment.CATEGORY -> {
                                // Hands the stack back with ADD_CATEGORY as the source. If there
                                // is no stack, no navigation happens.
                                categoriesOnStack?.let { stack ->
                                    val args = bundleOf(
                                        "categoriesOnStack" to stack,
                                        "previous_fragment" to PreviousFragment.ADD_CATEGORY,
                                    )

                                    val navigator = requireActivity() as Navigator
                                    navigator.navigate(Destination.Categories, args)
                                }
                            }

                            PreviousFragment.MAIN_CATEGORIES -> {
                                // Navigate back
                                val args = Bundle()
                                val navigator = requireActivity() as Navigator
                                navigator.navigate(Destination.MainCategories, args)
                            }

                            PreviousFragment.SETTINGS -> {
                                // Navigate back
                                val args = Bundle()
                                val navigator = requireActivity() as Navigator
                                navigator.navigate(Destination.Settings, args)
                            }

                            PreviousFragment.MORE -> {
                                // Navigate back
                                val args = Bundle()
                                val navigator = requireActivity() as Navigator
                                navigator.navigate(Destination.More, args)
                            }
                            else -> {
                                // Navigate back
                                val args = Bundle()
                                // Any other source screen falls back to MainCategories.
                                val navigator = requireActivity() as Navigator
                                navigator.navigate(Destination.MainCategories, args)
                            }
                        }
                    }
                    else{
                        // As a root destination, the result goes back through the activity: the
                        // created category if known, the link and a flag. Any exception here only
                        // shows a toast.
                        var intent: Intent
                        try {
                            intent = Intent()
                            resultCategory?.let {
                                intent.putExtra(categoryCreatedKey, toParcelable(it))
                            }
                            intent.putExtra(linkExtraKey, previousLink)
                            intent.putExtra(previousPlaceKey, true)
                            requireActivity().setResult(resultCode, intent)
                            // Safe to call only because the callback was disabled at the top of
                            // this method; otherwise it would come back into this fragment.
                            requireActivity().onBackPressed()
                        } catch (e: Exception) {
                            showToast(0, this, "ERROR")
                        }
                    }
                }

                CategoryEditionAction.EDIT -> {
                    // Writes the edited object back over the top of the stack. Because it shares
                    // an identity with currentCategory, it carries any edits made on save.
                    originalCategory?.let { categoriesOnStack?.set(categoriesOnStack?.size!!-1, toParcelable(it)) }
                    categoriesOnStack?.let { stack ->
                        val navigator = requireActivity() as Navigator
                        val args = bundleOf(
                            "categoriesOnStack" to stack,
                            "previous_fragment" to PreviousFragment.EDIT_CATEGORY,
                        )

                        navigator.navigate(Destination.Categories, args)
                    }
                }
            }
        }
    }

    /**
     * Set only from the root_destination argument in ADD mode.
     */
    private var rootDestination = false

    /**
     * Clears the drawable, sets the handler's key back to its default, and then paints the plain
     * colour through the marker branch of applyBackground.
     */
    private fun resetBackground() {
        binding?.categoryBackground?.setBackgroundResource(0)
        categoryImageHandler.selectedBackgroundKey = categoryImageHandler.defaultBackgroundKey
        applyBackground(noCustomBackgroundKey)
    }

    /**
     * Registers a saveClicked observer for this view lifecycle; each action branch calls it once.
     * fragmentPlace selects create or update.
     */
    private fun setupActionButton(actionButtonText: String,
                                  fragmentPlace: CategoryPlace
    ){
        binding?.actionButtonLayout?.actionButton?.text = actionButtonText
        viewModel.saveClicked.observe(viewLifecycleOwner) {
            // The check reads nameInput's text, while the saved name is read from
            // categoryNameText, which mirrors viewModel.categoryName. An empty name gives a
            // warning, and a name starting with ', ´ or ` gives an error.
            if(categoryNameHandler.nameInput?.nameText?.text.toString().isEmpty()){
                showMessage(this, MessageType.WARNING.value, getString(R.string.j_must_write_name))
            }
            else if (categoryNameHandler.nameInput?.nameText?.text.toString().startsWith("\'") ||
                categoryNameHandler.nameInput?.nameText?.text.toString().startsWith("´") ||
                categoryNameHandler.nameInput?.nameText?.text.toString().startsWith("`")
            ) {
                showMessage(this, MessageType.ERROR.value, getString(R.string.j_invalid_characteres))
            }
            else {
                // Turned off to block repeat saves; the isLoading observer can turn it back on.
                binding?.actionButtonLayout?.actionButton?.isEnabled = false
                // K_17 logs the typed text when there is some, and the encoded image otherwise.
                if (categoryImageHandler.currentText.isNotEmpty()) {
                    soltetoFirebaseAnalytics.logEvent(
                        "K_17_icon_added",
                        categoryImageHandler.currentText
                    )
                } else {
                    soltetoFirebaseAnalytics.logEvent(
                        "K_17_icon_added",
                        categoryImageHandler.encodedImage
                    )
                }
                view?.let { root ->
                    hideKeyboard(root)
                }
                // Only ADD_CATEGORY creates; every other place, including EDIT_CATEGORY, takes the
                // update branch.
                when(fragmentPlace){
                    CategoryPlace.ADD_CATEGORY -> {
                        // Show trial icons notice when used
                        showTrialIconNotice()

                        /** The user is creating a new category */
                        viewModel.createCategory(
                            Category(
                                name = binding?.categoryNameText?.text.toString(),
                                isPrivate = privateValue,
                                image = categoryImageHandler.encodedImage,
                                emoji = binding?.emoticonLayout?.emoticonInput?.text.toString(),
                                color = categoryColorsHandler.colour,
                                background = categoryImageHandler.selectedBackgroundKey,
                                parentId = parentCategoryId ?: 999999L
                            )
                        )

                        // Logged right after the create request, without waiting for its result.
                        trackCategorySaved(binding?.categoryNameText?.text.toString())
                    }
                    else -> {
                        // Show trial icons notice when used
                        showTrialIconNotice()

                        // Apply the edited values to the category
                        currentCategory?.name = binding?.categoryNameText?.text.toString()
                        // Edits currentCategory in place, and through it originalCategory and
                        // later the stack entry.
                        currentCategory?.image = categoryImageHandler.encodedImage
                        currentCategory?.emoji = binding?.emoticonLayout?.emoticonInput?.text.toString()
                        currentCategory?.isPrivate = privateValue
                        currentCategory?.color = categoryColorsHandler.colour
                        currentCategory?.background = categoryImageHandler.selectedBackgroundKey
                        currentCategory?.parentId = parentCategoryId

                        // Requires a non-null currentCategory with non-null _id, name, image and
                        // isPrivate; otherwise the !! throws.
                        viewModel.updateCategory(currentCategory!!)
                        // Update category name & image
                        viewModel.updateCategoryImage(
                            currentCategory!!._id!!,
                            currentCategory!!.name!!,
                            currentCategory!!.image!!,
                        )
                        // Update category name & set as private
                        viewModel.updateCategoryPrivate(
                            currentCategory!!._id!!,
                            currentCategory!!.name!!,
                            currentCategory!!.isPrivate!!,
                        )
                        trackCategorySaved(binding?.categoryNameText?.text.toString())
                        // Replaces the top stack entry so Categories receives the edited values.
                        currentCategory?.let { categoriesOnStack?.set(categoriesOnStack?.size!!-1, toParcelable(it)) }
                        categoriesOnStack?.let { stack ->
                            val navigator = requireActivity() as Navigator
                            val args = bundleOf(
                                "categoriesOnStack" to stack,
                                "previous_fragment" to PreviousFragment.EDIT_CATEGORY,
                            )

                            // Navigates right after sending the updates, without waiting for
                            // categorySaved.
                            navigator.navigate(Destination.Categories, args)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the starting switch values. EDIT reads them from currentCategory, while ADD uses the
     * given parent id; a null id leaves both unset. The observers then keep privateValue and the
     * parent icon in step.
     */
    private fun setupSwitches(
        currentFragmentPlace: CategoryPlace,
        parentCategoryId: Long?
    ){
        when(currentFragmentPlace){
            CategoryPlace.EDIT_CATEGORY -> {
                currentCategory?.let { category ->
                    viewModel.isRootCategory.value = category.parentId == 999999L
                    viewModel.isPrivate.value = category.isPrivate == "true"
                }
            }
            else -> {
                parentCategoryId?.let {
                    viewModel.isRootCategory.value = it == 999999L
                    // New categories always start as not private.
                    viewModel.isPrivate.value = false
                }
            }
        }

        // Keeps privateValue in step with the switch; null values are ignored.
        viewModel.isPrivate.observe(viewLifecycleOwner, Observer { it ->
            it?.let { isPrivate ->
                // Keep the private flag in sync with the switch
                privateValue = when(isPrivate){
                    true -> {
                        "true"
                    }
                    else -> {
                        "false"
                    }
                }
            }
        })

        viewModel.showParentCategory.observe(viewLifecycleOwner, Observer { it ->
            it?.let { visible ->
                binding?.parentIcon?.visibility = if (visible) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * With the no-background marker, paints the category colour for the current theme. Any other
     * key shows that background and clears the icon, text and image, and sets the colour to BLACK.
     */
    fun applyBackground(backgroundKey: String) {
        when (noCustomBackgroundKey == backgroundKey) {
            true -> {
                binding?.categoryBackground?.setBackgroundColor(
                    categoryColourToArgb(
                        parseCategoryColour(categoryColorsHandler.colour),
                        isDarkTheme(this),
                        false,
                        AppTheme.current()
                    )
                )
            }
            false -> {
                // Set the custom background
                binding?.categoryBackground?.let { setBackgroundFromKey(it, backgroundKey) }

                // Reset
                binding?.categoryImage?.visibility = View.GONE
                categoryImageHandler.currentText = ""
                categoryImageHandler.encodedImage = ""
                categoryImageHandler.resetView()
                // Runs only when BLACK has a value; it then parses it into the handler's colour.
                CategoryColour.BLACK.value?.let { categoryColorsHandler.colour = parseCategoryColour(it).value }
            }
        }
    }
}
