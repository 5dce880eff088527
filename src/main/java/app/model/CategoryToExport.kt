/*
 * Pairs a mutable category name with its Link2 entries, empty by default.
 */
package app.model

data class CategoryToExport(var name: String, var links: List<Link2> = mutableListOf())
