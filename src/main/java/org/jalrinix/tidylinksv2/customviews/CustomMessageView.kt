/*
 * A ConstraintLayout that fills itself from the custom_message layout and serves as custom
 * Snackbar content through ContentViewCallback. The constructor inflates the layout, then binds
 * the text, action, icon and container views into public fields that callers fill in before the
 * message is shown. When the Snackbar animates, animateContentIn and animateContentOut scale only
 * the icon, on both axes together, over a fixed 500 ms with an overshoot curve.
 */
package org.jalrinix.tidylinksv2.customviews

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import org.jalrinix.tidylinksv2.R

class CustomMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    lateinit var infoMessageText: TextView
    lateinit var infoMessageAction: TextView
    lateinit var infoMessageIcon: ImageView
    lateinit var infoMessageContainer: ConstraintLayout

    init {
        // Passing this as root attaches the layout's children to this view, which the findViewById
        // calls below depend on.
        inflate(context, R.layout.custom_message, this)
        // Lets children draw into the padding area, as the icon may when the overshoot pushes its
        // scale past 1.
        clipToPadding = false
        infoMessageText = findViewById(R.id.info_message_text)
        infoMessageAction = findViewById(R.id.info_message_action)
        infoMessageIcon = findViewById(R.id.info_message_icon)
        infoMessageContainer = findViewById(R.id.info_message_container)
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        val scaleX =
            ObjectAnimator.ofFloat(this.findViewById<ImageView>(R.id.info_message_icon), View.SCALE_X, 0f, 1f)
        val scaleY =
            ObjectAnimator.ofFloat(this.findViewById<ImageView>(R.id.info_message_icon), View.SCALE_Y, 0f, 1f)

        val animatorSet = AnimatorSet()

        animatorSet.interpolator = OvershootInterpolator()
        animatorSet.duration = 500
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        val scaleX =
            ObjectAnimator.ofFloat(this.findViewById<ImageView>(R.id.info_message_icon), View.SCALE_X, 1f, 0f)
        val scaleY =
            ObjectAnimator.ofFloat(this.findViewById<ImageView>(R.id.info_message_icon), View.SCALE_Y, 1f, 0f)

        val animatorSet = AnimatorSet()

        animatorSet.interpolator = OvershootInterpolator()
        animatorSet.duration = 500
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
    }
}
