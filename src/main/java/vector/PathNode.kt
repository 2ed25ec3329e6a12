package vector

/**
 * One command of SVG path data: its letter and its numbers.
 */
class PathNode(val type: Char, val params: FloatArray) {
    /** A copy of [node] with its own copy of the numbers. */
    constructor(node: PathNode) : this(node.type, node.params.copyOf())
}
