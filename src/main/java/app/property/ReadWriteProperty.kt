/*
 * Declares the getValue and setValue operators that Kotlin calls for a property delegated with by.
 */
package app.property

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> {

    operator fun getValue(thisRef: T, property: KProperty<*>): V
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)

}
