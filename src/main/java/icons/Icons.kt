/*
 * Turns a colour resource id into a colour value for a context, and draws an icon glyph as a 24 dp
 * drawable tinted with a given colour.
 */
package icons

import android.content.Context
import androidx.core.content.ContextCompat
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon

class ColorSpec {
    @JvmField var colorRes = 0

    fun color(context: Context) = ContextCompat.getColor(context, colorRes)
}

/** The glyph drawn before an entry that has an icon. */
class ShapeSpec(private val glyph: IIcon) {
    fun drawable(context: Context, color: Int) = IconicsDrawable(context, glyph).color(IconicsColor.colorInt(color)).size(IconicsSize.dp(24))
}
