package navigation

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI as BottomNavHelper
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Extension form of BottomNavHelper.bind, so call sites read
 * view.setupWithNavController(controller).
 */
fun BottomNavigationView.setupWithNavController(navController: NavController) {
    BottomNavHelper.setupWithNavController(this, navController)
}
