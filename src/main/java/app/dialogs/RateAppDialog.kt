package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import org.jalrinix.tidylinksv2.R.id as ViewIds
import com.google.android.material.button.MaterialButton
import org.jalrinix.tidylinksv2.R

/**
 * Dialog prompting the user to rate the app, with an animated drawable and two actions:
 * rate the app or give feedback. Both are forwarded to [listener] before the dialog closes.
 */
class RateAppDialog(
    context: Context,
    private val listener: RateAppListener
) : Dialog(context) {

    private var animation: AnimationDrawable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Still before setContentView, which is the ordering the feature request depends on.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.j_dialog_rate_app)
        setupViews()
    }


    private fun setupViews() {
        findViewById<MaterialButton>(ViewIds.rateButton).text =
            context.getString(R.string.j_rate_the_app)
        findViewById<MaterialButton>(ViewIds.rateButton).setOnClickListener { onRateClicked(it) }
        findViewById<TextView>(ViewIds.feedbackText).setOnClickListener { onFeedbackClicked(it) }

        // If the image view is absent, animation stays null and nothing is started.
        findViewById<ImageView>(ViewIds.rateAnimationImage)?.let {
            it.setBackgroundResource(R.drawable.animation_rate_app)
            // The drawable resource must be an AnimationDrawable, or this cast throws.
            animation = it.background as AnimationDrawable
        }

        animation?.start()
    }


    private fun onRateClicked(v: View) {
        // The listener is called before the dialog closes.
        listener.onRate()
        dismiss()
    }


    private fun onFeedbackClicked(v: View) {
        listener.onFeedback()
        dismiss()
    }


    /** Callback for rate/feedback actions. */
    interface RateAppListener {
        /** User chose to rate the app. */
        fun onRate()
        /** User chose to send feedback instead. */
        fun onFeedback()
    }

}
