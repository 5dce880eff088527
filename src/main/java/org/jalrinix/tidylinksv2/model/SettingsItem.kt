/*
 * Lists the settings entries, each with a read-only string key that may differ from its name, as
 * SHOW_PRICING_PLAN uses sign_in_to_pro.
 */
package org.jalrinix.tidylinksv2.model

enum class SettingsItem(val value:String) {
    LOGIN("login"),
    IMPORT("impport"),
    SHOW_PRICING_PLAN("sign_in_to_pro"),
    ALREADY_PRO("already_pro"),
    EXPORT_PRO_EXPLANATION("export_pro_explanation"),
    PRO_ACOUNT("pro_account"),
    SUPPORT("support"),
    INVITE_FRIENDS("invite_frineds"),
    RATE("rate")
}
