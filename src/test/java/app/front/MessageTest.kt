/*
 * Opens MessageActivity the way a front card does: the served front list holds six card types, a
 * card of the wanted type is clicked, and the intent it started is built into a screen. The tests
 * then check the texts, background colour and image that the card passed, and what each button
 * starts or finishes.
 */
package app.front

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.idleUntil
import app.nextStarted
import app.settings.AppState
import info.camposha.rustlibraries.R
import info.camposha.rustlibraries.view.activities.MessageActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MessageTest {
    /**
     * Built lazily, so it is made once per test, on the first call to message(); labels repeat
     * across lines, and only the types are used to pick a card.
     */
    private val f by lazy { ServedFront("RESTART|R\nACTIVATE|A\nRATE|R\nCONTACT|C\nABOUT|A\nCOMPILER|C") }

    /** The message screen that the card of [type] opened. */
    private fun message(type: String): MessageActivity =
        f.click(type).let { Robolectric.buildActivity(MessageActivity::class.java, f.started()).setup().get() }

    /**
     * Clicks the button and returns the intent it started, or null when it only finished the
     * screen or showed a dialog.
     */
    private fun MessageActivity.press(id: Int): Intent? = findViewById<Button>(id).performClick().let { nextStarted() }
    private fun MessageActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsWhatTheCardPassed() {
        val m = message("RATE")
        // Order of the views checked: title, message, positive button, negative button.
        assertEquals(listOf("Rate Us", m.getString(R.string.rate_us_choose), "Here", "At Google Play"), listOf(R.id.title, R.id.message, R.id.positive, R.id.negative).map { m.text(it) })
        assertEquals(Color.parseColor(AppState.dialogColor), (m.findViewById<View>(R.id.root).background as ColorDrawable).color)
        assertEquals(R.drawable.star_gradient_orange, shadowOf(m.findViewById<ImageView>(R.id.image).drawable).createdFromResId)
        // An ABOUT message hides its negative button.
        assertEquals(View.GONE, message("ABOUT").findViewById<View>(R.id.negative).visibility)
    }

    @Test
    fun buttonsDoWhatTheirLabelSays() {
        val back = message("COMPILER")
        assertEquals("Go Back", back.text(R.id.positive))
        // The positive Go Back button starts nothing and only finishes the screen.
        assertNull(back.press(R.id.positive))
        assertTrue(back.isFinishing)
        // Each negative button hands on a single extra naming the screen to open: UPGRADE for
        // COMPILER and ACTIVATE for ACTIVATE.
        assertEquals(listOf("UPGRADE"), message("COMPILER").press(R.id.negative)!!.getStringArrayListExtra("EXTRAS"))
        assertEquals(listOf("ACTIVATE"), message("ACTIVATE").press(R.id.negative)!!.getStringArrayListExtra("EXTRAS"))
        val restart = message("RESTART")
        // Confirming the restart relaunches the front screen with FLAG_ACTIVITY_CLEAR_TASK, so the
        // old task is cleared, and finishes this screen.
        val front = restart.press(R.id.positive)!!
        assertEquals(f.screen.componentName, front.component)
        assertTrue(front.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(restart.isFinishing)
        val no = message("RESTART")
        // Declining the restart starts nothing and just closes the message.
        assertNull(no.press(R.id.negative))
        assertTrue(no.isFinishing)
    }

    @Test
    fun storeAndEmailButtons() {
        val rate = message("RATE")
        assertEquals("market://details?id=${rate.packageName}", rate.press(R.id.positive)!!.data.toString())
        // Contact wraps a SENDTO mailto intent in a chooser.
        val chooser = message("CONTACT").press(R.id.positive)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
        // for an intent that no activity resolves, so the store link fails here and a Whoops alert
        // shows instead. Dismissing the alert leaves the screen open.
        shadowOf(rate.application).checkActivities(true)
        assertNull(rate.press(R.id.positive))
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Whoops", alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { !alert.isShowing }
        assertFalse(alert.isShowing || rate.isFinishing)
    }
}
