/*
 * Applies a text colour, opaque black by default, and a gravity that is left alone while it is
 * zero.
 */
package styles

import android.widget.TextView

class TextStyle {
    @JvmField var color = 0xFF000000.toInt()
    @JvmField var gravity = 0

    fun apply(view: TextView) {
        view.setTextColor(color)
        if (gravity != 0) view.gravity = gravity
    }
}
