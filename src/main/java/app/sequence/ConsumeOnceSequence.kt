/*
 * Wraps a sequence so that it can be iterated only once.
 */
package app.sequence

import java.util.concurrent.atomic.AtomicReference
import kotlin.sequences.Sequence as LazySequence

internal class ConsumeOnceSequence<T>(sequence: LazySequence<T>) : LazySequence<T> {

  private val ref = AtomicReference(sequence)

  /**
   * getAndSet gives the wrapped sequence to exactly one caller, so a second iterator() call, even
   * from another thread, throws.
   */
  override fun iterator(): Iterator<T> {
    val sequence =
        ref.getAndSet(null) ?: throw IllegalStateException("This sequence can be consumed only once.")
    return sequence.iterator()
  }
}
