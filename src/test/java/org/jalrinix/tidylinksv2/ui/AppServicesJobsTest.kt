/*
 * Drives JMainActivity end to end under Robolectric on a fixed 411 by 891 dp screen. The tests
 * cover the settings screen's services: billing, dark mode and colour themes, rating and invites,
 * help with FAQs and tutorials, update prompts from Remote Config, push notifications and
 * analytics events. start marks onboarding and what's-new as already seen, so the main screen
 * opens directly. idle alternates short sleeps with draining the main looper, so work finished on
 * other threads gets posted and run. tap finds visible text anywhere in the window and clicks its
 * nearest ancestor that has a click listener. Preferences written during one start are read by the
 * next, so several tests restart the activity to see persisted state.
 */
package org.jalrinix.tidylinksv2.ui

import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.AppUpdateDialog
import app.dialogs.CoachMarkDialog
import app.dialogs.RateAppDialog
import app.storage.AppPreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import host.NewProcess
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.services.MyFirebaseMessagingService
import org.jalrinix.tidylinksv2.ui.activities.JMainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppServicesJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Twenty rounds of 30 ms, about 600 ms of real time in total. Each round runs whatever
     * background threads have posted to the main looper by then.
     */
    private fun idle() = repeat(20) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }

    private fun start(): ActivityController<JMainActivity> {
        // Without these two flags, start would open the first-run or what's-new flow instead of
        // the main screen.
        AppPreferences.storage.isFirstTimeUsingApp = false
        AppPreferences.storage.isHaveWeShownWhatsNew = true
        return Robolectric.buildActivity(JMainActivity::class.java).setup().also { idle() }
    }

    private fun openSettings(c: ActivityController<JMainActivity>) {
        c.get().findViewById<View>(R.id.mainSettingsFragment).performClick()
        idle()
    }

    private fun find(v: View, text: String): View? {
        // Depth-first search where the first match wins. Only shown views match, so text inside
        // hidden fragments or collapsed sections is skipped.
        if (v is TextView && v.text.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Unlike find, this collects the text of every TextView, whether or not it is shown.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    /** Taps the shown text's nearest clickable view, as a finger on it would. */
    private fun tap(c: ActivityController<JMainActivity>, text: String) {
        var v: View = find(c.get().window.decorView, text) ?: throw AssertionError("no '$text' shown")
        // Climbs toward the root until a view has a click listener. If none has one, the climb
        // stops at the topmost view and that view is clicked.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /**
     * Each call takes the next started intent off the queue, so successive calls return successive
     * launches.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun buyingProOrAnIconSetSaysBillingIsUnavailableAndUnlocksNothing() {
        val c = start()
        openSettings(c)
        tap(c, app.getString(R.string.shop_upgrade_explanation))

        // No billing service is available here, so the message is shown and no pro dialog is
        // added.
        assertTrue(texts(c.get().window.decorView).contains(app.getString(R.string.billing_service_unavailable)))
        assertNull(c.get().supportFragmentManager.findFragmentByTag("soltetoProDialog"))
        val purchases = AppPreferences.purchases
        // None of the three purchase flags may be set after the failed purchase.
        assertFalse(purchases.isAntiHeroSet || purchases.isLollipopSet || purchases.isProSubs)
    }

    @Test
    fun darkModeIsKeptAcrossARestartOfTheScreen() {
        // Each pass clicks the switch once, so the expected state alternates: on after the first
        // click from the default, off after the second.
        for (on in listOf(true, false)) {
            val c = start()
            openSettings(c)
            c.get().findViewById<CompoundButton>(R.id.dark_mode_switch).apply { isPressed = true; performClick() }
            idle()
            // A full teardown makes the restarted activity read the mode from preferences rather
            // than from the old instance.
            c.pause().stop().destroy()

            val restarted = start()
            openSettings(restarted)
            assertEquals(on, restarted.get().findViewById<CompoundButton>(R.id.dark_mode_switch).isChecked)
            // The applied configuration must carry the matching night bits, not just the switch
            // state.
            val night = restarted.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            assertEquals(if (on) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO, night)
            restarted.pause().stop().destroy()
        }
    }

    @Test
    fun aColourChosenInSettingsThemesTheScreen() {
        val c = start()
        openSettings(c)
        // The colour row is found through its label: the label's parent holds the swatch rows.
        val colours = find(c.get().window.decorView, app.getString(R.string.settings_app_colour))!!.parent as ViewGroup
        ((colours.getChildAt(1) as ViewGroup).getChildAt(4) as ViewGroup).getChildAt(0).performClick() // the fifth: red
        idle()

        // A newly started activity is used because the theme is applied when an activity is
        // created. resolveAttribute with resolveRefs set puts the resolved colour in data.
        val primary = TypedValue().also { start().get().theme.resolveAttribute(R.attr.colorPrimary, it, true) }
        assertEquals(0xFFE53935.toInt(), primary.data)
    }

    @Test
    fun rateTheAppFallsBackToThePlayStoreAndInviteFriendsSharesTheStoreLink() {
        val c = start()
        openSettings(c)
        tap(c, app.getString(R.string.j_rate_the_app))
        // With no in-app rating available, the store page is opened through a market: intent.
        val store = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)

        tap(c, app.getString(R.string.invite_friends))
        // Invite goes through a chooser, and the actual send intent is inside it under
        // EXTRA_INTENT.
        val share = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!
            .endsWith("play.google.com/store/apps/details?id=${app.packageName}"))
    }

    @Test
    fun theRatePromptComesOnTheThirtiethOpenOfTheCategories() {
        // Starting from 29, the first start shows no prompt. The second start shows it and resets
        // the counter to 0.
        AppPreferences.storage.timesMainCategoriesIsLaunched = 29
        start()
        assertFalse(ShadowDialog.getLatestDialog() is RateAppDialog)

        val c = start()
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt is RateAppDialog)
        assertEquals(0, AppPreferences.storage.timesMainCategoriesIsLaunched)
        prompt.findViewById<View>(R.id.rateButton).performClick()
        idle()
        // The rate button opens the same market: address as the rate entry in settings.
        assertEquals("market://details?id=${app.packageName}", nextStarted()!!.dataString)
    }

    @Test
    @Config(shadows = [LoggedEvents::class])
    fun helpShowsTheFaqTutorialsAndContactByEmail() {
        // The event list lives in a companion object and outlives each test, so it is cleared
        // before recording.
        LoggedEvents.events.clear()
        val c = start()
        openSettings(c)
        tap(c, app.getString(R.string.j_help))
        val question = ShadowDialog.getLatestDialog() // "help us improve", asked on the first visit
        question.findViewById<View>(R.id.help_us_improve_confused).performClick()
        // Answering closes the question and logs the choice with its Element parameter.
        assertFalse(question.isShowing)
        assertTrue(LoggedEvents.events.contains("K_1_user_feelings" to "confused"))

        tap(c, app.getString(R.string.support_faqs))
        // Scrolling lays out the later FAQ rows. Without it, find's visibility check would miss
        // the privacy policy entry.
        c.get().findViewById<RecyclerView>(R.id.faqs_list).scrollToPosition(10)
        idle()
        tap(c, app.getString(R.string.j_privacy_policy)) // its address comes from the remote config defaults
        assertEquals("https://example.org/tidylinks/privacy", nextStarted()!!.dataString)
        tap(c, app.getString(R.string.support_faqs))

        tap(c, app.getString(R.string.support_tutorials))
        // Opens a tutorial by its title and dismisses it, then returns the next and previous
        // button visibility that was set when it opened. The binding can still be read after
        // dismissal.
        fun tutorialButtons(title: String): List<Int> {
            tap(c, title)
            val tutorial = ShadowDialog.getLatestDialog() as CoachMarkDialog
            tutorial.dismiss()
            return tutorial.binding!!.let { listOf(it.nextButton.visibility, it.previousButton.visibility) }
        }
        // A tutorial with more than one page starts on its first page: next is shown, previous is
        // gone.
        assertEquals(listOf(View.VISIBLE, View.GONE), tutorialButtons(app.getString(R.string.j_other_ways_to_save_a_link)))
        assertEquals(listOf(View.GONE, View.GONE), tutorialButtons(app.getString(R.string.j_edit))) // one page
        tap(c, app.getString(R.string.support_tutorials))

        tap(c, app.getString(R.string.support_contact_us))
        tap(c, app.getString(R.string.support_email))
        // The email entry also goes through a chooser, and the send intent addresses the support
        // address string.
        val email = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals(listOf(app.getString(R.string.support_email)), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    /**
     * Remote values as an earlier fetch left them activated on the device (fetches fail here);
     * Firebase then starts again, as in a new process, and reads them.
     */
    private fun activatedRemoteConfig(vararg values: Pair<String, String>) {
        // Builds the activated-config file that Remote Config reads from disk: the values under
        // configs_key, a fetch time and an empty experiments list. The file name carries the
        // Firebase application id.
        val container = JSONObject().put("configs_key", JSONObject(values.toMap()))
            .put("fetch_time_key", 1L).put("abt_experiments_key", JSONArray())
        val appId = FirebaseApp.getInstance().options.applicationId
        File(app.filesDir, "frc_${appId}_firebase_activate.json").writeText(container.toString())
        // Drops the cached FirebaseApp and Remote Config clients, so the re-initialised app reads
        // the new file instead of earlier in-memory values.
        NewProcess.clearFirebase()
        FirebaseApp.initializeApp(app)
    }

    private fun versionName(name: String) {
        // Changes the installed version name that the app reads from the package manager.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = name
    }

    @Test
    fun anUpdateIsForcedBelowTheMinimumVersionAndOfferedWhenALaterOneExists() {
        activatedRemoteConfig("min_version_of_app" to "5.0.04", "latest_version_of_app" to "5.1.00",
            "show_update_app_dialog" to "true")
        // 5.0.03 is below the minimum 5.0.04, so the update is forced and the later button stays
        // hidden.
        versionName("5.0.03")
        val c = start()
        val forced = ShadowDialog.getLatestDialog() as AppUpdateDialog
        assertEquals(app.getString(R.string.update_app_obligatory), forced.findViewById<TextView>(R.id.update_app_body)!!.text)
        assertFalse(forced.findViewById<View>(R.id.update_app_later_btn)!!.isShown)
        // Without a store app, the update button reports that the Play Store was not found.
        forced.findViewById<View>(R.id.update_app_now_btn)!!.performClick() // no Play Store here: it says so
        idle()
        assertTrue(texts(c.get().window.decorView).contains(app.getString(R.string.play_store_not_found)))

        // Equal to the minimum but below the latest 5.1.00, so the update is offered with a later
        // button.
        versionName("5.0.04")
        start()
        val offered = ShadowDialog.getLatestDialog() as AppUpdateDialog
        assertEquals(app.getString(R.string.there_is_new_app_version), offered.findViewById<TextView>(R.id.update_app_body)!!.text)
        assertTrue(offered.findViewById<View>(R.id.update_app_later_btn)!!.isShown)
        offered.dismiss()

        versionName("5.1.00")
        start()
        // At the latest version no new update dialog opens, so the latest dialog is the dismissed
        // one and is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        activatedRemoteConfig("min_version_of_app" to "5.1", "show_update_app_dialog" to "true")
        versionName("5.0.04") // parts compare one by one: 5.1 is above 5.0.04
        start()
        assertEquals(app.getString(R.string.update_app_obligatory),
            (ShadowDialog.getLatestDialog() as AppUpdateDialog).findViewById<TextView>(R.id.update_app_body)!!.text)
    }

    @Test
    fun noUpdateDialogWhenRemoteConfigTurnsItOff() {
        // With show_update_app_dialog false, no update dialog appears even though a minimum
        // version is configured.
        activatedRemoteConfig("min_version_of_app" to "5.1.00", "show_update_app_dialog" to "false")
        start()
        assertFalse(ShadowDialog.getLatestDialog() is AppUpdateDialog)
    }

    @Test
    fun aPushMessageShowsANotificationWithItsTitleAndBody() {
        start() // the notification channel is made when the app opens
        // The gcm.n keys are how FCM encodes a notification payload inside message data, so the
        // message carries this title and body as its notification.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("gcm.n.e", "1").addData("gcm.n.title", "New links").addData("gcm.n.body", "Three saved")
            .build()
        // The service is created and handed the message directly, without any delivery from FCM.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // single() also checks that exactly one notification was posted.
        val notification = manager.allNotifications.single()
        assertEquals("New links", notification.extras.getCharSequence("android.title").toString())
        assertEquals("Three saved", notification.extras.getCharSequence("android.text").toString())
        // The notification's channel must already exist, since it was made when the app opened.
        assertTrue(manager.notificationChannels.any { it.id == notification.channelId })
    }

    /** The served analytics client can't record events without Play services: its calls are kept here. */
    @Implements(FirebaseAnalytics::class)
    class LoggedEvents {
        /**
         * Replaces FirebaseAnalytics.logEvent for tests that list this shadow. Each call records
         * the event name with its "Element" parameter, or null if that parameter is absent.
         */
        @Implementation
        fun logEvent(name: String, params: Bundle?) { events += name to params?.getString("Element") }
        companion object { val events = mutableListOf<Pair<String, String?>>() }
    }

    @Test
    @Config(shadows = [LoggedEvents::class])
    fun analyticsLogsTheSettingsChoicesAndTheUserFlowWhenTheAppStops() {
        LoggedEvents.events.clear()
        val c = start()
        openSettings(c)
        tap(c, app.getString(R.string.invite_friends))
        // Pausing and stopping the activity is what makes the app log the user-flow event.
        c.pause().stop()

        val names = LoggedEvents.events.map { it.first }
        assertTrue(names.contains("K_14_invite_friends"))
        // Exactly one user-flow event is logged, and its Element value contains "h-".
        assertTrue(LoggedEvents.events.single { it.first == "K_42_user_flow" }.second!!.contains("h-"))
    }
}
