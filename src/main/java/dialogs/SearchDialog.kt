/*
 * A dialog with a text field above a list. Every edit refilters the items to those whose
 * searchTitle contains the text, ignoring case. A tap dismisses the dialog and passes the tapped
 * item to onPick. Entries that are not Items never appear.
 */
package dialogs

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import app.model.Item

/** The search dialog: the items whose search title holds the typed text; a pick goes to onPick. */
class SearchDialog(context: Context, private val title: String, private val hint: String, private val items: ArrayList<*>, private val onPick: (Item) -> Unit) {
    private val field = EditText(context).apply { this.hint = this@SearchDialog.hint }
    private val list = ListView(context)
    private val shown = ArrayList<Item>()
    private val dialog = AlertDialog.Builder(context).setTitle(title)
        .setView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(field); addView(list) }).create()

    init {
        // The first filter runs before any typing, so the list starts with every Item.
        filter("")
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = filter(s.toString())
        })
        list.setOnItemClickListener { _, _, position, _ ->
            dialog.dismiss()
            // shown holds exactly the rows the adapter displays, so position indexes it directly;
            // the dialog closes before onPick runs.
            onPick(shown[position])
        }
    }

    /** Shows the items whose search title contains [query], ignoring case. */
    fun filter(query: String) {
        // shown is refilled in place, and a new adapter is built from it each time, so the
        // displayed rows and shown always match.
        shown.clear()
        items.filterIsInstance<Item>().filterTo(shown) { it.searchTitle.contains(query, true) }
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, shown.map { it.searchTitle })
    }

    fun show() = dialog.show()
}
