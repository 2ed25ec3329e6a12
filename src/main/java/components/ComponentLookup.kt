package components

/**
 * A container of components registered by type.
 */
class ComponentLookup(private val components: Map<Class<*>, Any>) : ComponentContext {
    /** The component registered for [type], or null. */
    fun get(type: Class<*>): Any? = components[type]
}
