/*
 * Declares an empty open class that can be instantiated or subclassed.
 */
package util.empty

internal open class Placeholder
