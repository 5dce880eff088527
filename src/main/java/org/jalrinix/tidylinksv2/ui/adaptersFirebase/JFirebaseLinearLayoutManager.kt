/*
 * Works as a standard LinearLayoutManager except that it always reports predictive item animations
 * as unsupported.
 */
package org.jalrinix.tidylinksv2.ui.adaptersFirebase

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class JFirebaseLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean)
    : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

}
