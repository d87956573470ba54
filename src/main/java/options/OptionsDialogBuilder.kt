/*
 * Builds an AlertDialog with a list in steps: set the title, items and listener, call update to
 * copy them into the builder, then call show. prepare starts a new builder and drops everything
 * set on the old one. The displayed labels are copied when update runs, but a pick reads items and
 * listener as they are at that moment.
 */
package options

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A titled list of options; a pick goes to the listener with its text and position. */
class OptionsDialogBuilder private constructor(private val activity: Activity) {
    @JvmField var listener: OptionPickListener? = null
    @JvmField var title = ""
    @JvmField var items = ArrayList<String>()
    private var builder = AlertDialog.Builder(activity)

    fun prepare() {
        builder = AlertDialog.Builder(activity)
    }

    fun update() {
        // A pick reports items[which] from the current list, so replacing items after update can
        // report text that differs from what was shown.
        builder.setTitle(title).setItems(items.toTypedArray()) { _, which -> listener?.onPick(items[which], which) }
    }

    fun show(): AlertDialog = builder.show()

    companion object {
        @JvmStatic fun with(activity: Activity) = OptionsDialogBuilder(activity)
    }
}
