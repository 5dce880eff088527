package app.property2

import kotlin.reflect.KCallable as BaseProperty
import kotlin.Function1 as Mapper

/**
 * Represents an abstract property.
 *
 * @param T the type of target object
 * @param V the type of value
 */
interface Property<T, V> : BaseProperty<V>, Mapper<T, V> {

    /**
     * Returns the value of this property for the specified [target].
     */
    operator fun get(target: T): V

    /**
     * Accessor that reads this property.
     */
    val getter: Accessor<T, V>

    /**
     * Represents a property accessor for a specified target.
     *
     * @param T the type of target object
     * @param V the type of value
     */
    interface Accessor<T, V> : ValueProperty<V>, Mapper<T, V>
}
