/*
 * Lifecycle observer that also listens to the tags adapter, the tag selector and the chips
 * adapter. It receives item clicks and removals as well as tag added, changed and removed events,
 * and clearViews is bound to ON_DESTROY.
 */
package app.solteto.feature.linkedition

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.solteto.core.ui.linkedition.ChipsAdapter
import app.solteto.core.ui.linkedition.TagsAdapter

import entity.Tag

import tags.TagSelector

class LinkTagsHandler(
) :  LifecycleObserver, TagsAdapter.Listener, TagSelector.Listener, ChipsAdapter.Listener {
    override fun onItemClick(item: Tag, position: Int) {
        TODO("Not yet implemented")
    }

    override fun onTagAdded(item: Tag) {
    }

    override fun onTagChanged(item: Tag) {
    }

    override fun onTagRemoved(item: Tag) {
    }

    override fun onItemRemove(item: Tag, position: Int) {
        TODO("Not yet implemented")
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews(){

    }

}
