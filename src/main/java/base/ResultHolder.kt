/*
 * Holds one nullable result, exposed to Java as a plain field.
 */
package base

class ResultHolder(@JvmField val result: Any?)
