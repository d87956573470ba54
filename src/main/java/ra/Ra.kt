package ra

import java.util.Date

/** The date of a menu entry. */
class l_2(val date: Date)

/** A toolbar action; a tap goes to its listener. */
class a_2(val title: String) {
    var listener: ta.i_2? = null

    fun click() = listener?.a(this) ?: false
}
