/*
 * Gives several screens one plain view: each subclass adds nothing and shows a title taken from
 * its class name, with its extras as text.
 */
package info.camposha.rustlibraries.view.activities

import android.os.Bundle
import android.widget.TextView
import app.base.BaseActivity

/** A screen that shows its title and the extras that it was opened with. */
open class PlainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is the class name without the suffix: "SettingsActivity" gives "Settings",
        // "AIActivity" gives "AI".
        title = javaClass.simpleName.removeSuffix("Activity")
        // Extras are shown one per line; with no extras the text is empty.
        setContentView(TextView(this).apply { text = extras.joinToString("\n"); setPadding(32, 32, 32, 32) })
    }
}

class SettingsActivity : PlainActivity()

class AnimationsActivity : PlainActivity()

class CompilerActivity : PlainActivity()

class AIActivity : PlainActivity()

class UpgradeAdBlockerActivity : PlainActivity()
