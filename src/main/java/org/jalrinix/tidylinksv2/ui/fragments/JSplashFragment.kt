/*
 * Uses the AppPreferences isLaunched flag as a one-shot marker to decide between routing and
 * finishing. On first creation it routes a share intent to the add-or-edit link screen, sends
 * anything else to main categories, and sets the flag. If the flag is already set when this screen
 * is created again, it clears the flag and finishes the activity, so the next launch routes again.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import preferences.AppPreferences
import org.jalrinix.tidylinksv2.R

class JSplashFragment : Fragment() {

    companion object

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        inflater.inflate(R.layout.j_fragment_base, container,false)


    fun routeFromIntent(intent: Intent?) {
        val action = intent?.getAction()
        val type = intent?.getType()

        // Both conditions are needed, so an ACTION_SEND intent without a MIME type goes to main
        // categories instead.
        if (Intent.ACTION_SEND == action && type != null) {
            view?.let { Navigation.findNavController(it).navigate(R.id.JEditOrAddLinkFragment) }
            AppPreferences.getInstance().isLaunched = true
        } else {
            view?.let { Navigation.findNavController(it).navigate(R.id.JMainCategoriesFragment) }
            AppPreferences.getInstance().isLaunched = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (AppPreferences.getInstance().getIsLaunched()) {

            AppPreferences.getInstance().isLaunched = false

            activity?.finish()
        } else {
            // The view exists here because onCreateView has already run, so the navigation inside
            // routeFromIntent takes place.
            routeFromIntent(activity?.intent)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
