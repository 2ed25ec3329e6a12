/*
 * Holds an integer kind given at construction and has no behaviour.
 */
package defaults

class DefaultComponent(val kind: Int)
