/*
 * Lists the kinds of user message, each paired with a string key.
 */
package org.jalrinix.tidylinksv2.model

enum class MessageType(var value: String) {
    WARNING("warning_message"),
    SUCCESS("success_message"),
    INFO("info_message"),
    REQUIRE_ACTION("require_action_message"),
    ERROR("error_message")
}
