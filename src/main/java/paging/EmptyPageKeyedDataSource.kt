/*
 * A page-keyed data source with no data: the first load reports an empty list at position 0 with a
 * total of 0 and no keys, and later loads give empty pages with no next key.
 */
package paging

import androidx.paging.PageKeyedDataSource

class EmptyPageKeyedDataSource<K : Any, V : Any> : PageKeyedDataSource<K, V>() {

    override fun loadInitial(
        params: LoadInitialParams<K>,
        callback: LoadInitialCallback<K, V>
    ) {
        callback.onResult(emptyList(), 0, 0, null, null)
    }

    override fun loadAfter(
        params: LoadParams<K>,
        callback: LoadCallback<K, V>
    ) {
        callback.onResult(emptyList(), null)
    }

    override fun loadBefore(
        params: LoadParams<K>,
        callback: LoadCallback<K, V>
    ) {
        callback.onResult(emptyList(), null)
    }

}
