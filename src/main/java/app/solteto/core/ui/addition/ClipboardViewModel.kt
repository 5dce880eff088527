/*
 * Holds a link repository and a main and an IO coroutine scope that share one job, so cancelling
 * that job in onCleared stops work in both scopes.
 */
package app.solteto.core.ui.addition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import h6.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import r6.LinkRepository
import s5.Setting

class ClipboardViewModel(private val repository: LinkRepository): ViewModel() {

    /**
     * Because this is a SupervisorJob, a failing child does not cancel its siblings.
     */
    private val job = SupervisorJob()
    private val mainScope = CoroutineScope(Dispatchers.Main + job)
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    private val result = MutableLiveData<Event<Setting>>()

    override fun onCleared() {
        job.cancel()
    }
}
