/*
 * Wraps a single navigation action id in argument-free NavDirections, for moving from onboarding
 * to the main categories.
 */
package app.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.jalrinix.tidylinksv2.R

class OnBoardingDirections {
   companion object {
      fun toMainCategories(): NavDirections {
         return ActionOnlyNavDirections(R.id.action_JOnBoardingFragment_to_JMainCateogriesFragment)
      }
   }
}
