/*
 * A configurable year list: callers set the public fields, and then show builds an AlertDialog
 * whose rows take the item style and spacing. A tap records the selection, then notifies the year
 * listener and after it the item-click handler. update reapplies the title, colour, animation and
 * title style to the dialog already built, and does nothing before the first show.
 */
package dialogs

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.ItemSpacing
import app.ui.handlers.YearPickerListener
import callbacks.ItemClickHandler
import info.camposha.rustlibraries.view.activities.FrontActivity
import styles.TextStyle

/** The list of years that a videos card offers; a pick goes to both listeners. */
class YearPickerDialog {
    @JvmField var items = ArrayList<String>()
    @JvmField var selection: String? = null
    @JvmField var animation = 0
    @JvmField var title = ""
    @JvmField var backgroundColor = 0
    @JvmField var compact = false
    @JvmField var icon: Drawable? = null
    @JvmField var titleStyle = TextStyle()
    @JvmField var itemStyle = TextStyle()
    @JvmField var closeText = ""
    @JvmField var itemDecoration: ItemSpacing? = null
    @JvmField var yearListener: YearPickerListener? = null
    @JvmField var itemClickListener: ItemClickHandler? = null
    private var dialog: AlertDialog? = null
    private var activity: FrontActivity? = null

    /** Applies the settings to a dialog that is showing. */
    fun update() {
        val d = dialog ?: return
        d.setTitle(title)
        d.window?.setBackgroundDrawable(ColorDrawable(backgroundColor))
        d.window?.setWindowAnimations(animation)
        // The title view is found by its AppCompat id, which exists only once the dialog is
        // showing; that is why show calls update after show().
        d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.let { titleStyle.apply(it) }
    }

    fun reset() {
        selection = null
    }

    fun updateIcon() {
        dialog?.setIcon(icon)
    }

    fun show(activity: FrontActivity) {
        this.activity = activity
        // getView restyles every row it hands out, new or recycled, so style changes also reach
        // rows that are reused.
        val adapter = object : ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup) =
                super.getView(position, convertView, parent).also {
                    itemStyle.apply(it as TextView)
                    itemDecoration?.apply(it, compact)
                }
        }
        dialog = AlertDialog.Builder(activity).setTitle(title).setIcon(icon).setAdapter(adapter) { _, which ->
            selection = items[which]
            yearListener?.onYearPicked(items[which])
            itemClickListener?.onItemClick(which, items[which])
        }.setNegativeButton(closeText, null).show()
        update()
    }
}
