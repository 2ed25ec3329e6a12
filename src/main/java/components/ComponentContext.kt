package components

/**
 * What a [ComponentFactory] receives.
 */
interface ComponentContext
