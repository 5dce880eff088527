package app.property2

import app.base.Functional

/**
 * Represents a callable with a result of type [T].
 *
 * @param T the type of the result
 */
interface ValueProperty<T> : CallableRef<T>, Functional<T>
