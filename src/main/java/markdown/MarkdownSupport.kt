package markdown

import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.SoftBreakAddsNewLinePlugin

object MarkdownSupport {
    /** The plugins that documents are rendered with. */
    @JvmField val plugins: List<MarkwonPlugin> = listOf(SoftBreakAddsNewLinePlugin.create())
}
