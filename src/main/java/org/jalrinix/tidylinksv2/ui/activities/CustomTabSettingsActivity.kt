/*
 * Hosts the aliased fragment in the layout's root container. The fragment is added only on first
 * creation; after recreation, savedInstanceState is non-null and the fragment manager restores the
 * existing fragment, so no second copy is stacked on top.
 */
package org.jalrinix.tidylinksv2.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.jalrinix.tidylinksv2.R
import app.ui.AddLinkFromOutsideFragment as CustomTabSettingsFragment

/**
 * The host for [CustomTabSettingsFragment]
 */
class CustomTabSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_link_from_outside)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.add_link_from_outside_root_container,
                CustomTabSettingsFragment.newInstance()
            ).commit()
        }
    }
}
