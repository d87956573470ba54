/*
 * SuperCard creates its SuperManager when it is constructed; the card's background changes only
 * when renderer.refresh runs, which replaces it with a new GradientDrawable built from the style's
 * current colour and corner radius in pixels.
 */
package widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A card whose rounded background SuperManager draws. */
class SuperCard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val superManager = SuperManager(this)
}

class SuperManager(view: View) {
    @JvmField val style = Style()
    @JvmField val renderer = Renderer(view, style)

    class Style {
        // The default colour 0 is fully transparent.
        @JvmField var color = 0
        @JvmField var radius = 16f
    }

    class Renderer(private val view: View, private val style: Style) {
        fun refresh() {
            // Each refresh creates a new drawable, so changes to the style show only after the
            // next refresh.
            view.background = GradientDrawable().apply { setColor(style.color); cornerRadius = style.radius }
        }
    }
}
