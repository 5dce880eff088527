/*
 * Lazily maps each element of a source sequence through a function, computing each result only
 * when next() is called.
 */
package app.sequence

import kotlin.Function1 as Mapper
import kotlin.sequences.Sequence as LazySequence

class TransformingSequence<T, R>(
    sequence: LazySequence<T>,
    transformer: Mapper<T, R>,
) : LazySequence<R> {

  private val source: LazySequence<T> = sequence
  private val transformer: Mapper<T, R> = transformer

  override fun iterator(): Iterator<R> =
      object : Iterator<R> {
        // Each iterator() call opens a new source iterator, so the transformer runs again; a
        // once-only source throws on the second call.
        private val sourceIterator = source.iterator()

        override fun hasNext(): Boolean {
          return sourceIterator.hasNext()
        }

        // Results are not cached: source 1, 2 with x*10 yields 10, then 20.
        override fun next(): R {
          return transformer.invoke(sourceIterator.next())
        }
      }
}
