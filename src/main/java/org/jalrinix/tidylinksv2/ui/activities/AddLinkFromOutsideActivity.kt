/*
 * Hosts AddLinkFromOutsideFragment inside the activity_add_link_from_outside layout and has no
 * other logic.
 */
package org.jalrinix.tidylinksv2.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.jalrinix.tidylinksv2.R
import app.ui.AddLinkFromOutsideFragment

class AddLinkFromOutsideActivity : AppCompatActivity() {

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_link_from_outside)
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.add_link_from_outside_root_container, AddLinkFromOutsideFragment.newInstance())
                    .commit()
        }
    }
}
