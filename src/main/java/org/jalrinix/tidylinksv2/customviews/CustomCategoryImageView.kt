/*
 * A composite view that shows a category's visual as an emoji, a named drawable icon, a picture in
 * a card (drawable, base64 string or bitmap), or a placeholder. bindCategory and the show methods
 * each leave one of these children visible. The observable properties let XML attributes or
 * callers set single parts directly. lastIconName is set when a drawable name resolves, and the
 * two tint methods later use it to pick which child gets the dark-mode tint. The class also serves
 * as a Snackbar content callback that scales the icon in and out.
 */
package org.jalrinix.tidylinksv2.customviews

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.ContentViewCallback
import app.storage.AppPreferences
import app.model.Category
import kotlin.properties.Delegates
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.BackgroundColor
import app.util.decodeBase64Drawable
import app.util.scaleBitmap
import app.util.toEditable

class CustomCategoryImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ContentViewCallback {

    /**
     * All lateinit views are assigned in init right after inflation, and every observer and method
     * touches them, so the layout must contain each id.
     */
    lateinit var customImagePicCardView: MaterialCardView

    lateinit var customContainer: ConstraintLayout

    lateinit var customImagePic: ImageView
    lateinit var customImagePlaceholder: ImageView
    lateinit var customImageIcon: ImageView
    lateinit var customImageEmoticon: TextView

    /**
     * Set only when a drawable name resolves, cleared only when a base64 picture is bound; a
     * failed lookup, emoji or bitmap leaves the previous name in place.
     */
    private var lastIconName: String? = null

    // "d_lock_door" is shown with the general icon
    private fun resolveIconName(name: String) = if (name == "d_lock_door") "d_general" else name

    /**
     * Text written into the emoticon view whenever a picture or icon replaces the emoji; nothing
     * shown reassigns it.
     */
    private var defaultEmoticon = ""

    /**
     * Each observable pushes its new value straight to its child and invalidates; the default is
     * not applied to the view until the property is first assigned, which init does for all seven.
     */
    var picCardView: Int by Delegates.observable(View.GONE) { _, _, newValue ->
        customImagePicCardView.setVisibility(newValue)
        invalidate()
    }

    var emoticonVisibility: Int by Delegates.observable(View.GONE) { _, _, newValue ->
        customImageEmoticon.setVisibility(newValue)
        invalidate()
    }

    var iconVisibility: Int by Delegates.observable(View.GONE) { _, _, newValue ->
        customImageIcon.setVisibility(newValue)
        invalidate()
    }

    /**
     * pic and icon hold drawable resource ids, applied with setImageResource.
     */
    var pic: Int by Delegates.observable(R.drawable.unselected_circle) { _, _, newValue ->
        customImagePic.setImageResource(newValue)
        invalidate()
    }

    var icon: Int by Delegates.observable(R.drawable.unselected_circle) { _, _, newValue ->
        customImageIcon.setImageResource(newValue)
        invalidate()
    }

    var emoticon: String by Delegates.observable("") { _, _, newValue ->
        customImageEmoticon.setText(newValue)
        invalidate()
    }

    /**
     * Unlike the other visibility properties, placeholder starts VISIBLE.
     */
    var placeholder: Int by Delegates.observable(View.VISIBLE) { _, _, newValue ->
        customImagePlaceholder.setVisibility(newValue)
        invalidate()
    }

    init {
        // Passing this as root attaches the layout's children directly to this view.
        View.inflate(context, R.layout.custom_category_image, this)
        // Lets children, such as the icon when the overshoot animation scales it past 1.0, draw
        // into the padding.
        clipToPadding = false

        // These lookups must run before the attribute block, because each assignment there fires
        // an observer that writes to these views.
        customImagePicCardView = findViewById(R.id.custom_category_image_pic_card)
        customImagePic = findViewById(R.id.custom_category_image_pic)
        customImageEmoticon = findViewById(R.id.custom_category_image_emoticon)
        customImageIcon = findViewById(R.id.custom_category_image_icon)
        customImagePlaceholder = findViewById(R.id.custom_category_image_placeholder)
        customContainer = findViewById(R.id.custom_category_image_container)

        // Attribute indices of the CustomCategoryImageView styleable
        context.obtainStyledAttributes(attrs, R.styleable.CustomCategoryImageView).also {
            // Visibility attributes are read as raw ints, so they must hold View.VISIBLE,
            // INVISIBLE or GONE (0, 4, 8).
            picCardView = it.getInt(5, View.GONE)
            emoticonVisibility = it.getInt(1, View.GONE)
            iconVisibility = it.getInt(3, View.GONE)
            pic = it.getInt(4, R.drawable.unselected_circle)
            // getString gives null when the attribute is absent, which becomes an empty emoticon.
            emoticon = it.getString(0) ?: ""
            icon = it.getInt(2, R.drawable.unselected_circle)
            placeholder = it.getInt(6, View.VISIBLE)
        }.recycle()
    }

    /**
     * Used for names containing "ic_mobiliar", which are drawn in the picture card instead of the
     * icon view; it also re-shows a container that an empty bind may have hidden.
     */
    private fun showPicImage(drawableResId: Int) {
        customImagePic.setImageResource(drawableResId)
        customImageEmoticon.text = defaultEmoticon
        customImageEmoticon.visibility = View.GONE
        customImageIcon.visibility = View.GONE
        customImagePicCardView.visibility = View.VISIBLE
        customImagePlaceholder.visibility = View.GONE
        customContainer.visibility = View.VISIBLE
    }

    /**
     * Only the icon's filter is removed; a tint that the tint methods put on customImagePic stays.
     */
    fun clearColor()
    {
        customImageIcon.clearColorFilter()
    }
    /**
     * Emoji wins over image. An image starting with "d" or "ic_" is treated as a drawable name,
     * and any other non-empty image as base64. Example: emoji "" and image "ic_home" take the icon
     * branch; both null or empty hide the whole container.
     */
    fun bindCategory(category: Category) {
        val emoji = category.emoji
        val image = category.image

        // Re-shown first because an earlier bind with neither emoji nor image may have hidden it.
        customContainer.visibility = View.VISIBLE
        if (!emoji.isNullOrEmpty()) { // Only show Emoji if it is not null/empty
            customImageEmoticon.text = emoji.toEditable()
            customImageEmoticon.visibility = View.VISIBLE
            customImageIcon.visibility = View.GONE
            customImagePicCardView.visibility = View.GONE
            customImagePlaceholder.visibility = View.GONE
        } else if (!image.isNullOrEmpty()) {
            when {
                image.startsWith("d") || image.startsWith("ic_") -> {
                    // Records that showPicImage already arranged the children, so the finally
                    // block does not switch back to the icon layout.
                    var usedFallbackToPic = false
                    try {
                        // getIdentifier returns 0 for an unknown name; throwing turns that into
                        // the same d_general fallback. Example: "d_lock_door" loads d_general, but
                        // lastIconName still stores "d_lock_door".
                        val iconResId = context.resources.getIdentifier(resolveIconName(image), "drawable", "org.example.tidylinksv2")
                        if (iconResId == 0) throw Resources.NotFoundException(image)
                        if (image.contains("ic_mobiliar")) {
                            showPicImage(iconResId)
                            usedFallbackToPic = true
                        } else customImageIcon.setImageResource(iconResId)
                        lastIconName = image
                    } catch (e: Resources.NotFoundException) {
                        customImageIcon.setImageDrawable(
                            ResourcesCompat.getDrawable(context.resources, R.drawable.d_general, null)
                        )
                    } finally {
                        // finally runs after both success and the catch, so the icon view shows
                        // either the resolved drawable or the fallback.
                        if (!usedFallbackToPic) {
                            customImageEmoticon.visibility = View.GONE
                            customImageIcon.visibility = View.VISIBLE
                            customImagePicCardView.visibility = View.GONE
                            customImagePlaceholder.visibility = View.GONE
                        }
                    }
                }
                image.isNotEmpty() -> {
                    // Clearing the filter and nulling lastIconName stop a tint left from an
                    // earlier mobiliar picture, and make the tint methods skip this picture.
                    val drawable = decodeBase64Drawable(context, image)
                    customImagePic.setImageDrawable(drawable)
                    customImagePic.clearColorFilter()
                    lastIconName = null
                    customImageEmoticon.visibility = View.GONE
                    customImageIcon.visibility = View.GONE
                    customImagePicCardView.visibility = View.VISIBLE
                    customImagePlaceholder.visibility = View.GONE
                }
            }
        } else {
            // Neither emoji nor image: the whole view collapses.
            customContainer.visibility = View.GONE
        }
    }

    /**
     * Acts only for a BLACK background at night and only after a name was recorded. Mobiliar names
     * tint the picture, names containing "ic_lollipop" get any icon filter cleared, and all others
     * get the icon tinted. SRC_IN keeps the drawable's alpha and replaces its colours. Outside
     * that case any existing filter is left as it is.
     */
    fun tintToBlack(bgColor: BackgroundColor, isNight: Boolean) {
        if (bgColor == BackgroundColor.BLACK && isNight) {
            lastIconName?.let { name ->
                if (name.contains("ic_mobiliar")) {
                    // The colour is read through AppPreferences.context rather than this view's
                    // context.
                    customImagePic.setColorFilter(
                        ContextCompat.getColor(AppPreferences.context, R.color.category_name_black_dark_mode),
                        PorterDuff.Mode.SRC_IN
                    )
                } else if (!name.contains("ic_lollipop")) {
                    customImageIcon.setColorFilter(
                        ContextCompat.getColor(AppPreferences.context, R.color.category_name_black_dark_mode),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    customImageIcon.clearColorFilter()
                }
            }
        }
    }

    /**
     * Same per-name rules as tintToBlack, but only the night flag is checked, not the background
     * colour.
     */
    fun tintIcon(isNight: Boolean) {
        if (isNight) {
            lastIconName?.let { name ->
                if (name.contains("ic_mobiliar")) {
                    customImagePic.setColorFilter(
                        ContextCompat.getColor(AppPreferences.context, R.color.category_name_black_dark_mode),
                        PorterDuff.Mode.SRC_IN
                    )
                } else if (!name.contains("ic_lollipop")) {
                    customImageIcon.setColorFilter(
                        ContextCompat.getColor(AppPreferences.context, R.color.category_name_black_dark_mode),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    customImageIcon.clearColorFilter()
                }
            }
        }
    }


    /**
     * lastIconName is kept, so a later tint call still targets the previously resolved icon name.
     */
    fun showEmoticon(emoticon: String) {
        customImageEmoticon.setText(emoticon)
        customImageEmoticon.visibility = View.VISIBLE
        customImageIcon.visibility = View.GONE
        customImagePicCardView.visibility = View.GONE
        customImagePlaceholder.visibility = View.GONE
        customContainer.visibility = View.VISIBLE
    }

    /**
     * Same lookup and fallback as bindCategory's drawable branch, but it also clears the emoji
     * text and re-shows the container.
     */
    fun showIconByName(iconName: String) {
        var usedFallbackToPic = false

        try {
            val iconResId = context.resources.getIdentifier(resolveIconName(iconName), "drawable", "org.example.tidylinksv2")
            if (iconResId == 0) throw Resources.NotFoundException(iconName)
            if (iconName.contains("ic_mobiliar")) {
                showPicImage(iconResId)
                usedFallbackToPic = true
            } else customImageIcon.setImageResource(iconResId)
            lastIconName = iconName
        } catch (e: Resources.NotFoundException) {
            customImageIcon.setImageDrawable(
                ResourcesCompat.getDrawable(context.resources, R.drawable.d_general, null)
            )
        } finally {
            if (!usedFallbackToPic) {
                customImageEmoticon.text = defaultEmoticon
                customImageEmoticon.visibility = View.GONE
                customImageIcon.visibility = View.VISIBLE
                customImagePicCardView.visibility = View.GONE
                customImagePlaceholder.visibility = View.GONE
                customContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The bitmap is passed through scaleBitmap before display; lastIconName is not touched.
     */
    fun showBitmap(bitmap: Bitmap) {
        val scaled = bitmap.scaleBitmap()
        customImagePic.setImageBitmap(scaled)
        customImageEmoticon.text = defaultEmoticon
        customImageEmoticon.visibility = View.GONE
        customImageIcon.visibility = View.GONE
        customImagePicCardView.visibility = View.VISIBLE
        customImagePlaceholder.visibility = View.GONE
        customContainer.visibility = View.VISIBLE
    }

    /**
     * The delay and duration arguments are ignored; only the icon view animates, scaling from 0 to
     * 1 over a fixed 500 ms, and the overshoot pushes it past full size before it settles.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        val imageView = findViewById<ImageView>(R.id.custom_category_image_icon)
        val scaleX =
            ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.0f, 1.0f)
        val scaleY =
            ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.0f, 1.0f)
        val iconAnimatorSet = AnimatorSet().apply {
            interpolator = OvershootInterpolator()
            this.duration = 500
            playTogether(scaleX, scaleY)
        }
        iconAnimatorSet.start()

    }

    /**
     * Mirror of animateContentIn: the icon ends at scale 0 and stays invisible until
     * animateContentIn or a direct scale reset.
     */
    override fun animateContentOut(delay: Int, duration: Int) {
        val imageView = findViewById<ImageView>(R.id.custom_category_image_icon)
        val scaleX =
            ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.0f, 0.0f)
        val scaleY =
            ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.0f, 0.0f)
        val iconAnimatorSet = AnimatorSet().apply {
            interpolator = OvershootInterpolator()
            this.duration = 500
            playTogether(scaleX, scaleY)
        }
        iconAnimatorSet.start()

    }
}
