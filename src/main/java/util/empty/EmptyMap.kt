/*
 * Provides one shared, serializable map with no entries. Every lookup misses, it equals any other
 * empty map, and its hash code is 0, which matches the hash of an empty map under the Map
 * contract.
 */
package util.empty

import java.io.Serializable

internal object EmptyMap : Map<Any?, Nothing>, Serializable {

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun containsKey(key: Any?): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override fun get(key: Any?): Nothing? = null
    override val entries: Set<Map.Entry<Any?, Nothing>>
        get() = emptySet()
    override val keys: Set<Nothing>
        get() = emptySet()
    override val values: Collection<Nothing>
        get() = emptyList()

    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"
}
