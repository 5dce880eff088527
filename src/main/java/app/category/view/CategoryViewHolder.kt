/*
 * Renders one category as a card row and turns taps into selection, opening or a password prompt.
 * bind saves the category and listener, fills the text, image, style and background, then installs
 * click handlers and restores the multiselect highlight for rows that are already selected. A long
 * press always toggles selection. A tap also toggles it when long-press drag is enabled; otherwise
 * it opens the category, first passing through a create-password or enter-password dialog when the
 * category is private. The dialogs call back into this holder, which reads the category and
 * listener saved by the latest bind.
 */
package app.category.view

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.google.android.material.card.MaterialCardView

import androidx.core.content.ContextCompat

import app.storage.AppPreferences

import app.binding.MainCategoryItemBaseBinding
import app.dialogs.PasswordCreateDialog
import app.dialogs.PasswordDialog
import app.model.Category
import app.model.CategoryMetadata
import app.util.colorFromValue
import app.util.getCategoryBackground
import app.util.setBackgroundByName

import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView
import org.jalrinix.tidylinksv2.model.BackgroundColor

class CategoryViewHolder(
    private val binding: MainCategoryItemBaseBinding,
    private val subcategoriesString: String,
    private val darkMode: Boolean
) : BaseCategoryViewHolder(binding), PasswordCreateDialog.PasswordCreateListener,
    PasswordDialog.PasswordDialogListener {

    private val cardView: MaterialCardView = binding.jItemMainCategoriesCard
    private val categoryContainer: ConstraintLayout = binding.categoryContainer
    private val categoryNameView: TextView = binding.categoryName
    private val subcategoriesSumView: TextView = binding.categorySubcategoriesSum
    private val linksCountView: TextView = binding.jCategoryNumbLinks
    private val linksBackgroundView: LinearLayout = binding.jCategoryNumbLinksBackground
    private val lockView: ImageView = binding.jCategoryLock
    private val categoryImageView: CustomCategoryImageView = binding.jCategoryImageLayout
    /**
     * Captured once from the inflated layout, so restoreDefaultTextColors can undo dark-mode
     * colors that a previous category left on a recycled holder.
     */
    private val defaultNameColors = categoryNameView.textColors
    private val defaultLinksColors = linksCountView.textColors
    private val defaultSubcategoriesColors = subcategoriesSumView.textColors
    private val defaultLockFilter = lockView.colorFilter
    /**
     * A new dialog is created for each password prompt. The callbacks below dismiss these fields,
     * so each callback may run only after showPasswordDialog has assigned the matching dialog.
     */
    private lateinit var createPasswordDialog: PasswordCreateDialog
    private lateinit var enterEditPasswordDialog: PasswordDialog
    /**
     * Set at the start of every bind and read later by the password callbacks, which therefore act
     * on the most recently bound category.
     */
    private lateinit var category: Category
    private lateinit var listener: CategoryListener

    override fun bind(
        category: Category,
        listener: CategoryListener,
        metadata: CategoryMetadata?,
        isRootFolder: Boolean,
        position: Int,
        isLongPressDragEnabled: Boolean
    ) {
        // Saved first because updateLockIcon reads the field, and the dialog callbacks read both
        // fields after bind returns.
        this.category = category
        this.listener = listener

        categoryNameView.text = category.name
        categoryImageView.bindCategory(category)

        // The style step restores default text colors before it picks dark-mode ones, and the
        // background step repaints the container, so a recycled holder keeps nothing from its
        // previous category.
        applyCategoryStyle(category)
        applyBackground(category)
        bindLinksCount(metadata)
        bindSubcategoriesCount(metadata)
        updateLockIcon()

        // Uses a color state list rather than a fixed color, so the card fill is resolved from the
        // card's current view state.
        cardView.setCardBackgroundColor(
            ContextCompat.getColorStateList(AppPreferences.context, R.color.bottom_nav_selector)
        )

        // The lambda captures bind's parameters, so every rebind replaces the handler and position
        // is the value passed to this bind. category._id must be non-null here, or the !! throws.
        cardView.setOnClickListener {
            if (isLongPressDragEnabled) {
                // Selects only when neither the listener nor the view marks the row as selected.
                // If either one does, the tap deselects and repaints the normal background.
                if (!listener.isSelected(category._id!!) && !itemView.isActivated) {
                    categoryContainer.setBackgroundResource(R.drawable.multiselection_main_categories_background)
                    itemView.isActivated = true
                    listener.select(category, position)
                } else {
                    itemView.isActivated = false
                    listener.deselect(category._id!!)
                    applyBackground(category)
                }
            } else if (category.isPrivate == "true") {
                showPasswordDialog()
            } else {
                // The transition names are set just before the views go to openCategory, so it
                // receives image and name views already named for a shared-element transition.
                cardView.isChecked = true
                ViewCompat.setTransitionName(categoryImageView, "category_image")
                ViewCompat.setTransitionName(categoryNameView, "category_name")
                listener.openCategory(category, categoryImageView, categoryNameView)
            }
        }

        // Toggles selection even when long-press drag is disabled. Returning true consumes the
        // event, so no click follows the long press.
        cardView.setOnLongClickListener {
            if (!listener.isSelected(category._id!!) && !itemView.isActivated) {
                categoryContainer.setBackgroundResource(R.drawable.multiselection_main_categories_background)
                itemView.isActivated = true
                listener.select(category, position)
            } else {
                itemView.isActivated = false
                listener.deselect(category._id!!)
                applyBackground(category)
            }
            true
        }

        // Restores the highlight on a recycled holder when its category is still selected. An
        // unselected row has its activated state cleared here.
        if (isLongPressDragEnabled && listener.isSelected(category._id!!)) {
            // Runs after applyBackground, so the highlight drawable is not painted over by the
            // category background.
            categoryContainer.setBackgroundResource(R.drawable.multiselection_main_categories_background)
            itemView.isActivated = true
        } else {
            itemView.isActivated = false
        }
    }

    /**
     * Order matters. Null, empty or "no_custom_background_selected" use a color derived from
     * category.color. Any other value is a background name for setBackgroundByName. When color is
     * null, the background name is used as well.
     */
    private fun applyBackground(category: Category) {
        val bg = category.background

        when {
            bg.isNullOrEmpty() -> {
                // No background set → apply color instead
                val baseColor = colorFromValue(category.color)
                // The dark-mode flag is passed along, so the same category color can resolve to
                // different fills in light and dark holders.
                val resolvedColor = getCategoryBackground(baseColor, isDarkMode())

                categoryContainer.setBackgroundColor(resolvedColor)
            }

            bg == "no_custom_background_selected" -> {
                // Explicitly none → apply color
                val baseColor = colorFromValue(category.color)
                val resolvedColor = getCategoryBackground(baseColor, isDarkMode())

                categoryContainer.setBackgroundColor(resolvedColor)
            }

            category.color == BackgroundColor.BLACK.value -> {
                // The !! holds because the first two branches already took null, empty and the
                // no-background marker.
                getCategoryContainer().setBackgroundByName(category.background!!)
            }

            else -> {
                // Pattern / drawable background
                getCategoryContainer().setBackgroundByName(category.background!!)
            }
        }
    }

    /**
     * The tint runs first on every call. The first matching case applies dark-mode text colors and
     * returns. Default text colors are restored before the cases run.
     */
    private fun applyCategoryStyle(category: Category) {
        categoryImageView.tintToBlack(
            colorFromValue(category.color),
            darkMode
        )
        restoreDefaultTextColors()

        // Only this exact marker counts. A null or empty background leaves isNoBackground false,
        // so case 1 never fires for a category that simply has no background.
        val isNoBackground = category.background == "no_custom_background_selected"
        // A null or empty color is treated as black. Example: color null, background
        // "no_custom_background_selected", dark mode on makes both flags true, so case 1 applies.
        val isBlackColor = category.color.isNullOrEmpty() || category.color == BackgroundColor.BLACK.value

        // CASE 1: Black + no background in dark mode → dark mode text colors
        if (isNoBackground && isBlackColor && darkMode) {
            applyDarkModeTextColors()
            return
        }

        // CASE 2: Emoji category
        if (!category.emoji.isNullOrEmpty() && isDarkMode() && category.background.isNullOrEmpty()) {
            // Case 2 needs a null or empty background. An emoji category with the no-background
            // marker and a non-black color falls through every case and keeps the default colors.
            applyDarkModeTextColors()
            return
        }

        // CASE 3: Icon category
        if (category.image != null) {

            // Images whose names start with "ic_" keep the default colors even in dark mode. Other
            // images get dark-mode colors only when no background is set.
            if (category.image?.startsWith("ic_") == true) {
                return
            }
            if (isDarkMode() && category.background.isNullOrEmpty()) {
                applyDarkModeTextColors()
            }
        }
    }

    fun getCardView(): MaterialCardView = cardView

    fun getCategoryImageView(): CustomCategoryImageView = categoryImageView

    fun getCategoryNameView(): TextView = categoryNameView

    fun getLinksCountView(): TextView = linksCountView

    /**
     * Returns the constructor flag, so the mode stays fixed for the whole life of this holder.
     */
    fun isDarkMode(): Boolean = darkMode

    fun getSubcategoriesSumView(): TextView = subcategoriesSumView

    fun getCategoryContainer(): ConstraintLayout = categoryContainer

    /**
     * Without metadata the badge is hidden and its old text is left in place. With metadata a zero
     * count also hides it: linksSum 0 gives gone, and 4 shows "4".
     */
    private fun bindLinksCount(metadata: CategoryMetadata?) {
        if (metadata != null) {
            val count = metadata.linksSum
            getLinksCountView().text = count.toString()
            setLinksVisible(count > 0)
        } else {
            linksBackgroundView.visibility = View.GONE
        }
    }

    /**
     * The text is the count, a space, then subcategoriesString; for example, 3 yields "3 "
     * followed by that string. A zero count or missing metadata hides the view.
     */
    private fun bindSubcategoriesCount(metadata: CategoryMetadata?) {
        if (metadata != null) {
            val count = metadata.subcategoriesSum
            getSubcategoriesSumView().text = "$count $subcategoriesString"
            setSubcategoriesVisible(count > 0)
        } else {
            subcategoriesSumView.visibility = View.GONE
        }
    }

    /**
     * Uses the same "true" string test as the tap handler, so the lock shows on exactly the rows
     * that prompt for a password.
     */
    private fun updateLockIcon() {
        if (category.isPrivate == "true") {
            lockView.visibility = View.VISIBLE
        } else {
            lockView.visibility = View.GONE
        }
    }

    private fun setLinksVisible(visible: Boolean) {
        if (visible) {
            linksBackgroundView.visibility = View.VISIBLE
        } else {
            linksBackgroundView.visibility = View.GONE
        }
    }

    private fun setSubcategoriesVisible(visible: Boolean) {
        if (visible) {
            subcategoriesSumView.visibility = View.VISIBLE
        } else {
            subcategoriesSumView.visibility = View.GONE
        }
    }

    /**
     * Any stored value other than "no_password", including null, is taken to mean a password
     * exists, which leads to the entry dialog.
     */
    private fun isPasswordless(): Boolean {
        return AppPreferences.storage.privateCategorySetPasswordDialog == "no_password"
    }

    /**
     * Each call builds a new dialog with this holder as its listener and the row view's context,
     * and it replaces the previous reference.
     */
    private fun showPasswordDialog() {
        //no password set yet, create one
        if (isPasswordless()) {
            createPasswordDialog = PasswordCreateDialog(
                binding.categoryContainer.context,
                this
            )
            createPasswordDialog.show()

            //type in the password to access the content
        } else {
            enterEditPasswordDialog = PasswordDialog(
                binding.categoryContainer.context,
                this
            )
            enterEditPasswordDialog.show()
        }
    }

    /**
     * Resets the texts and lock filter to the values captured at construction, undoing any earlier
     * applyDarkModeTextColors on this view.
     */
    private fun restoreDefaultTextColors() {
        categoryNameView.setTextColor(defaultNameColors)
        linksCountView.setTextColor(defaultLinksColors)
        subcategoriesSumView.setTextColor(defaultSubcategoriesColors)
        lockView.colorFilter = defaultLockFilter
    }

    /**
     * One color serves all three texts. SRC_IN keeps the lock icon's shape and replaces its pixels
     * with that color.
     */
    private fun applyDarkModeTextColors() {
        categoryNameView.setTextColor(AppPreferences.context.getColor(R.color.category_name_black_dark_mode))
        linksCountView.setTextColor(AppPreferences.context.getColor(R.color.category_name_black_dark_mode))
        subcategoriesSumView.setTextColor(AppPreferences.context.getColor(R.color.category_name_black_dark_mode))
        lockView.setColorFilter(
            AppPreferences.context.getColor(R.color.category_name_black_dark_mode), PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Reached after the create dialog shown by showPasswordDialog; it opens the category the same
     * way a tap on a non-private row does.
     */
    override fun onPasswordCreated() {
        createPasswordDialog.dismiss()
        cardView.isChecked = true
        ViewCompat.setTransitionName(categoryImageView, "category_image")
        ViewCompat.setTransitionName(categoryNameView, "category_name")
        listener.openCategory(category, categoryImageView, categoryNameView)
    }

    /**
     * Dismisses the entry dialog and reports cancellation to the listener instead of opening the
     * category.
     */
    override fun onPasswordRecovery() {
        enterEditPasswordDialog.dismiss()
        listener.onPasswordCancelled()
    }

    /**
     * Opens the most recently bound category, with the same checked state and transition names as
     * a direct tap.
     */
    override fun onPasswordConfirmed() {
        enterEditPasswordDialog.dismiss()
        cardView.isChecked = true
        ViewCompat.setTransitionName(categoryImageView, "category_image")
        ViewCompat.setTransitionName(categoryNameView, "category_name")
        listener.openCategory(category, categoryImageView, categoryNameView)
    }
}
