package app.solteto.core.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.solteto.core.ui.customtab.CustomTabSettingsActivity
import app.solteto.feature.linksharing.LinkSharingActivity

/**
 * Handles action intents by their action source.
 *
 * Sources:
 * - 1 → open [LinkSharingActivity] with the intent's URL.
 * - 2 → open [CustomTabSettingsActivity].
 */
class ActionBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra defaults to 3, which matches no branch, so the intent is ignored.
        when(intent.getIntExtra("org.example.tidylinksv2.ACTION_SOURCE", 3)) {
            1 -> {
                val copiedUrl = intent.dataString
                // Without a data URI no activity is started.
                if (copiedUrl != null) {
                    // addFlags is required because we're starting an Activity
                    // from a non-Activity context (BroadcastReceiver).
                    val sendIntent = Intent(context.applicationContext, LinkSharingActivity::class.java)
                        .putExtra(Intent.EXTRA_TEXT, copiedUrl)
                        .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                    context.startActivity(sendIntent)
                }
            }
            // FLAG_ACTIVITY_NEW_TASK is needed here too, since a receiver's context is not an
            // Activity.
            2 -> {
                val settingsIntent = Intent(
                    context.applicationContext,
                    CustomTabSettingsActivity::class.java
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                context.startActivity(settingsIntent)
            }
        }
    }
}
