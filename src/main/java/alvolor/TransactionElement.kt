/*
 * Coroutine context element that carries a dispatcher under its own companion key, which
 * RoomFlows.createFlow looks up to run queries on it.
 */
package alvolor

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public class TransactionElement(public val transactionDispatcher: ContinuationInterceptor) : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = TransactionElement
}
