/*
 * Wraps an AlertDialog that shows one line per item, labelled by its toString. A tap hands the
 * tapped item to the listener, together with this wrapper, whose dismiss closes the dialog.
 */
package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** An entry of a Dialog; its text is its toString(). */
interface DialogItem

fun interface DialogListener {
    fun onItemClick(dialog: Dialog, item: DialogItem)
}

/** A titled list of items; a pick goes to the listener. */
class Dialog(context: Context, title: String, private val items: List<DialogItem>, private val listener: DialogListener) {
    private val dialog = AlertDialog.Builder(context).setTitle(title)
        .setItems(items.map { it.toString() }.toTypedArray()) { _, which -> listener.onItemClick(this, items[which]) }.create()

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
