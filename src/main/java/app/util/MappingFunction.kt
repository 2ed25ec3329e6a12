/*
 * Holds one integer, kind, fixed at construction and read-only afterwards.
 */
package app.util

class MappingFunction(val kind: Int)
