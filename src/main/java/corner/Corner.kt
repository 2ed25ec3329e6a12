/*
 * Names the four corners of a quadrilateral, clockwise from top left.
 */
package corner

enum class Corner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
