/*
 * Pads a view on all four sides with dp converted to pixels, truncated and halved when compact: 8
 * dp at density 2.5 gives 20 px, or 10 px when compact.
 */
package app.core

import android.view.View

/** Space around each entry of a list, in dp; compact lists get half. */
class ItemSpacing(private val dp: Int) {
    fun apply(view: View, compact: Boolean) {
        val px = (dp * view.resources.displayMetrics.density / if (compact) 2 else 1).toInt()
        view.setPadding(px, px, px, px)
    }
}
