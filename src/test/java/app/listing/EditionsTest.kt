/*
 * Opens the upgrade screen from its front card and checks buying and activation. Buying goes
 * through the q_2 stub, whose static answer is flipped with answerPaid and reset to unpaid after
 * each test so it cannot leak into the next. The activation page is driven by calling the web
 * view's client directly with page URLs.
 */
package app.listing

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.Content
import app.idleUntil
import app.nextStarted
import app.resetState
import app.settings.AppState
import info.camposha.rustlibraries.R
import info.camposha.rustlibraries.view.activities.UpgradeActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditionsTest {
    private lateinit var screen: UpgradeActivity

    /**
     * The buy button is the first child of the web view's parent.
     */
    private fun buy() = (screen.web.parent as ViewGroup).getChildAt(0).performClick()

    private fun shown() = dialog().run { listOf(findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text, findViewById<TextView>(android.R.id.message)!!.text).map { it.toString() } }

    @Before
    fun open() {
        resetState()
        Content(mutableMapOf("front.txt" to "UPGRADE|Upgrade"))
        screen = openFromFront("UPGRADE").build()
    }

    @After
    fun unpaid() = db.q_2.answerPaid(false)

    @Test
    fun buyingIsAnsweredUnpaidAndUnlocksNothing() {
        buy()
        // An unpaid answer shows a Whoops alert with the purchase_unpaid text and leaves the
        // edition unchanged.
        assertEquals(listOf("Whoops", screen.getString(R.string.purchase_unpaid)), shown())
        assertFalse(AppState.isFullEdition)
    }

    @Test
    fun aPaidAnswerSetsTheEditionAndWithItHeldBuyingDoesNothing() {
        db.q_2.answerPaid(true)
        buy()
        assertTrue(AppState.isFullEdition)
        val last = ShadowDialog.getLatestDialog()
        db.q_2.answerPaid(false)
        buy()
        // Once the full edition is held, buying again shows no new dialog, even with an unpaid
        // answer, and does not take the edition away.
        assertSame(last, ShadowDialog.getLatestDialog())
        assertTrue(AppState.isFullEdition)
    }

    @Test
    fun theActivationPageSendsAnEmailAndRefusesCodes() {
        val client = screen.web.webViewClient
        // The email page URL is caught by the client and starts a chooser around a SENDTO mailto
        // intent.
        client.shouldOverrideUrlLoading(screen.web, "https://app.example/email")
        val chooser = screen.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@example.com", mail.dataString)
        // Both a well-formed code and an empty one end in the same Whoops refusal, and activation
        // stays off.
        for (code in listOf("ABCD-1234", "")) {
            client.shouldOverrideUrlLoading(screen.web, "https://app.example/activate-manually")
            dialog().run { (findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(code); getButton(BUTTON_POSITIVE).performClick() }
            idleUntil { true }
            assertEquals(listOf("Whoops", screen.getString(R.string.activation_refused)), shown())
        }
        assertFalse(AppState.isActivated)
    }
}
