/*
 * An empty class with no state and no members.
 */
package config

class CameraCoordinator
