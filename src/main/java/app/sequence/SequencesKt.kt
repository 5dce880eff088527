/*
 * Turns an iterator into a sequence that can be iterated only once, and adds that limit to other
 * sequences.
 */
package app.sequence

import kotlin.sequences.Sequence as LazySequence

fun <T> Iterator<T>.asSequence(): LazySequence<T> =
    object : LazySequence<T> {
      override fun iterator(): Iterator<T> = this@asSequence
    }.constrainOnce()

/**
 * An already wrapped sequence is returned unchanged, so wrappers are never nested.
 */
fun <T> LazySequence<T>.constrainOnce(): LazySequence<T> =
    if (this is ConsumeOnceSequence) this else ConsumeOnceSequence(this)
