/*
 * An empty interface that declares no members for its implementers.
 */
package bridge

interface ServiceBridge
