/*
 * Holds the state of a drawer entry as VideosActivity reads it: name, colours, icon, indent level,
 * expanded flag and tap action. clear() drops the colours, icon and action but keeps the name, the
 * expanded flag and the level.
 */
package items

import icons.ColorSpec
import icons.ShapeSpec
import pager.ActionHandler

/** An entry of the drawer. */
open class BaseItem {
    @JvmField var name = ""
    @JvmField var accentColor: ColorSpec? = null
    @JvmField var expanded = false
    @JvmField var action: ActionHandler? = null

    fun setAction(handler: ActionHandler) {
        action = handler
    }

    open fun clear() {
        accentColor = null
        action = null
    }
}

class IconItem : BaseItem() {
    @JvmField var highlightColor: ColorSpec? = null
    @JvmField var contentColor: ColorSpec? = null
    @JvmField var icon: ShapeSpec? = null
    /**
     * VideosActivity multiplies the entry's left padding by this level.
     */
    @JvmField var level = 1

    override fun clear() {
        super.clear()
        highlightColor = null
        contentColor = null
        icon = null
    }
}
