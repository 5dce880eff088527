package paging

import androidx.paging.ContiguousPagedList
import androidx.paging.LegacyPagingSource
import androidx.paging.PagedList
import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The base starts with an empty page and an EmptyPageKeyedDataSource wrapped in a LegacyPagingSource bound to
 * notifyDispatcher.
 */
class CoroutinePagedDataSource<K: Any, V : Any>(
    coroutineScope: CoroutineScope,
    notifyDispatcher: CoroutineDispatcher,
    backgroundDispatcher: CoroutineDispatcher,
    config: PagedList.Config,
    initialKey: K?
) : ContiguousPagedList<K, V>(LegacyPagingSource(notifyDispatcher, EmptyPageKeyedDataSource()),coroutineScope, notifyDispatcher, backgroundDispatcher, null, config, PagingSource.LoadResult.Page(emptyList(), null, null, 0, 0), initialKey)
