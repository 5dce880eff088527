package app.solteto.feature.offlinereader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.solteto.core.ui.Resource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import repository.CategoryRepository
import repository.LinkRepository

import source.LinkDataSource

class OfflineReaderViewModel(
    private val articleService: CategoryRepository,
    private val repository: LinkRepository
) : ViewModel() {
    var linkRepository: LinkDataSource? = null
    private val resultData = MutableLiveData<Resource<String>>()
    val isOnline = MutableLiveData<Boolean>().apply { value = true }

    /**
     * This is the job for all coroutines started by this ViewModel.
     * Cancelling this job will cancel all coroutines started by this ViewModel.
     */
    private val job = Job()

    // If coroutines run on the main thread use the mainScope
    val mainScope = CoroutineScope(Dispatchers.Main + job)
    val ioScope = CoroutineScope(Dispatchers.IO + job)

    override fun onCleared() {
        job.cancel()
        articleService.clear()
        repository.clear()
    }
}
