package app.ranges

/**
 * Returns this value coerced to lie within the closed [minimumValue, maximumValue] range.
 *
 * @throws IllegalArgumentException if [minimumValue] is greater than [maximumValue].
 */
fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Example: 15.coerceIn(0, 10) is 10, -3.coerceIn(0, 10) is 0.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Represents a range of values (for example, from 1 to 10) from the greater bound to the lesser bound.
 */
infix fun Int.downTo(to: Int): IntProgression {
    // Example: 5 downTo 1 yields 5, 4, 3, 2, 1.
    return IntProgression.fromClosedRange(this, to, -1)
}

/**
 * Creates a range from this provided value until (but excluding) the provided [end] value.
 */
infix fun Int.until(end: Int): IntRange {
    // end - 1 would overflow for Int.MIN_VALUE and wrap to Int.MAX_VALUE, giving a huge range
    // instead of an empty one.
    if (end <= Integer.MIN_VALUE) {
        return IntRange.EMPTY
    }
    // Example: 3 until 3 gives 3..2, which is empty.
    return IntRange(this, end - 1)
}

/**
 * Returns the greater of two values.
 */
fun maxOf(a: Int, b: Int): Int {
    // On a tie the first argument is returned.
    return if (a >= b) a else b
}

/**
 * Returns the greater of two values.
 */
fun maxOf(a: Long, b: Long): Long {
    return if (a >= b) a else b
}

/**
 * Returns the smaller of two values.
 */
fun minOf(a: Int, b: Int): Int {
    return if (a <= b) a else b
}

/**
 * Returns the smaller of two values.
 */
fun minOf(a: Long, b: Long): Long {
    return if (a <= b) a else b
}
