/*
 * Reads an integer source mode from the intent extras and starts one activity for it. Mode 1
 * passes the intent's data string as EXTRA_TEXT to AddLinkFromOutsideActivity, and mode 2 opens
 * CustomTabSettingsActivity. A missing extra falls back to 3, which matches no branch, so nothing
 * is started. Each launch adds FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an
 * activity, and starting an activity from it needs a new task.
 */
package org.jalrinix.tidylinksv2.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.jalrinix.tidylinksv2.ui.activities.AddLinkFromOutsideActivity
import org.jalrinix.tidylinksv2.ui.activities.CustomTabSettingsActivity

/**
 * Opens the screen that matches the action source extra of the received intent
 */
class ActionBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val source = intent.getIntExtra(
            "org.example.tidylinksv2.ACTION_SOURCE",
            SOURCE_MODE_DEFAULT
        )
        when (source) {
            SOURCE_MODE_CLIPBOARD_ADD -> {
                val clipboardData = intent.dataString
                // With no data string on the intent, mode 1 starts nothing.
                clipboardData?.let {
                    val addLinkFromOutsideIntent =
                        Intent(
                            context.applicationContext,
                            AddLinkFromOutsideActivity::class.java
                        )
                    addLinkFromOutsideIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        clipboardData
                    )
                    addLinkFromOutsideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(addLinkFromOutsideIntent)
                }
            }
            SOURCE_MODE_CUSTOM_TAB_SETTINGS -> {
                val customTabSettingsIntent =
                    Intent(context.applicationContext, CustomTabSettingsActivity::class.java)
                customTabSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(customTabSettingsIntent)
            }
        }
    }

    companion object {
        private const val SOURCE_MODE_DEFAULT = 3
        private const val SOURCE_MODE_CUSTOM_TAB_SETTINGS = 2
        private const val SOURCE_MODE_CLIPBOARD_ADD = 1
    }
}
