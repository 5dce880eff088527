/*
 * Activity whose layout hosts an AddLinkFromOutsideFragment in its root container.
 */
package app.solteto.core.ui.customtab

import android.os.Bundle
import androidx.fragment.app.commit
import k6.AddLinkFromOutsideFragment
import k6.BaseActivity
import org.jalrinix.tidylinksv2.R

class CustomTabSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_link_from_outside)
        // The fragment is added only on first creation, since after recreation the fragment
        // manager restores the existing one and adding again would duplicate it.
        if(savedInstanceState == null) {
            // allowStateLoss lets the commit run even after state was saved.
            supportFragmentManager.commit(allowStateLoss = true) {
                add(R.id.add_link_from_outside_root_container, AddLinkFromOutsideFragment(), null)
            }
        }
    }
}
