/*
 * Backs a delegated property with a stored value and a veto hook: setValue first asks
 * beforeChange, which allows every change by default, then stores the value and calls afterChange
 * with the old and new values.
 */
package app.property

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {

    private var value = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A false result leaves the stored value as it was and skips afterChange entirely.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    protected abstract fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)

}
