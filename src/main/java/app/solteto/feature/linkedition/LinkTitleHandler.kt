/*
 * Runs clearViews on the ON_DESTROY event of whatever lifecycle this observer is added to.
 */
package app.solteto.feature.linkedition

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LinkTitleHandler(
) :  LifecycleObserver {


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews(){

    }

}
