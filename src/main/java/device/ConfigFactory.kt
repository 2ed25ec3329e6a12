/*
 * An empty class with no state and no members.
 */
package device

class ConfigFactory
