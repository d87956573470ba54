/*
 * Turns text lines into a list of videos, entries and cards. Blank lines are skipped, and missing
 * fields read as empty strings, so short lines still parse. Any first field other than VIDEO or
 * ENTRY makes a card whose type is that field.
 */
package parser

import android.content.Context
import app.base.BaseActivity.CardModel
import app.model.Item
import app.settings.ResourceParser
import info.camposha.rustlibraries.R
import model.Entry

/**
 * A list is one entry per line, fields split by "|":
 * VIDEO|title|videoId|playlistId|date|category|author gives a video,
 * ENTRY|id|title|content an entry, and
 * TYPE|title|url|category|id|mode|options|categories|icon|latest a card (options comma-separated).
 */
object ListParser {
    @JvmStatic fun parse(context: Context, lines: List<String>): ArrayList<Any> {
        val list = ArrayList<Any>()
        for (line in lines.filter { it.isNotBlank() }) {
            val fields = ResourceParser.parse(line)
            // Past the last field this returns "", so "VIDEO|title" yields a video with every
            // other field empty.
            val at = { i: Int -> fields.getOrElse(i) { "" } }
            list.add(when (at(0)) {
                "VIDEO" -> Item(at(1), at(2), at(3), at(4), at(5), at(6))
                "ENTRY" -> Entry(at(1), at(2), at(3))
                else -> CardModel(at(0), at(1), at(2), at(3), at(4).ifEmpty { at(2) }, at(5), ArrayList(at(6).split(",").filter { it.isNotEmpty() }), at(7),
                    context.resources.getIdentifier(at(8), "drawable", context.packageName).takeIf { it != 0 } ?: R.drawable.ic_action_arrow_right
                ).apply { if (at(9).isNotEmpty()) metadata["LATEST"] = at(9) }
            })
        }
        return list
    }
}
