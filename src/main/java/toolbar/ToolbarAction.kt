/*
 * click returns the listener's answer, or false when no listener is set.
 */
package toolbar

/** A toolbar action; a tap goes to its listener. */
class ToolbarAction(val title: String) {
    var listener: ToolbarActionListener? = null

    fun click() = listener?.onAction(this) ?: false
}
