package app.property2

import kotlin.Function as Functional
import kotlin.reflect.KCallable as CallableRef

/**
 * Represents a callable with a result of type [T].
 *
 * @param T the type of the result
 */
interface ValueProperty<T> : CallableRef<T>, Functional<T>
