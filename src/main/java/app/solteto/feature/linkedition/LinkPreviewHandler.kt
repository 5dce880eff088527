/*
 * Lifecycle observer; once added to an owner's lifecycle, clearViews is invoked on its ON_DESTROY
 * event.
 */
package app.solteto.feature.linkedition

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LinkPreviewHandler(
) :  LifecycleObserver {


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews(){

    }

}
