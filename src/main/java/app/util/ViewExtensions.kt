/*
 * View helpers for height-animated collapse and expand, an endless scale pulse, hiding or toggling
 * the soft keyboard, and setting a background drawable looked up by name. Collapse and expand read
 * the view's measured height once. Then, on every frame, they rewrite layoutParams.height and call
 * requestLayout so the parent lays the view out again.
 */
package app.util

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import org.jalrinix.tidylinksv2.R

fun View.collapse() {
    startAnimation(createCollapseAnimation(this))
}

fun View.expand() {
    startAnimation(createExpandAnimation(this))
}

fun View.startPulse() {
    this.startAnimation(createPulseAnimation(this))
}

private fun createPulseAnimation(view: View): Animation {
    // Scales from 80% to full size about a pivot at half the width and 45% of the height. With
    // INFINITE repeats in REVERSE, it grows and shrinks every 700 ms until the animation is
    // cleared.
    val animation: Animation = ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .45f)

    animation.apply {
        duration = 700
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
        interpolator = AccelerateInterpolator()
    }

    return animation
}

private fun createCollapseAnimation(view: View): Animation {
    // Captured once, before any frame, so every frame shrinks from the same starting height.
    val initialHeight = view.measuredHeight
    val animation = object : Animation() {
        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
                when {
                    interpolatedTime == 1f -> view.visibility = View.GONE
                    else -> {
                        // Height falls linearly: with 200 px measured, the frame at 0.25 sets the
                        // height to 150 px.
                        view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                        view.requestLayout()
                    }
                }

        }

    }

    // Duration is one millisecond per dp: 300 px at density 2.0 gives 150 ms.
    animation.duration =
        (initialHeight / view.context.resources.displayMetrics.density).toLong()

    return animation
}

private fun createExpandAnimation(view: View): Animation {
    view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val initialHeight = view.measuredHeight
    // Height 0 and VISIBLE are set before the first frame, so the view grows from nothing instead
    // of appearing at full size.
    view.layoutParams.height = 0
    view.visibility = View.VISIBLE

    val animation =
        object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                if (interpolatedTime == 1f) {
                    // The final frame sets WRAP_CONTENT instead of the measured pixel height, so
                    // later content changes can still resize the view.
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    val calculatedHeight = (initialHeight * interpolatedTime).toInt()
                    view.layoutParams.height = calculatedHeight
                }
                view.requestLayout()
            }
        }

    animation.duration = (
                initialHeight / view.context.resources.displayMetrics.density).toLong()
    view.startAnimation(animation)

    return animation
}

fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}

fun View.setBackgroundByName(drawableIdInString: String) {
    // An unknown name gives identifier 0, and getDrawable then throws NotFoundException, so the
    // catch falls back to background_0.
    val image = try {
        val drawableResource =
            context.resources.getIdentifier(
                drawableIdInString,
                "drawable",
                "org.example.tidylinksv2"
            )

            ResourcesCompat.getDrawable(
                context.resources,
                drawableResource,
                null
            )
    } catch (e: Resources.NotFoundException) {
        ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.background_0,
            null
        )
    }

    this.background = image
}

fun View.toggleKeyboard() {
    val keyboard =
        context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Toggling shows the keyboard if it is hidden and hides it if it is shown.
    keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}
