package app.ranges

import java.util.NoSuchElementException
import util.empty.ReadOnlyIntIterator

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
internal class IntProgressionIterator(start: Int, private val end: Int, private val step: Int) : ReadOnlyIntIterator() {
    /**
     * Empty from the start when start already lies past end in the step's direction, e.g. 5, 3,
     * step 1.
     */
    private var hasNextValue: Boolean = if (step > 0) start <= end else start >= end

    /**
     * For an empty progression next is end, so the first nextInt hits the end branch and throws.
     */
    private var next: Int = if (hasNextValue) start else end

    override fun hasNext(): Boolean = hasNextValue

    override fun nextInt(): Int {
        val value: Int = next
        // Stops on end instead of adding step again, so no overflow past end. Requires end
        // reachable from start in whole steps.
        if (value == end) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        }
        else {
            next += step
        }
        return value
    }

}
