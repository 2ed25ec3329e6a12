package components

/**
 * Builds a component from what the container holds.
 */
interface ComponentFactory {
    fun create(container: ComponentContext): Any
}
