/*
 * Shows a category's visual in one of three forms inside a container: emoji text, a drawable icon,
 * or a picture inside a card. bindCategory chooses the form from a Category, checking the emoji
 * first and then the image name. showIconByName, showPicResource and showEmoticon set a form
 * directly. The name of the last drawable resolved by name is kept in currentImageName, and
 * applyDarkModeTint reads it later, so tinting only works after bindCategory or showIconByName has
 * stored a name. XML attributes are read once at construction into delegated properties, and
 * showInfoIcon and hideInfoIcon scale an info icon in and out.
 */
package app.solteto.core.ui.customviews

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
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
import hg.InfoIconAnimatable
import l6.EmoticonProperty
import l6.EmoticonVisibilityProperty
import l6.IconProperty
import l6.IconVisibilityProperty
import l6.PicProperty
import l6.VisibilityProperty
import org.jalrinix.tidylinksv2.R
import p6.DrawableLoader
import p6.EmojiFormatter
import d6.CategoryColor
import u5.Category

class CustomCategoryImageView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs, 0), InfoIconAnimatable {
    lateinit var customImagePicCardView: MaterialCardView
    lateinit var customContainer: ConstraintLayout
    lateinit var customImagePic: ImageView
    lateinit var customImageIcon: ImageView
    lateinit var customImageEmoticon: TextView
    /**
     * Set only after a name lookup in bindCategory or showIconByName succeeds; it stays null until
     * then. showEmoticon, showPicResource and the emoji branch never clear it, so
     * applyDarkModeTint keeps using the last stored name.
     */
    private var currentImageName: String? = null
    /**
     * Written into the emoticon text whenever an icon or picture replaces the emoji.
     */
    private val defaultEmoticon = ""

    /**
     * The delegate objects are kept as fields, each given this view, and the delegated properties
     * below go through them; their defaults match the fallbacks used in init.
     */
    private val picCardViewProp = VisibilityProperty(View.GONE, this)
    private val emoticonVisibilityProp = EmoticonVisibilityProperty(View.GONE, this)
    private val iconVisibilityProp = IconVisibilityProperty(View.GONE, this)
    private val picProp = PicProperty(R.drawable.transparent_circle, this)
    private val iconProp = IconProperty(R.drawable.transparent_circle, this)
    private val emoticonProp = EmoticonProperty(this)

    var picCardView: Int by picCardViewProp
    var emoticonVisibility: Int by emoticonVisibilityProp
    var iconVisibility: Int by iconVisibilityProp
    var pic: Int by picProp
    var icon: Int by iconProp
    var emoticon: String by emoticonProp

    init {
        // Inflation and the findViewById lookups come before the styled attributes are assigned,
        // so the lateinit fields are set before any property setter runs.
        inflate(context, R.layout.custom_category_image, this)
        clipToPadding = false
        customImagePicCardView = findViewById(R.id.custom_category_image_pic_card)
        customImagePic = findViewById(R.id.custom_category_image_pic)
        customImageEmoticon = findViewById(R.id.custom_category_image_emoticon)
        customImageIcon = findViewById(R.id.custom_category_image_icon)
        customContainer = findViewById(R.id.custom_category_image_container)

        // The TypedArray is recycled right after the six properties are assigned; pic and icon are
        // read as plain ints with the transparent circle as fallback.
        context.obtainStyledAttributes(attrs, R.styleable.CustomCategoryImageView).apply {
               picCardView = getInt(R.styleable.CustomCategoryImageView_picCardView, View.GONE)
               emoticonVisibility = getInt(R.styleable.CustomCategoryImageView_emoticonVisibility, View.GONE)
               iconVisibility = getInt(R.styleable.CustomCategoryImageView_iconVisibility, View.GONE)
               pic = getInt(R.styleable.CustomCategoryImageView_pic, R.drawable.transparent_circle)
               emoticon = getString(R.styleable.CustomCategoryImageView_emoticon).toString()
               icon = getInt(R.styleable.CustomCategoryImageView_icon, R.drawable.transparent_circle)
        }.recycle()
    }

    /**
     * Scales the view with id info_message_icon from 0 to 1 on both axes together over 500 ms; the
     * overshoot interpolator briefly pushes it past full size before it settles.
     */
    override fun showInfoIcon() {
        val scaleXAnimator = ObjectAnimator.ofFloat(getViewById(R.id.info_message_icon), View.SCALE_X, 0.0f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(getViewById(R.id.info_message_icon), View.SCALE_Y, 0.0f, 1.0f)
        AnimatorSet().apply {
            interpolator = OvershootInterpolator()
            duration = 500
            playTogether(scaleXAnimator, scaleYAnimator)
            start()
        }
    }

    /**
     * Reverse of showInfoIcon, from 1 to 0; with the overshoot interpolator the scale dips below
     * zero before it ends at zero.
     */
    override fun hideInfoIcon() {
        val scaleXAnimator = ObjectAnimator.ofFloat(getViewById(R.id.info_message_icon), View.SCALE_X, 1.0f, 0.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(getViewById(R.id.info_message_icon), View.SCALE_Y, 1.0f, 0.0f)
        AnimatorSet().apply {
            interpolator = OvershootInterpolator()
            duration = 500
            playTogether(scaleXAnimator, scaleYAnimator)
            start()
        }
    }

    /**
     * Emoji wins over image, so a category with both non-empty shows only the emoji. An image name
     * starting with "d" or "ic_" is resolved as a drawable by name, and any other non-empty name
     * goes through DrawableLoader into the picture card. For example, "dog" and "d_home" become
     * icons, "ic_mobiliar_x" becomes a picture, and "photo1" is loaded by DrawableLoader. If both
     * fields are null or empty, the whole container is hidden.
     */
    fun bindCategory(category: Category) {
        val emoji = category.emoji
        when {
            !emoji.isNullOrEmpty() -> {
                customImageEmoticon.text = EmojiFormatter.format(emoji)
                customImageEmoticon.visibility = View.VISIBLE
                customImageIcon.visibility = View.GONE
                customImagePicCardView.visibility = View.GONE
                customContainer.visibility = View.VISIBLE
            }
            !category.image.isNullOrEmpty() -> {
                val imageName = category.image
                customContainer.visibility = View.VISIBLE
                if (imageName != null) {
                    val isDrawable = imageName.startsWith("d") || imageName.startsWith("ic_")
                    when {
                        isDrawable -> {
                            var isPic = false
                            try {
                                // d_lock_door is shown with the d_general drawable
                                val resId = context.resources.getIdentifier(
                                    if (imageName == "d_lock_door") "d_general" else imageName,
                                    "drawable",
                                    "com.example.tidylinksv2"
                                )
                                // Names containing ic_mobiliar are shown as a picture through
                                // showPicResource, which sets its own visibilities; isPic stops
                                // the finally block from overriding them.
                                if (imageName.contains("ic_mobiliar")) {
                                    showPicResource(resId)
                                    isPic = true
                                } else {
                                    customImageIcon.setImageResource(resId)
                                }
                                currentImageName = imageName
                            } catch (e: Resources.NotFoundException) {
                                customImageIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.d_general, null))
                            } finally {
                                // finally runs after both success and failure, so the icon view is
                                // shown whenever no picture was; the container was already made
                                // visible above.
                                if (!isPic) {
                                    customImageEmoticon.visibility = View.GONE
                                    customImageIcon.visibility = View.VISIBLE
                                    customImagePicCardView.visibility = View.GONE
                                }
                            }
                        }
                        // Repeats the outer check, so any non-empty name that failed the prefix
                        // test goes to the picture card.
                        !category.image.isNullOrEmpty() -> {
                            customImagePic.setImageDrawable(DrawableLoader.loadDrawable(context, category.image!!))
                            customImageEmoticon.visibility = View.GONE
                            customImageIcon.visibility = View.GONE
                            customImagePicCardView.visibility = View.VISIBLE
                        }
                    }
                }
            }
            else -> {
                customContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Acts only when the colour is BLACK and isPlusButtonBullet is true, and only once a name has
     * been stored. Names containing ic_mobiliar tint the picture, and ic_lollipop names clear the
     * icon filter. Any other name tints the icon with category_name_black_dark_mode using SRC_IN,
     * which keeps the drawable's shape and replaces its colour. In every other case nothing
     * changes, so an earlier tint stays.
     */
    fun applyDarkModeTint(categoryColor: CategoryColor, isPlusButtonBullet: Boolean, appContext: Context) {
        if (categoryColor == CategoryColor.BLACK && isPlusButtonBullet) {
            currentImageName?.let { name ->
                when {
                    name.contains("ic_mobiliar") -> {
                        customImagePic.setColorFilter(
                            ContextCompat.getColor(appContext, R.color.category_name_black_dark_mode),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    !name.contains("ic_lollipop") -> {
                        customImageIcon.setColorFilter(
                            ContextCompat.getColor(appContext, R.color.category_name_black_dark_mode),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    else -> {
                        customImageIcon.clearColorFilter()
                    }
                }
            }
        }
    }

    /**
     * Unlike the emoji branch of bindCategory, this leaves the picture card's visibility unchanged
     * and does not clear currentImageName.
     */
    fun showEmoticon(emoticon: String) {
        customImageEmoticon.text = emoticon
        customImageEmoticon.visibility = View.VISIBLE
        customImageIcon.visibility = View.GONE
        customContainer.visibility = View.VISIBLE
    }

    /**
     * Uses the same name resolution as the drawable branch of bindCategory, including the
     * d_general fallback, but with no prefix check on the name. It also resets the emoticon text
     * and shows the container.
     */
    fun showIconByName(iconName: String) {
        var isPic = false
        try {
            // d_lock_door is shown with the d_general drawable
            val resId = context.resources.getIdentifier(
                if (iconName == "d_lock_door") "d_general" else iconName,
                "drawable",
                "com.example.tidylinksv2"
            )
            if (iconName.contains("ic_mobiliar")) {
                showPicResource(resId)
                isPic = true
            } else {
                customImageIcon.setImageResource(resId)
            }
            currentImageName = iconName
        } catch (e: Resources.NotFoundException) {
            customImageIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.d_general, null))
        } finally {
            if (!isPic) {
                customImageEmoticon.text = defaultEmoticon
                customImageEmoticon.visibility = View.GONE
                customImageIcon.visibility = View.VISIBLE
                customContainer.visibility = View.VISIBLE
                customImagePicCardView.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the resource in the picture card and hides the other two forms; it leaves
     * currentImageName unchanged, so tinting needs a name stored by showIconByName or
     * bindCategory.
     */
    fun showPicResource(picResId: Int) {
        customImagePic.setImageResource(picResId)
        customImageEmoticon.text = defaultEmoticon
        customImageEmoticon.visibility = View.GONE
        customImageIcon.visibility = View.GONE
        customImagePicCardView.visibility = View.VISIBLE
        customContainer.visibility = View.VISIBLE
    }
}
