/*
 * Builds the static help content shown to users: FAQ entries, pro FAQ entries and tutorial items.
 * Each getter assembles a fresh list on every call from localized strings read through the shared
 * app context. Some FAQ entries also take a string from the injected remote config, so they carry
 * whatever value remote config holds at call time. Nothing is cached, and list order is fixed by
 * the order of the add calls.
 */
package app.bookmarks

import app.model.FaqItem
import app.model.FaqItem2
import app.model.TutorialItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.storage.AppPreferences.Companion.context as appContext
import org.jalrinix.tidylinksv2.R

class FaqProvider(private val remoteConfig: FirebaseRemoteConfig) {

    /**
     * The first four and the last two entries pass a third, remote config value; the five in
     * between are built from two strings only.
     */
    fun getFaqItems(): List<FaqItem> {
        return mutableListOf<FaqItem>().apply {
            FaqItem(
                appContext.getString(R.string.faq_question_1),
                appContext.getString(R.string.faq_answer_1),
                remoteConfig.getString("v_save_link_on_other_app")
            ).also { add(it) }
            FaqItem(
                appContext.getString(R.string.faq_question_2),
                appContext.getString(R.string.faq_answer_2),
                remoteConfig.getString("v_save_link_within_app")
            ).also { add(it) }
            FaqItem(
                appContext.getString(R.string.faq_question_3),
                appContext.getString(R.string.faq_answer_3),
                remoteConfig.getString("v_create_private_category")
            ).also { add(it) }
            FaqItem(
                appContext.getString(R.string.faq_question_4),
                appContext.getString(R.string.faq_answer_4),
                remoteConfig.getString("v_import_link_from_html")
            ).also { add(it) }
            // From here until question 6 the entries come only from string resources and do not
            // depend on remote config.
            FaqItem(
                appContext.getString(R.string.manual_backup),
                appContext.getString(R.string.manual_backup_explanation)
            ).also { add(it) }
            FaqItem(
                appContext.getString(R.string.automatic_android_backup),
                appContext.getString(R.string.automatic_android_backup_explanation)
            ).also { add(it) }
            FaqItem(
                appContext.getString(R.string.automatic_drive_backup),
                appContext.getString(R.string.automatic_drive_backup_explanation)
            ).also { add(it) }
            FaqItem(
                appContext.getString(R.string.j_restore),
                appContext.getString(R.string.restore_explanation)
            ).also { add(it) }
            FaqItem(
                appContext.getString(R.string.faq_question_5),
                appContext.getString(R.string.faq_answer_5)
            ).also { add(it) }
            // Questions 6 and 7 read the same remote config key, so they carry the same value.
            FaqItem(
                appContext.getString(R.string.faq_question_6),
                appContext.getString(R.string.faq_answer_6),
                remoteConfig.getString("url_privacy_policy")
            ).also { add(it) }
            FaqItem(
                appContext.getString(R.string.faq_question_7),
                appContext.getString(R.string.faq_answer_7),
                remoteConfig.getString("url_privacy_policy")
            ).also { add(it) }
        }
    }

    /**
     * Always a one-element list, rebuilt on each call.
     */
    fun getProFaqItems(): List<FaqItem2> {
        return mutableListOf<FaqItem2>().apply {
            FaqItem2(
                appContext.getString(R.string.pro_faq_question_1),
                appContext.getString(R.string.pro_faq_answer_1)
            ).also { add(it) }
        }
    }

    /**
     * The second argument runs from 1 to 4 in the same order as the items are added.
     */
    fun getLinkActionItems(): List<TutorialItem> {
        return mutableListOf<TutorialItem>().apply {
            TutorialItem(appContext.getString(R.string.j_other_ways_to_save_a_link), 1).also { add(it) }
            TutorialItem(appContext.getString(R.string.j_edit), 2).also { add(it) }
            TutorialItem(appContext.getString(R.string.j_delete_Link), 3).also { add(it) }
            TutorialItem(appContext.getString(R.string.j_delete_category), 4).also { add(it) }
        }
    }
}
