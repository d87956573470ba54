/*
 * Wraps a drawer entry's tap handler and its item for the pager menu; handle returns whatever the
 * lambda returns, and clear resets the wrapped item.
 */
package pager

import android.view.View
import items.BaseItem

/** What a drawer entry does when it is tapped. */
class ActionHandler(private val onClick: (View) -> Any?) {
    fun handle(view: View) = onClick(view)
}

/** A drawer entry being built; clear() drops what an earlier setup gave it. */
open class PagerItem(@JvmField val item: BaseItem) {
    fun clear() = item.clear()
}
