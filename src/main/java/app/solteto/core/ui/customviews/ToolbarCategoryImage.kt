/*
 * Shows a category's picture in one of three views, all from an inflated layout: an emoji text
 * view, a drawable icon, or a picture inside a card. Each observable delegate writes its value
 * straight to one of the views, so setting the XML attributes in the second init block updates the
 * layout at once. updateImage picks one view from the category and stores the resource name it
 * shows, and tintForDarkMode later reads that name to pick a colour filter. The class also scales
 * the view with id info_message_icon in and out for the InfoIconAnimator interface.
 */
package app.solteto.core.ui.customviews

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import animations.InfoIconAnimator
import com.google.android.material.card.MaterialCardView
import kotlin.properties.Delegates
import model.Category
import org.jalrinix.tidylinksv2.R
import utils.EmojiUtils
import utils.ImageUtils

class ToolbarCategoryImage constructor(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(
    context, attributeSet, 0
), InfoIconAnimator {
    /**
     * This block runs before the second init block, so the child views exist when findViewById
     * looks them up there; clipToPadding = false lets children draw into the padding.
     */
    init {
        View.inflate(context, R.layout.toolbar_category_image, this)
        clipToPadding = false
    }

    ///////////////////////////////
    // region: Class variables
    ///////////////////////////////

    private var currentImage: String? = null

    lateinit var customImagePicCardView: MaterialCardView

    /**
     * Each observable only pushes to its view when the property is set, and its initial value is
     * never applied on its own; a set before the view fields are assigned throws
     * UninitializedPropertyAccessException.
     */
    private val picCardViewDelegate = Delegates.observable(View.GONE) { _, _, newValue: Int ->
        customImagePicCardView.visibility = newValue
    }
    private val emoticonVisibilityDelegate = Delegates.observable(View.GONE) { _, _, newValue: Int ->
        customImageEmoticon.visibility = newValue
    }
    private val iconVisibilityDelegate = Delegates.observable(View.GONE) { _, _, newValue: Int ->
        customImageIcon.visibility = newValue
    }
    private val picDelegate = Delegates.observable(R.drawable.transparent_circle) { _, _, newValue: Int ->
        customImagePic.setImageResource(newValue)
    }
    private val iconDelegate = Delegates.observable(R.drawable.transparent_circle) { _, _, newValue: Int ->
        customImageIcon.setImageResource(newValue)
    }
    /**
     * Used as the fallback when the emoticon attribute is missing and to clear the emoji text in
     * showPicImage.
     */
    private val defaultEmoticon: String = ""
    private val emoticonDelegate = Delegates.observable("") { _, _, newValue: String ->
        customImageEmoticon.text = newValue
    }

    ///////////////////////////////
    // region: UI elements
    ///////////////////////////////

    lateinit var customContainer: ConstraintLayout
    lateinit var customImagePic: ImageView
    lateinit var customImageIcon: ImageView
    lateinit var customImageEmoticon: TextView

    ///////////////////////////////
    // region: View properties
    ///////////////////////////////

    var emoticon: String by emoticonDelegate

    var picCardView: Int by picCardViewDelegate

    var emoticonVisibility: Int by emoticonVisibilityDelegate

    var iconVisibility: Int by iconVisibilityDelegate

    var pic: Int by picDelegate

    var icon: Int by iconDelegate

    ///////////////////////////////
    // region: Class functions
    ///////////////////////////////

    init {

        // Views must be bound before any delegated property below is set, because every setter
        // writes to one of these fields.
        customImagePicCardView = findViewById(R.id.custom_category_image_pic_card)
        customImagePic = findViewById(R.id.custom_category_image_pic)
        customImageEmoticon = findViewById(R.id.custom_category_image_emoticon)
        customImageIcon = findViewById(R.id.custom_category_image_icon)
        customContainer = findViewById(R.id.custom_category_image_container)

        // Load passed values
        val styledAttrs: TypedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.CustomCategoryImageView)
        // A default of 8 equals View.GONE, so views whose attribute is not set start hidden.
        picCardView =
            styledAttrs.getInt(5, 8)
        emoticonVisibility =
            styledAttrs.getInt(1, 8)
        iconVisibility =
            styledAttrs.getInt(3, 8)
        pic =
            styledAttrs.getInt(4, R.drawable.transparent_circle)
        // getString returns null for a missing attribute, which the delegate could not accept, so
        // the empty default is used.
        emoticon =
            styledAttrs.getString(0) ?: defaultEmoticon
        icon =
            styledAttrs.getInt(2, R.drawable.transparent_circle)
        // The TypedArray must be recycled once all values are read; reading it after this line is
        // not allowed.
        styledAttrs.recycle()
    }

    /**
     * Both axes grow from 0 to 1 together over 500 ms, and the overshoot interpolator briefly
     * scales past 1 before settling.
     */
    override fun scaleInIcon() {
        val infoMessageIconScaleX =
            ObjectAnimator.ofFloat(getViewById(R.id.info_message_icon), View.SCALE_X, 0f, 1f)
        val infoMessageIconScaleY =
            ObjectAnimator.ofFloat(getViewById(R.id.info_message_icon), View.SCALE_Y, 0f, 1f)
        val scaleInAnimation = AnimatorSet()
        scaleInAnimation.apply {
            interpolator = OvershootInterpolator()
            duration = 500
            playTogether(infoMessageIconScaleX, infoMessageIconScaleY)
            start()
        }
    }

    /**
     * Mirrors scaleInIcon, shrinking from 1 to 0; the overshoot interpolator briefly passes 0 near
     * the end.
     */
    override fun scaleOutIcon() {
        val infoMessageIconScaleX =
            ObjectAnimator.ofFloat(getViewById(R.id.info_message_icon), View.SCALE_X, 1f, 0f)
        val infoMessageIconScaleY =
            ObjectAnimator.ofFloat(getViewById(R.id.info_message_icon), View.SCALE_Y, 1f, 0f)
        val scaleOutAnimation = AnimatorSet()
        scaleOutAnimation.apply {
            interpolator = OvershootInterpolator()
            duration = 500
            playTogether(infoMessageIconScaleX, infoMessageIconScaleY)
            start()
        }
    }

    /**
     * Set image to one of the previous present images
     */
    fun updateImage(category: Category) {
        // An emoji comes first: when it is set, any image name is ignored.
        if (category.emoji != null && category.emoji != "") {
            customImageEmoticon.text = EmojiUtils.toDisplayText(category.emoji!!)
            customImageEmoticon.visibility = View.VISIBLE
            customImageIcon.visibility = View.GONE
            customImagePicCardView.visibility = View.GONE
            customContainer.visibility = View.VISIBLE
        } else if (category.image != null && category.image != "") {
            // Only names starting with "d" or "ic_" are treated as drawable resources; any other
            // name goes to ImageUtils. For example, "dog.png" starts with "d", so it is looked up
            // as a drawable.
            category.image?.let { image ->
                if (image.startsWith("d") || image.startsWith(
                        "ic_"
                    )
                ) {
                    // These flags record the outcome of the lookup so that the shared visibility
                    // code and the rethrow below can run after the try block.
                    var showsPicImage = false
                    var failure: Throwable? = null
                    var identifierFound = true
                    try {
                        // The name "d_lock_door" is looked up as "d_general"; every other name is
                        // looked up unchanged.
                        val drawableIdentifier = context.resources.getIdentifier(
                            if (image == "d_lock_door") {
                                "d_general"
                            } else {
                                image
                            }, "drawable", "org.example.tidylinksv2"
                        )
                        // getIdentifier returns 0 for an unknown name, so no exception is thrown
                        // here; the code falls back to the d_general icon below instead.
                        if (drawableIdentifier == 0) {
                            identifierFound = false
                        } else if (image.contains("ic_mobiliar")) {
                            // Names containing "ic_mobiliar" go to the card picture, and
                            // showPicImage sets all the visibilities itself.
                            showPicImage(drawableIdentifier)
                            showsPicImage = true
                        } else {
                            customImageIcon.setImageResource(drawableIdentifier)
                        }
                    } catch (e: Resources.NotFoundException) {
                        identifierFound = false
                    } catch (throwable: Throwable) {
                        // Other errors are kept so that the view still switches to icon mode
                        // before the error is rethrown at the end.
                        failure = throwable
                        identifierFound = false
                    }
                    if (identifierFound) {
                        // Only found drawables are remembered for tintForDarkMode; the fallback
                        // icon leaves currentImage unchanged.
                        currentImage = image
                    } else if (failure == null) {
                        // Drawable not found, show "no category"-icon
                        try {
                            customImageIcon.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    context.resources,
                                    R.drawable.d_general,
                                    null
                                )
                            )
                        } catch (fallbackFailure: Throwable) {
                            failure = fallbackFailure
                        }
                    }
                    // Icon mode is shown for found icons, for the fallback and after an error, but
                    // not after showPicImage has run.
                    if (!showsPicImage) {
                        customImageEmoticon.visibility = View.GONE
                        customImageIcon.visibility = View.VISIBLE
                        customImagePicCardView.visibility = View.GONE
                        customContainer.visibility = View.VISIBLE
                    }
                    if (failure != null) {
                        // The original error is rethrown after the views have been updated; a
                        // failure in the fallback replaces it only when no earlier error was kept.
                        throw failure
                    }
                } else if (category.image != null && category.image != "") {
                    // Here only the card is shown; customContainer's visibility is not changed.
                    customImagePic.setImageDrawable(ImageUtils.loadDrawable(context, category.image!!))
                    customImageEmoticon.visibility = View.GONE
                    customImageIcon.visibility = View.GONE
                    customImagePicCardView.visibility = View.VISIBLE
                }
            }
        } else {
            // With neither an emoji nor an image, the whole container is hidden.
            customContainer.visibility = View.GONE
        }
    }

    /**
     * Check if the current visible image needs tinting for dark mode
     */
    fun tintForDarkMode(appContext: Context, darkModeActive: Boolean) {
        // When darkModeActive is false, nothing happens, so filters applied earlier stay in place.
        // The check uses currentImage, which only updateImage's drawable path sets, so it can
        // still name an earlier category after an emoji or photo is shown.
        if (darkModeActive) {
            currentImage?.let { currImage ->

                // Mobiliar pictures and all icons except ic_lollipop need tinting
                if (currImage.contains("ic_mobiliar")) {
                    // The tint color uses SRC_IN, which keeps the drawable's shape and replaces
                    // its colors.
                    customImagePic.setColorFilter(
                        ContextCompat.getColor(
                            appContext,
                            R.color.category_name_black_dark_mode
                        ), PorterDuff.Mode.SRC_IN
                    )

                } else if (!currImage.contains("ic_lollipop")) {
                    customImageIcon.setColorFilter(
                        ContextCompat.getColor(
                            appContext,
                            R.color.category_name_black_dark_mode
                        ), PorterDuff.Mode.SRC_IN
                    )

                } else {
                    // The ic_lollipop icon has its filter removed so it keeps its own colors.
                    customImageIcon.clearColorFilter()
                }
            }
        }
    }

    /**
     * Show correct views for custom pic images
     */
    fun showPicImage(drawableResource: Int) {
        // Used by updateImage for ic_mobiliar drawables; it hides the emoji and icon views, clears
        // the emoji text, and makes both the card and the container visible.
        customImagePic.setImageResource(drawableResource)
        customImageEmoticon.text = defaultEmoticon
        customImageEmoticon.visibility = View.GONE
        customImageIcon.visibility = View.GONE
        customImagePicCardView.visibility = View.VISIBLE
        customContainer.visibility = View.VISIBLE
    }
}
