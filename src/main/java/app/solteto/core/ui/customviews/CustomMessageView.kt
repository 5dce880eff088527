/*
 * Inflates an info message layout and keeps its text, action label, icon and container as fields
 * for callers to fill. It also animates the icon in and out by scale.
 */
package app.solteto.core.ui.customviews

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import hg.InfoIconAnimatable
import org.jalrinix.tidylinksv2.R

class CustomMessageView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs, 0), InfoIconAnimatable {
    lateinit var infoMessageText: TextView
    lateinit var infoMessageAction: TextView
    lateinit var infoMessageIcon: ImageView
    lateinit var infoMessageContainer: ConstraintLayout

    init {
        // The fields are assigned after inflation because findViewById only finds the children
        // once the layout has been added to this view.
        inflate(context, R.layout.custom_message, this)
        clipToPadding = false
        infoMessageText = findViewById(R.id.info_message_text)
        infoMessageAction = findViewById(R.id.info_message_action)
        infoMessageIcon = findViewById(R.id.info_message_icon)
        infoMessageContainer = findViewById(R.id.info_message_container)
    }

    /**
     * Pops the icon in from zero to full scale on both axes over 500 ms, overshooting before it
     * settles; getViewById returns the same child that infoMessageIcon holds.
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
     * Mirrors showInfoIcon from full size down to zero; the icon's visibility is never changed, so
     * it keeps its place in the layout at zero scale.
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
}
