package navigation

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Extension form of BottomNavHelper.bind, so call sites read
 * view.setupWithNavController(controller).
 */
fun BottomNavigationView.setupWithNavController(navController: NavController) {
    BottomNavHelper.bind(this, navController)
}
