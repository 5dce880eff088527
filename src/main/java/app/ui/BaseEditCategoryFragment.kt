/*
 * Provides the shared add and edit screen for a category, which subclasses finish by supplying a
 * view model factory, calling the setup methods and implementing performSave. onCreateView builds
 * the binding, view model and three handlers for image, colour and name, and onViewCreated wires
 * view-model events to pickers, dialogs and background updates. Name validation gates
 * submitCategory, which routes to persistCategory: a new Category is inserted, or the edited one
 * is changed in place, cascaded to its links and subcategories, and the screen navigates back. The
 * fields parentId, isPrivate, categories2 and the initialising flag carry state between these
 * observers and the final save.
 */
package app.ui

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.callbacks.FragmentCallback
import app.binding.MainLayoutBinding
import app.config.AppConstants
import app.storage.AppPreferences
import app.model.Category
import app.model.CustomIcon
import app.util.colorFromValue
import app.util.getCategoryBackground
import app.util.getCategoryNameColor
import app.util.hideKeyboard
import app.util.isNightMode
import app.util.setBackgroundByName
import app.util.showToast
import app.util.toCategoryParcelable
import app.util.toEditable
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.BackgroundColor
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.MessageType
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.ui.fragments.FrameworkFragment
import org.jalrinix.tidylinksv2.utilities.CategoryColoursHandler
import org.jalrinix.tidylinksv2.utilities.CategoryImageHandler
import org.jalrinix.tidylinksv2.utilities.CategoryNameHandler
import org.jalrinix.tidylinksv2.utilities.Resource
import ui.viewmodels.BaseCategoryViewModel

abstract class BaseEditCategoryFragment : FrameworkFragment(), IconPickerFragment.Listener,
        BackgroundPickerFragment.Listener, CategorySelectDialog.CategorySelectedListener {

    protected lateinit var viewModel: BaseCategoryViewModel
    private var binding: MainLayoutBinding? = null
    private lateinit var categoryImageHandler: CategoryImageHandler
    private lateinit var categoryColorsHandler: CategoryColoursHandler
    private lateinit var categoryNameHandler: CategoryNameHandler
    /**
     * Set by setCategoryForEdit so the first colour emission after loading a category does not
     * wipe its stored background; observeColours clears it again.
     */
    private var initialising: Boolean = false
    /**
     * Kept as the text "true" or "false", mirrored from viewModel.drawerOpen and written straight
     * into Category.isPrivate.
     */
    private var isPrivate: String = "false"

    private val pickImageRequestCode = 1
    /**
     * Null or AppConstants.MAIN_CATEGORIES_ID marks a top-level category; any other value is the
     * _id of the chosen parent.
     */
    protected var parentId: Long? = null
    /**
     * Holds the same sentinel text as noCustomBackground and is compared against the custom icon
     * tag to tell whether a background was chosen.
     */
    private val customBackgroundKey = "no_custom_background_selected"


    private val noCustomBackground = "no_custom_background_selected"
    private var categories2: List<Category> = listOf()
    private var categoryOnEdition2: Category? = null
    private lateinit var categoriesOnStack: Array<JCategoryParcelable>



    /**
     * The view model must exist before the binding gets it, and initHandlers must run after both,
     * because each handler receives binding views and the view model.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(this, createMainCategoryViewModel()).get(BaseCategoryViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.j_fragment_edit_category, container, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel
        viewModel.setTextInverted(isNightMode())
        initHandlers()
        return binding?.root
    }

    /**
     * On success, stores the list, shows the subcategory button only when at least one category
     * exists, and reapplies any preselected parent so its name appears on the button.
     */
    private val categoriesResultObserver = Observer<Resource<List<Category>>> {
        when (it?.status) {
            Resource.Status.ERROR -> listener.showInfoMessage(MessageType.WARNING.value ,getString(R.string.j_could_not_get_data))
            Resource.Status.SUCCESS -> {
                it.data?.let {
                    this.categories2 = it
                    binding?.secondaryButton?.visibility = if (categories2.isEmpty()) View.GONE else View.VISIBLE
                    selectParentCategory()
                }
            }
            else -> {}
        }
    }

    /**
     * Dropping the binding and the edited category releases view references; the handlers still
     * hold views but are rebuilt on the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        categoryOnEdition2 = null
        binding?.unbind()
        binding = null
    }

    /**
     * Must be called after onCreateView, since it uses viewLifecycleOwner and categoryNameHandler.
     * A name containing an apostrophe, acute accent or backtick is rejected with an error, and an
     * empty name only warns; neither reaches submitCategory.
     */
    fun setupPrimaryButton(buttonName: String, currentFragmentPlace: NavigationTarget) {
        binding?.emptyState?.button?.text = buttonName
        viewModel.getFinishEvent().observe(viewLifecycleOwner, Observer {
            val categoryName = categoryNameHandler.getName().toString()
            when{
                categoryName.isEmpty() -> {
                    listener.showInfoMessage(MessageType.WARNING.value , getString(R.string.j_must_write_name))
                }
                categoryName.contains("'") || categoryName.contains("´") || categoryName.contains("`") -> {
                    listener.showInfoMessage(MessageType.ERROR.value, getString(R.string.j_invalid_characteres))
                }
                else -> submitCategory(currentFragmentPlace)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCategories()
        observePickImage()
        observeColours()
        observeName()
        observeBackgroundSelected()
        observeClose()
        observeIconSetsDialog()
        observeBackgroundSetsDialog()
        setupSubcategoryButton()
    }

    /**
     * The button label doubles as state. If it shows anything other than the "make it subcategory
     * of" text, a parent is set, so a click resets parentId to top level and restores that label;
     * otherwise it opens the parent picker, or reports loading while categories2 is still empty.
     */
    private fun setupSubcategoryButton(){
        binding?.secondaryButton?.setOnClickListener {
            if (binding?.secondaryButton?.text.toString() != getString(R.string.make_it_subcategory_of)) {
                parentId = AppConstants.MAIN_CATEGORIES_ID
                binding?.secondaryButton?.text = getString(R.string.make_it_subcategory_of)
                binding?.secondaryButton?.icon = null
            } else {
                if(categories2.isEmpty()) listener.showInfoMessage(MessageType.INFO.value , getString(R.string.j_loading_your_data))
                else {
                    CategorySelectDialog(this, categories2.toMutableList(), getString(R.string.make_this_category_a_subcategory_of))
                            .show(parentFragmentManager, "selectCategoryDialogFragment")
                }
            }
        }
    }

    /**
     * When editing, the saving flag is true only for a top-level category and the private drawer
     * opens from the stored "true" value. Otherwise both come from parentCategoryId, and nothing
     * is set if it is null.
     */
    fun setupPrivateBtn(currentFragmentPlace: NavigationTarget, parentCategoryId: Long? = null) {
        when(currentFragmentPlace) {
            NavigationTarget.EDIT_CATEGORY -> {
                categoryOnEdition2?.let {
                    viewModel.setSaving(it.parentId == AppConstants.MAIN_CATEGORIES_ID)
                    viewModel.setDrawerOpen(it.isPrivate == "true")
                }
            }
            else -> {
                parentCategoryId?.let {
                    viewModel.setSaving(it == AppConstants.MAIN_CATEGORIES_ID)
                    viewModel.setDrawerOpen(false)
                }
            }
        }
        viewModel.drawerOpen.observe(viewLifecycleOwner, { show ->
            isPrivate = show.toString()
        })
        viewModel.subcategoriesVisible.observe(viewLifecycleOwner, { removeSubcategories ->
            when {
                removeSubcategories -> showToast(getString(R.string.j_category_is_private))
                else -> showToast(getString(R.string.j_category_is_open))
            }
        })
    }

    /**
     * Each dialogEvent emission calls the subclass's performSave.
     */
    fun setupSaveAction(title: String) {
        viewModel.dialogEvent.observe(viewLifecycleOwner,  {
            performSave()
        })
    }

    abstract fun performSave()

    /**
     * Runs after each category load. For example, with parentId 5 and a loaded category whose _id
     * is 5, onCategorySelected relabels the button with that category's name; a parentId of
     * MAIN_CATEGORIES_ID or an id missing from the list leaves the button unchanged.
     */
    private fun selectParentCategory(){
        parentId?.let {
            if(it != AppConstants.MAIN_CATEGORIES_ID){
                val parents = categories2.filter { category ->
                    category._id == parentId
                }
                if(parents.isNotEmpty()) onCategorySelected(parents[0])
            }
        }
    }

    /**
     * Compares the sentinel with the argument. The sentinel gives a plain background derived from
     * the current colour and night mode; any other name sets that named background, hides and
     * clears the image, and forces the colour to black.
     */
    private fun setCategoryBackground(categoryBackground: String) {
        when (noCustomBackground) {
            categoryBackground -> binding?.listContainer?.setBackgroundColor(getCategoryBackground(colorFromValue(categoryColorsHandler.getColour()), isNightMode()))
            else -> {
                binding?.listContainer?.setBackgroundByName(categoryBackground)
                binding?.categoryImage?.isVisible = false
                categoryImageHandler.clearEditor()
                categoryColorsHandler.applyColour(BackgroundColor.BLACK.value)
            }
        }
    }

    /**
     * Disables the primary button before saving so further taps cannot submit again, and it is not
     * re-enabled here. The logged value is the typed text when present, otherwise the icon tag.
     */
    private fun submitCategory(currentFragmentPlace: NavigationTarget){
        binding?.emptyState?.button?.isEnabled = false
        val textInput = categoryImageHandler.getText()
        if(textInput.isNotEmpty()) logEventWithValue("K_17_icon_added", textInput)
        else logEventWithValue("K_17_icon_added", categoryImageHandler.getIconTag())
        hideKeyboard()
        persistCategory(currentFragmentPlace)
    }

    /**
     * Clears the view's background resource and the custom tag, then redraws the colour-only
     * background through the sentinel path.
     */
    private fun resetImageSelection() {
        binding?.listContainer?.setBackgroundResource(0)
        categoryImageHandler.resetCustomIconTag()
        setCategoryBackground(noCustomBackground)
    }

    private fun initHandlers(){
        categoryImageHandler = CategoryImageHandler(
                binding?.navigation,
                binding?.categoryImage,
                requireContext(),
                viewModel, viewLifecycleOwner.lifecycle)
        categoryColorsHandler = CategoryColoursHandler(binding?.toolbar?.headerInclude,
                requireContext(),
                viewModel, viewLifecycleOwner.lifecycle)
        categoryNameHandler = CategoryNameHandler(
                binding?.drawer,
                requireContext(),
                viewModel, viewLifecycleOwner.lifecycle)
    }

    /**
     * Must be called after onCreateView, since the handlers are lateinit. It also fills
     * categoriesOnStack, which navigateBack later reads.
     */
    fun setCategoryForEdit(categoryOnEdition: Category, categoriesOnStack: Array<JCategoryParcelable>) {
        this.categoryOnEdition2 = categoryOnEdition
        this.categoriesOnStack = categoriesOnStack
        parentId = categoryOnEdition.parentId
        categoryImageHandler.bindCategory(categoryOnEdition)
        categoryImageHandler.setCustomIconTag(categoryOnEdition.background)
        categoryColorsHandler.setColour(categoryOnEdition.color)
        categoryNameHandler.setName(categoryOnEdition.name!!.toEditable())
        initialising = true
    }

    /**
     * Logs the icon every time; privacy only when "true", colour only when not black, and
     * background only when the tag differs from the sentinel.
     */
    private fun trackSelections() {
        logEventWithValue("K_64_ctg_img_selected", categoryImageHandler.getIconTag())
        if (isPrivate == "true"){
            logEventWithValue("K_65_ctg_set_as_private", isPrivate)}
        if (categoryColorsHandler.getColour() != BackgroundColor.BLACK.value){
            logEventWithValue("K_66_ctg_color_selected", categoryColorsHandler.getColour())}
        if (categoryImageHandler.getCustomIconTag() != customBackgroundKey){
            logEventWithValue("K_67_ctg_background_selected", categoryImageHandler.getCustomIconTag()) }
    }

    /**
     * Counts free uses of icons whose tag contains "ic_lollipop" or "ic_mobiliar", at most two per
     * set. For example, a stored count of 0 becomes 1 and the message reports 2 - 1 = 1 use left;
     * at a count of 2 nothing changes or shows. The first matching set wins, so a tag matching
     * both only advances the lollipop count.
     */
    private fun trackTrialIcons() {
        if(categoryImageHandler.getIconTag().contains("ic_lollipop") && AppPreferences.purchases.lollipopFreeIconsUsed < 2){
            val trialCount = AppPreferences.purchases.lollipopFreeIconsUsed
            if(trialCount < 2) {
                val newValue = trialCount + 1
                AppPreferences.purchases.lollipopFreeIconsUsed = newValue
                listener.showInfoMessage(MessageType.INFO.value, getString(R.string.trial_icons_explanation, 2 - newValue), 0)
                logEventWithValue("K_68_trial_lollipop", newValue.toString())
            }
        } else if(categoryImageHandler.getIconTag().contains("ic_mobiliar") && AppPreferences.purchases.mobiliarFreeIconsUsed < 2) {
            val trialCount = AppPreferences.purchases.mobiliarFreeIconsUsed
            if(trialCount < 2) {
                val newValue = trialCount + 1
                AppPreferences.purchases.mobiliarFreeIconsUsed = newValue
                listener.showInfoMessage(MessageType.INFO.value, getString(R.string.trial_icons_explanation, 2 - newValue), 0)
                logEventWithValue("K_69_trial_antihero", newValue.toString())
            }
        }
    }

    //PICK & OBSERVE EVENTS
    private fun observePickImage() {
        // resetEvent launches the system gallery picker; the chosen image returns through
        // onActivityResult with pickImageRequestCode.
        viewModel.resetEvent.observe(viewLifecycleOwner,  {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImageRequestCode)
        })
    }

    private fun observeCategories(){
        // Starts the fetch before observing, so the result reaches categoriesResultObserver once
        // the view's lifecycle is started.
        viewModel.fetchCategories()
        viewModel.categories.observe(viewLifecycleOwner, categoriesResultObserver)
    }

    private fun observeColours(){
        // On a user colour change the image selection is reset first, then the background is
        // redrawn from whatever custom tag remains, so a stored background survives only the first
        // emission after setCategoryForEdit.
        viewModel.selectedColor.observe(viewLifecycleOwner, {
            categoryColorsHandler.applyColour(it.value)
            if(!initialising) resetImageSelection()
            setCategoryBackground(categoryImageHandler.getCustomIconTag())
            binding?.title?.setTextColor(getCategoryNameColor(it, isNightMode()))
            binding?.categoryImage?.tintToBlack(it, isNightMode())
            initialising = false
        })
    }

    private fun observeName(){
        // An empty name leaves the previous title visible rather than blanking it.
        viewModel.categoryName.observe(viewLifecycleOwner, {
            if(it.isNotEmpty()) {
                binding?.title?.text = it
                binding?.title?.isVisible = true
                binding?.divider?.isVisible = false
            }
        })
    }

    private fun observeBackgroundSelected() {
        viewModel.customBackground.observe(viewLifecycleOwner, {
            // An empty value is ignored, so it never reaches setCategoryBackground as a background
            // name.
            if (it.isEmpty()) return@observe
            setCategoryBackground(it)
        })
    }

    private fun observeBackgroundSetsDialog() {
        // copyEvent (background button) opens the background picker and moveEvent (icon button) the icon picker.
        viewModel.copyEvent.observe(viewLifecycleOwner,  {
            BackgroundPickerFragment(this).show(parentFragmentManager,"backgroundsSetsFragment")
        })
    }

    private fun observeIconSetsDialog(){
        // Opens the icon set picker, whose choices arrive through onIconPicked or
        // onCustomIconPicked.
        viewModel.moveEvent.observe(viewLifecycleOwner,  {
            IconPickerFragment(this).show(parentFragmentManager, "iconsSetsFragment")
        })
    }

    private fun observeClose(){
        // deleteEvent starts billing through the activity listener.
        viewModel.deleteEvent.observe(viewLifecycleOwner,  {
            listener.onStartBilling()
        })
    }

    /**
     * Both branches count trial icons before saving. Adding builds a new Category with a null id
     * and falls back to top level when parentId is null, and does not navigate. Editing changes
     * categoryOnEdition2 in place, updates it, pushes the new name and image to its links and the
     * new name and privacy to its subcategories, then navigates back.
     */
    private fun persistCategory(currentFragmentPlace: NavigationTarget){
        when(currentFragmentPlace) {
            NavigationTarget.ADD_CATEGORY -> {
                trackTrialIcons()
                val categoryToPersist = Category(null, binding?.title?.text.toString(), isPrivate ,null,
                        categoryImageHandler.getIconTag(),
                        binding?.navigation?.searchInput?.text.toString(),
                        categoryColorsHandler.getColour(),
                        categoryImageHandler.getCustomIconTag(),
                        parentId ?:AppConstants.MAIN_CATEGORIES_ID)
                viewModel.insertCategory(categoryToPersist)
                trackSelections()
            }
            else -> {
                trackTrialIcons()
                categoryOnEdition2?.name = binding?.title?.text.toString()
                categoryOnEdition2?.image = categoryImageHandler.getIconTag()
                categoryOnEdition2?.emoji = binding?.navigation?.searchInput?.text.toString()
                categoryOnEdition2?.isPrivate = isPrivate
                categoryOnEdition2?.color = categoryColorsHandler.getColour()
                categoryOnEdition2?.background = categoryImageHandler.getCustomIconTag()
                categoryOnEdition2?.parentId = parentId
                viewModel.updateCategory(categoryOnEdition2!!)
                viewModel.updateChildrenLinks(categoryOnEdition2!!.name!!, categoryOnEdition2!!.image!!, categoryOnEdition2!!._id!!)
                viewModel.updateSubcategories(categoryOnEdition2!!.name!!, categoryOnEdition2!!._id!!, categoryOnEdition2!!.isPrivate!!)
                trackSelections()
                navigateBack()
            }
        }
    }

    private fun navigateBack(){
        // Replacing the last stack entry with the updated category lets the category screen show
        // the new values. With no view attached, nothing navigates.
        categoryOnEdition2?.let { categoriesOnStack[categoriesOnStack.lastIndex] = it.toCategoryParcelable() }
        view?.let{
            val action = EditCategoryFragmentDirections.toCategory(null, categoriesOnStack)
            Navigation.findNavController(it).navigate(action)
        }
    }

    /**
     * The reset runs first because it clears the custom tag, which would otherwise erase the newly
     * picked background.
     */
    override fun onBackgroundPicked(background: String) {
        resetImageSelection()
        categoryImageHandler.setCustomIconTag(background)
    }

    override fun onCategorySelected(category: Category) {
        this.parentId = category._id
        binding?.secondaryButton?.text = getString(R.string.subcategory_of, category.name)
        binding?.secondaryButton?.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_cancel_no_box_24dp, null)
    }

    /**
     * Any picked icon id starts billing, not an icon change.
     */
    override fun onIconPicked(iconId: Int) {
        listener.onStartBilling()
    }

    /**
     * Tags containing "ic_lollipop" also have the image's colour cleared after the icon is
     * applied.
     */
    override fun onCustomIconPicked(selectedIcon: CustomIcon) {
        resetImageSelection()
        categoryImageHandler.onIconSelected(selectedIcon)
        if(selectedIcon.tag.contains("ic_lollipop"))
            binding?.categoryImage?.clearColor()
    }

    /**
     * Only request code 1 with RESULT_OK and non-null data loads the picked URI; cancelled or
     * foreign results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickImageRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    categoryImageHandler.loadImageFromUri(data.data)
                }
            }
        }
    }

    /**
     * The host activity must implement FragmentCallback, or the cast throws; the navigation bar is
     * hidden while this screen is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as FragmentCallback
        listener.setNavVisibility(false)
    }
}
