/*
 * Typed access to the title and content views of one list row. inflate passes the parent and
 * attach flag through, so with false the caller adds the row itself, as ListingActivity does.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import info.camposha.rustlibraries.R

/** The views of list_model.xml. */
class BindingScope(@JvmField val root: View) {
    @JvmField val title: TextView = root.findViewById(R.id.title)
    @JvmField val content: TextView = root.findViewById(R.id.content)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            BindingScope(inflater.inflate(R.layout.list_model, parent, attach))
    }
}
