/*
 * Builds and returns a styled bottom message bar. show finds a root ViewGroup from the given view
 * and calls createMessageData, which turns the type string into icon, background color and action
 * label data. It then inflates a CustomMessageView, fills it from that data and wraps it in an
 * InfoMessageBar with the chosen duration. The returned bar is not displayed yet, so the caller
 * must call show() on it.
 */
package infomessage

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.model.InfoMessageData
import app.util.findRootGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.customviews.CustomMessageView
import org.jalrinix.tidylinksv2.model.MessageType

/**
 * The same CustomMessageView is passed as both the content view and the content view callback, so
 * it must implement both roles that BaseTransientBottomBar expects.
 */
class InfoMessageBar(
    parent: ViewGroup,
    content: CustomMessageView
) : BaseTransientBottomBar<InfoMessageBar>(parent, content, content) {
    init {
        // Clears the default bar background and padding, so only the color set on
        // infoMessageContainer shows, edge to edge.
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        view.setPadding(0, 0, 0, 0)
    }

    companion object {
        /**
         * Error styling: red background with the warning icon. It is also the fallback for any
         * unrecognised type.
         */
        private fun errorData(message: String, context: Context, duration: Int, actionLabel: String?): InfoMessageData {
            return InfoMessageData(
                message = message,
                duration = duration,
                listener = null,
                icon = R.drawable.ic_warning_black_24dp,
                actionLabel = actionLabel,
                backgroundColor = ContextCompat.getColor(context, R.color.info_message_red)
            )
        }

        private fun infoData(message: String, context: Context, duration: Int, actionLabel: String?): InfoMessageData {
            return InfoMessageData(
                message = message,
                duration = duration,
                listener = null,
                icon = R.drawable.ic_info_black_24dp,
                actionLabel = actionLabel,
                backgroundColor = ContextCompat.getColor(context, R.color.info_message_blue)
            )
        }
        
        /**
         * Compares the type string against each MessageType value with exact, case-sensitive
         * equality, in order. A string matching none of them, such as "foo", gets error styling.
         */
        private fun createMessageData(infoMessageType: String, message: String, context: Context, duration: Int, actionLabel: String?): InfoMessageData {
            return when {
                infoMessageType == MessageType.ERROR.value -> errorData(message, context, duration, actionLabel)
                infoMessageType == MessageType.SUCCESS.value -> successData(message, context, duration, actionLabel)
                infoMessageType == MessageType.WARNING.value -> warningData(message, context, duration, actionLabel)
                infoMessageType == MessageType.INFO.value -> infoData(message, context, duration, actionLabel)
                infoMessageType == MessageType.REQUIRE_ACTION.value -> requireActionData(message, context, duration, actionLabel)
                else -> errorData(message, context, duration, actionLabel)
            }
        }
        
        private fun onActionClick(infoMessageData: InfoMessageData, customView: CustomMessageView, view: View) {
            // The view argument is not used here; the listener, if any, always receives the action
            // view.
            infoMessageData.listener?.onClick(customView.infoMessageAction)
        }

        /**
         * Produces the same icon and blue color as infoData, so REQUIRE_ACTION and INFO messages
         * look identical.
         */
        private fun requireActionData(message: String, context: Context, duration: Int, actionLabel: String?): InfoMessageData {
            return InfoMessageData(
                message = message,
                duration = duration,
                listener = null,
                icon = R.drawable.ic_info_black_24dp,
                actionLabel = actionLabel,
                backgroundColor = ContextCompat.getColor(context, R.color.info_message_blue)
            )
        }

        private fun successData(message: String, context: Context, duration: Int, actionLabel: String?): InfoMessageData {
            return InfoMessageData(
                message = message,
                duration = duration,
                listener = null,
                icon = R.drawable.ic_check_black_24dp,
                actionLabel = actionLabel,
                backgroundColor = ContextCompat.getColor(context, R.color.info_message_green)
            )
        }

        /**
         * Shares the warning icon with errorData and differs from it only in the orange
         * background.
         */
        private fun warningData(message: String, context: Context, duration: Int, actionLabel: String?): InfoMessageData {
            return InfoMessageData(
                message = message,
                duration = duration,
                listener = null,
                icon = R.drawable.ic_warning_black_24dp,
                actionLabel = actionLabel,
                backgroundColor = ContextCompat.getColor(context, R.color.info_message_orange)
            )
        }

        /**
         * Throws IllegalArgumentException when no root group is found, and returns null when
         * inflating or filling the view fails.
         */
        fun show(view: View, infoMessageType: String, message: String, duration: Int, actionLabel: String?): InfoMessageBar? {
            // This lookup runs outside the try, so a missing parent reaches the caller as an
            // exception rather than as null.
            val parent = findRootGroup(view)
                ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
            val infoMessageData = createMessageData(
                infoMessageType = infoMessageType,
                message = message,
                context = view.context,
                duration = duration,
                actionLabel = actionLabel
            )
            // Any failure in this block, including a layout root that is not a CustomMessageView
            // and so fails the cast, is logged and turned into null.
            return try {
                val customView = LayoutInflater.from(view.context)
                    .inflate(R.layout.custom_message_inflation, parent, false) as CustomMessageView
                customView.infoMessageText.text = message
                // The action's visibility and click handler are set only when a label is present;
                // otherwise the action keeps its state from the layout.
                if(infoMessageData.actionLabel != null) {
                    customView.infoMessageAction.text = infoMessageData.actionLabel
                    customView.infoMessageAction.visibility = View.VISIBLE
                    customView.infoMessageAction.setOnClickListener { onActionClick(infoMessageData = infoMessageData, customView = customView, view = it) }
                }
                customView.infoMessageIcon.setImageResource(infoMessageData.icon)
                customView.infoMessageContainer.setBackgroundColor(infoMessageData.backgroundColor)
                // setDuration returns the bar itself, so this expression is the value of the try
                // block.
                InfoMessageBar(parent, customView).setDuration(infoMessageData.duration)
            } catch (it: Exception) {
                // message can be null, in which case toString logs the text "null".
                Log.v("exception ", it.message.toString())
                null
            }
        }
    }
}
