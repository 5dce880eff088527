/*
 * Turns a Room query into a cold Flow that re-runs the callable and emits a fresh result whenever
 * any of the given tables is invalidated. Each collection registers an InvalidationTracker
 * observer that feeds a channel, seeded with one signal so the first query runs at once. Queries
 * run on a transaction or query dispatcher, and each emit switches back to the collector's
 * context. The channel is never closed, so the loop ends only on cancellation or a thrown
 * exception, and the finally block then unregisters the observer.
 */
package alvolor

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

public class RoomFlows {
    public companion object {
        @JvmStatic
        public fun <R : Any> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>
        ): Flow<R> {
            return flow {
                // Capacity -1 is Channel.CONFLATED, so a burst of invalidations during a running
                // query collapses into one pending re-run instead of queueing.
                val observerChannel = Channel<Unit>(-1)
                val observer = object : InvalidationTracker.Observer(tableNames) {
                    override fun onInvalidated(tables: MutableSet<String>) {
                        observerChannel.trySend(Unit)
                    }
                }
                observerChannel.trySend(Unit) // Initial signal to perform the first query
                val flowContext = coroutineContext
                // A TransactionElement in the caller's context wins, so queries reuse that
                // transaction's dispatcher; otherwise inTransaction chooses between the database's
                // transaction and query executors.
                val queryContext = coroutineContext[TransactionElement]?.transactionDispatcher ?: if (inTransaction) db.transactionExecutor.asCoroutineDispatcher() else db.queryExecutor.asCoroutineDispatcher()
                withContext(queryContext) {
                    db.invalidationTracker.addObserver(observer)
                    try {
                        // Each invalidation signal re-runs the query and emits the result in the collector's context
                        for (signal in observerChannel) {
                            val result = callable.call()
                            // The flow builder rejects emit calls made from a different context
                            // than the collector's, so emitting directly on the query dispatcher
                            // would fail.
                            withContext(flowContext) {
                                emit(result)
                            }
                        }
                    } finally {
                        // Runs on cancellation or when the callable throws, so no observer
                        // outlives its collector.
                        db.invalidationTracker.removeObserver(observer)
                    }
                }
            }
        }
    }
}
