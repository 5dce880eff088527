/*
 * Activity whose onCreate calls the base class first, then sets Compose content: LinkSharingScreen
 * inside AppTheme, given this activity.
 */
package app.solteto.feature.linksharing

import android.os.Bundle

import androidx.activity.compose.setContent

import base.BaseActivity

import theme.AppTheme

public class LinkSharingActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                LinkSharingScreen(this@LinkSharingActivity)
            }
        }
    }
}
