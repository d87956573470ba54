/*
 * Holds the helpers shared by the listing tests: open the front screen, click a card by type,
 * build the screen it started, and read the latest dialog. The tests here check the NOTE and FAQ
 * listings. Notes are read from and written to SettingsStore.notes through NoteDialog, with a
 * toast for each change, while FAQ rows come from the served faq.txt.
 */
package app.listing

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.*
import app.settings.SettingsStore
import app.ui.handlers.CardClickListener
import info.camposha.rustlibraries.R
import info.camposha.rustlibraries.view.activities.ListingActivity
import model.Entry
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.NoteDialog

/** Starts the front screen, clicks its card of [type] and returns the screen that opened. */
internal fun openFromFront(type: String): Intent {
    // Finds the card whose click listener carries the wanted channel type; first throws if none
    // matches. After the click, it waits until the front screen has started an intent and returns
    // that intent.
    val front = startFront()
    val cards = front.findViewById<ViewGroup>(R.id.cards)
    idleUntil { cards.childCount > 0 }
    (0 until cards.childCount).map { cards.getChildAt(it) }.first { (shadowOf(it).onClickListener as CardClickListener).channel.type == type }.performClick()
    var next: Intent? = null
    idleUntil { front.nextStarted().also { next = it } != null }
    return next!!
}

/**
 * setup takes the activity through create, start and resume, so its views are ready.
 */
internal inline fun <reified A : Activity> Intent.build(): A = Robolectric.buildActivity(A::class.java, this).setup().get()

internal fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

@RunWith(RobolectricTestRunner::class)
class ListingTest {
    /**
     * Uses the application's own preferences, so notes written here are what the screen reads, and
     * the other way round.
     */
    private val store = SettingsStore(RuntimeEnvironment.getApplication())

    private fun rows(a: Activity) = a.findViewById<ViewGroup>(R.id.cards).let { g -> (0 until g.childCount).map { g.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() } }

    /**
     * Types the title into the note dialog, then presses the given button.
     */
    private fun noteDialog(title: String, button: Int) = dialog().run { findViewById<EditText>(R.id.note_title)!!.setText(title); getButton(button).performClick() }

    @Before
    fun serve() {
        resetState()
        Content(mutableMapOf("front.txt" to "NOTE|Notes\nFAQ|FAQ", "faq.txt" to "ENTRY|1|What is a crate?|A library."))
    }

    @Test
    fun notesAndFaqShow() {
        store.notes = arrayListOf(Entry("0", "Shopping", "milk"))
        // Stored notes are rows at once, while the FAQ rows need a wait for the served file.
        assertEquals(listOf("Shopping"), rows(openFromFront("NOTE").build<ListingActivity>()))
        val faq = openFromFront("FAQ").build<ListingActivity>()
        idleUntil { rows(faq).isNotEmpty() }
        assertEquals(listOf("What is a crate?"), rows(faq))
    }

    @Test
    fun notesAreCreatedUpdatedAndDeletedAndKept() {
        // The intent is kept so the screen can be rebuilt later, showing that the rename was
        // stored.
        val intent = openFromFront("NOTE")
        var screen = intent.build<ListingActivity>()
        fun create(title: String) {
            // Menu item 1 opens an empty note dialog, and confirming it creates the note.
            shadowOf(screen).clickMenuItem(1)
            noteDialog(title, BUTTON_POSITIVE)
            idleUntil { title in rows(screen) }
        }
        fun delete(row: Int, kept: List<String>) {
            // Clicking a row opens that note's dialog, and its negative button deletes the note.
            screen.findViewById<ViewGroup>(R.id.cards).getChildAt(row).performClick()
            dialog().getButton(BUTTON_NEGATIVE).performClick()
            idleUntil { store.notes!!.map { it.title } == kept && rows(screen) == kept }
            assertEquals(kept, rows(screen))
            assertEquals(kept, store.notes!!.map { it.title })
        }
        create("First")
        // The first note gets id "0".
        assertEquals("0", store.notes!!.single().id)
        assertEquals("Successfully CREATED note.", ShadowToast.getTextOfLatestToast())
        screen.findViewById<ViewGroup>(R.id.cards).getChildAt(0).performClick()
        noteDialog("Renamed", BUTTON_POSITIVE)
        idleUntil { rows(screen) == listOf("Renamed") }
        screen = intent.build()
        assertEquals(listOf("Renamed"), rows(screen))
        create("Second")
        // Rows are Renamed then Second, so deleting row 0 leaves Second, and the toast quotes the
        // deleted title.
        delete(0, listOf("Second"))
        idleUntil { ShadowToast.getTextOfLatestToast() != "Successfully CREATED note." }
        assertEquals("Successfully DELETED 'Renamed'.", ShadowToast.getTextOfLatestToast())
        create("Third")
        // New notes go after existing ones: rows are Second, Third, so deleting row 1 removes
        // Third.
        delete(1, listOf("Second"))
    }

    @Test
    fun anUpdateOfANoteThatIsNotStoredChangesNothing() {
        store.notes = arrayListOf(Entry("0", "Kept", ""))
        val screen = openFromFront("NOTE").build<ListingActivity>()
        // An entry with id 7 is not among the stored notes: saving it still toasts UPDATED, but
        // neither the store nor the rows change.
        NoteDialog(screen, Entry("7", "Ghost", ""), arrayListOf()).show()
        noteDialog("Ghost", BUTTON_POSITIVE)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Successfully UPDATED note." }
        // The sleep and the extra idle give any late write time to land before the asserts.
        Thread.sleep(300)
        idleUntil { true }
        assertEquals(listOf("Kept"), store.notes!!.map { it.title })
        assertEquals(listOf("Kept"), rows(screen))
    }
}
