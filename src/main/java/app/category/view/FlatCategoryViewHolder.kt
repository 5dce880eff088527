/*
 * Draws one category as a flat card row and routes taps to selection, opening or a password
 * prompt. bind saves the category and listener, sets the name, image, text colors, background,
 * counts and lock icon, then installs the click handlers. The handlers and the final rebind check
 * both use the flat multiselection drawable to highlight a selected row. A long press always
 * toggles selection. A tap toggles it only when long-press drag is on; otherwise it opens the
 * category, or first shows a create-password or enter-password dialog when the category is
 * private. The dialog callbacks finish the open using the category and listener stored by the last
 * bind.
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

import app.binding.FlatMainCategoryItemBinding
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

class FlatCategoryViewHolder(
    private val binding: FlatMainCategoryItemBinding,
    private val subcategoriesString: String,
    private val darkMode: Boolean
) : BaseCategoryViewHolder(binding), PasswordCreateDialog.PasswordCreateListener,
    PasswordDialog.PasswordDialogListener {

    private val cardView: MaterialCardView
    private val categoryContainer: ConstraintLayout
    private val subcategoriesSumView: TextView
    private val categoryImageView: CustomCategoryImageView
    private val categoryNameView: TextView
    private val linksCountView: TextView
    private val lockView: ImageView
    private val linksBackgroundView: LinearLayout
    /**
     * Read straight from binding because these initializers run before the init block below
     * assigns the view fields. The captured colors let restoreDefaultTextColors undo dark-mode
     * colors on a reused holder.
     */
    private val defaultNameColors = binding.categoryName.textColors
    private val defaultLinksColors = binding.jCategoryNumbLinks.textColors
    private val defaultSubcategoriesColors = binding.categorySubcategoriesSum.textColors
    private val defaultLockFilter = binding.jCategoryLock.colorFilter
    /**
     * Replaced on each prompt. The matching callbacks dismiss them, so they must not fire before
     * showPasswordDialog has created that dialog.
     */
    private lateinit var createPasswordDialog: PasswordCreateDialog
    private lateinit var enterEditPasswordDialog: PasswordDialog
    /**
     * Assigned at the top of bind; the dialog callbacks rely on these fields, not on bind's
     * parameters.
     */
    private lateinit var category: Category
    private lateinit var listener: CategoryListener

    /**
     * Fills the view fields from the flat binding. The image view comes from
     * jFlatCategoryImageLayout.
     */
    init {
        cardView = binding.jItemMainCategoriesCard
        categoryContainer = binding.categoryContainer
        categoryNameView = binding.categoryName
        subcategoriesSumView = binding.categorySubcategoriesSum
        linksCountView = binding.jCategoryNumbLinks
        linksBackgroundView = binding.jCategoryNumbLinksBackground
        lockView = binding.jCategoryLock
        categoryImageView = binding.jFlatCategoryImageLayout
    }
    override fun bind(
        category: Category,
        listener: CategoryListener,
        metadata: CategoryMetadata?,
        isRootFolder: Boolean,
        position: Int,
        isLongPressDragEnabled: Boolean
    ) {
        // Must come first: updateLockIcon reads the category field, and the password callbacks
        // later read both fields.
        this.category = category
        this.listener = listener

        categoryNameView.text = category.name
        categoryImageView.bindCategory(category)

        // Text colors are reset before any dark-mode choice and the container is repainted, so
        // nothing from the holder's previous row survives.
        applyCategoryStyle(category)
        applyBackground(category)
        bindLinksCount(metadata)
        bindSubcategoriesCount(metadata)
        updateLockIcon()

        // A color state list, not a single color, so the card fill follows the card's view state.
        cardView.setCardBackgroundColor(
            ContextCompat.getColorStateList(AppPreferences.context, R.color.bottom_nav_selector)
        )

        // Captures this bind's category, listener and position; the next bind installs a fresh
        // handler. A null category._id makes the !! throw on click.
        cardView.setOnClickListener {
            if (isLongPressDragEnabled) {
                // Selection happens only if both the listener and the activated flag say
                // unselected. Otherwise the row is deselected and its own background is restored.
                if (!listener.isSelected(category._id!!) && !itemView.isActivated) {
                    categoryContainer.setBackgroundResource(R.drawable.multiselection_main_categories_flat_background)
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
                cardView.isChecked = true
                // Names are given to the two views right before openCategory gets them, so it can
                // use them for a shared-element transition.
                ViewCompat.setTransitionName(categoryImageView, "category_image")
                ViewCompat.setTransitionName(categoryNameView, "category_name")
                listener.openCategory(category, categoryImageView, categoryNameView)
            }
        }

        // Works whether or not long-press drag is enabled. Returning true marks the long press as
        // handled, so no click is delivered after it.
        cardView.setOnLongClickListener {
            if (!listener.isSelected(category._id!!) && !itemView.isActivated) {
                categoryContainer.setBackgroundResource(R.drawable.multiselection_main_categories_flat_background)
                itemView.isActivated = true
                listener.select(category, position)
            } else {
                itemView.isActivated = false
                listener.deselect(category._id!!)
                applyBackground(category)
            }
            true
        }

        // Holders are reused, so a row already selected gets its highlight back on rebind. Any
        // other row has its activated state cleared.
        if (isLongPressDragEnabled && listener.isSelected(category._id!!)) {
            // Has to follow applyBackground in bind, or the category background would cover the
            // selection highlight.
            categoryContainer.setBackgroundResource(R.drawable.multiselection_main_categories_flat_background)
            itemView.isActivated = true
        } else {
            itemView.isActivated = false
        }
    }

    /**
     * Branches are tried in order. Null, empty or "no_custom_background_selected" paint a color
     * from category.color. Otherwise background is a name passed to setBackgroundByName, whatever
     * the color.
     */
    private fun applyBackground(category: Category) {
        val bg = category.background

        when {
            bg.isNullOrEmpty() -> {
                // No background set → apply color instead
                val baseColor = colorFromValue(category.color)
                // The resolved fill depends on the holder's dark-mode flag as well as the category
                // color.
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
                // Safe to use !! here because null and empty backgrounds were handled by the first
                // branch.
                getCategoryContainer().setBackgroundByName(category.background!!)
            }

            else -> {
                // Pattern / drawable background
                getCategoryContainer().setBackgroundByName(category.background!!)
            }
        }
    }

    /**
     * The tint is always applied. Then the first matching case sets dark-mode text colors and
     * returns. Default text colors are restored before the cases run.
     */
    private fun applyCategoryStyle(category: Category) {
        categoryImageView.tintToBlack(
            colorFromValue(category.color),
            darkMode
        )
        restoreDefaultTextColors()

        // Only the exact marker string sets this; a null or empty background does not, so case 1
        // is skipped for those categories.
        val isNoBackground = category.background == "no_custom_background_selected"
        // Null or empty colors count as black. Example: with color "" and the marker background in
        // dark mode, case 1 sets dark-mode colors and returns.
        val isBlackColor = category.color.isNullOrEmpty() || category.color == BackgroundColor.BLACK.value

        // CASE 1: Black + no background in dark mode → dark mode text colors
        if (isNoBackground && isBlackColor && darkMode) {
            applyDarkModeTextColors()
            return
        }

        // CASE 2: Emoji category
        if (!category.emoji.isNullOrEmpty() && isDarkMode() && category.background.isNullOrEmpty()) {
            // Needs the background to be null or empty. An emoji category that carries the marker
            // and a non-black color matches no case and keeps its default colors.
            applyDarkModeTextColors()
            return
        }

        // CASE 3: Icon category
        if (category.image != null) {

            // An "ic_" image name returns early with the default colors in either mode. Any other
            // image gets dark-mode colors only in dark mode with no background.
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
     * The flag comes from the constructor and never changes for this holder.
     */
    fun isDarkMode(): Boolean = darkMode

    fun getSubcategoriesSumView(): TextView = subcategoriesSumView

    fun getCategoryContainer(): ConstraintLayout = categoryContainer

    /**
     * Null metadata hides the badge but leaves the old text in place. A count of 0 hides it too,
     * while 7 shows "7".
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
     * Builds the count, a space and subcategoriesString; for example, 2 gives "2 " followed by
     * that string. The view is hidden on 0 or null metadata.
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
     * Matches the "true" test in the tap handler, so exactly the password-guarded rows show the
     * lock.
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
     * Anything stored other than "no_password", null included, counts as an existing password and
     * leads to the entry dialog.
     */
    private fun isPasswordless(): Boolean {
        return AppPreferences.storage.privateCategorySetPasswordDialog == "no_password"
    }

    /**
     * Builds a new dialog on every call, using the row's context and this holder as listener, and
     * overwrites the earlier reference.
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
     * Puts back the text colors and lock filter read at construction, clearing any dark-mode
     * colors from an earlier bind.
     */
    private fun restoreDefaultTextColors() {
        categoryNameView.setTextColor(defaultNameColors)
        linksCountView.setTextColor(defaultLinksColors)
        subcategoriesSumView.setTextColor(defaultSubcategoriesColors)
        lockView.colorFilter = defaultLockFilter
    }

    /**
     * A single color is used for all three texts, and SRC_IN recolors the lock while keeping its
     * outline.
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
     * Follows a successful password creation and opens the category exactly as a tap on a
     * non-private row would.
     */
    override fun onPasswordCreated() {
        createPasswordDialog.dismiss()
        cardView.isChecked = true
        ViewCompat.setTransitionName(categoryImageView, "category_image")
        ViewCompat.setTransitionName(categoryNameView, "category_name")
        listener.openCategory(category, categoryImageView, categoryNameView)
    }

    /**
     * Closes the entry dialog and tells the listener the open was cancelled; nothing is opened.
     */
    override fun onPasswordRecovery() {
        enterEditPasswordDialog.dismiss()
        listener.onPasswordCancelled()
    }

    /**
     * After a correct password, opens the last bound category with the same checked state and
     * transition names as a direct tap.
     */
    override fun onPasswordConfirmed() {
        enterEditPasswordDialog.dismiss()
        cardView.isChecked = true
        ViewCompat.setTransitionName(categoryImageView, "category_image")
        ViewCompat.setTransitionName(categoryNameView, "category_name")
        listener.openCategory(category, categoryImageView, categoryNameView)
    }
}
