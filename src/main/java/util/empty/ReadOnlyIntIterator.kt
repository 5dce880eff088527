/*
 * An Int iterator whose final next() returns nextInt(), which subclasses implement.
 */
package util.empty

internal abstract class ReadOnlyIntIterator : kotlin.collections.Iterator<kotlin.Int>{
	final override fun next(): Int {
		return nextInt()
	}

	abstract fun nextInt(): Int
}
