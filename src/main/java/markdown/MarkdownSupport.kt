/*
 * Renders Markdown into a TextView with Markwon, building a new Markwon on every call; by default
 * soft line breaks in the source become new lines, and a plugin list passed in replaces the
 * default list rather than adding to it.
 */
package markdown

import android.widget.TextView
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.SoftBreakAddsNewLinePlugin

object MarkdownSupport {
    /** The plugins that documents are rendered with. */
    @JvmField val plugins: List<MarkwonPlugin> = listOf(SoftBreakAddsNewLinePlugin.create())

    /** Renders the document [markdown] into [view]. */
    fun render(view: TextView, markdown: String, plugins: List<MarkwonPlugin> = this.plugins) =
        Markwon.builder(view.context).usePlugins(plugins).build().setMarkdown(view, markdown)
}
