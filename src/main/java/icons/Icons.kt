package icons

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat

class ColorSpec {
    @JvmField var colorRes = 0

    fun color(context: Context) = ContextCompat.getColor(context, colorRes)
}

/** The round mark drawn before an entry that has an icon. */
class ShapeSpec {
    fun drawable(color: Int) = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color); setSize(24, 24) }
}
