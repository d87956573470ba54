/*
 * Drives the front screen's options menu against a fixed front list and menu list served through
 * Content. Menu item 1 opens a list dialog of the menu titles, item 2 a yes/no dialog that toggles
 * grid colours, and item 3 a dialog of the playlists among the shown videos. After each action,
 * nextStarted tells which screen, if any, the action launched, and AppState or SettingsStore show
 * what it changed.
 */
package app.front

import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.Content
import app.extrasOf
import app.idleUntil
import app.model.Item
import app.nextStarted
import app.resetState
import app.settings.AppState
import app.settings.SettingsStore
import app.startFront
import info.camposha.rustlibraries.view.activities.FrontActivity
import info.camposha.rustlibraries.view.activities.ListingActivity
import info.camposha.rustlibraries.view.activities.MessageActivity
import info.camposha.rustlibraries.view.activities.SettingsActivity
import info.camposha.rustlibraries.view.activities.VideosActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MenuSearchTest {
    private lateinit var front: FrontActivity

    @Before
    fun start() {
        resetState()
        // Each menu line is type|title, optionally followed by |url; only GUIDE carries a url, and
        // pickInMenu finds entries by their title.
        Content(mutableMapOf("front.txt" to "SETTINGS|Settings", "menu.txt" to "SETTINGS|Settings\nBOOKMARK|Favorites\nCHANNELS|Channels\nGUIDE|Guide|http://x/g.md\nEXIT|Exit"))
        front = startFront()
    }

    /**
     * Depth-first search: returns the view itself if it is a ListView, otherwise the first
     * ListView found among its children in order, or null if there is none.
     */
    private fun listIn(view: android.view.View): ListView? = view as? ListView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }

    /**
     * Runs the work queued on the main looper, so that whatever a click posted has happened before
     * the asserts.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Opens the menu list, waits for its dialog, and clicks the row whose adapter item reads
     * exactly title; first throws if no row matches, which fails the test.
     */
    private fun pickInMenu(title: String) {
        shadowOf(front).clickMenuItem(1)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list: ListView = dialog().listView
        val position = (0 until list.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        idle()
    }

    @Test
    fun menuOpensScreensShowsMessagesAndHandsOnRoutes() {
        pickInMenu("Settings")
        // Settings starts SettingsActivity, and its only extra is the type SETTINGS.
        assertEquals(arrayListOf("SETTINGS"), front.extrasOf(front.nextStarted()!!.also { assertEquals(SettingsActivity::class.java.name, it.component!!.className) }))
        pickInMenu("Favorites")
        // The BOOKMARK entry opens a message screen, and the third extra carries its title.
        assertEquals("Favorites", front.extrasOf(front.nextStarted()!!.also { assertEquals(MessageActivity::class.java.name, it.component!!.className) })[2])
        pickInMenu("Channels")
        // Channels starts no screen.
        assertNull(front.nextStarted())
        pickInMenu("Guide")
        assertEquals(ListingActivity::class.java.name, front.nextStarted()!!.component!!.className)
        // Guide opens a listing and records GUIDE as the current route.
        assertEquals("GUIDE", AppState.currentRoute)
        pickInMenu("Exit")
        assertTrue(front.isFinishing)
    }

    @Test
    fun gridColorsToggleBothWaysAndOfferTheReload() {
        // Each confirm flips the flag, so the first pass turns it on and the second turns it off;
        // the flag starts off after resetState.
        for (on in listOf(true, false)) {
            shadowOf(front).clickMenuItem(2)
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(on, AppState.gridColorsFlag)
            assertEquals(on, SettingsStore(front).gridColors)
            val message = front.extrasOf(front.nextStarted()!!)
            // The flag is also stored, and a message of type RELOAD is started whose fourth extra
            // ends by offering the reload.
            assertEquals("RELOAD", message[1])
            assertTrue(message[3].endsWith(". Reload now?"))
        }
        shadowOf(front).clickMenuItem(2)
        // Cancelling only closes the dialog and leaves the flag alone.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog().isShowing)
    }

    @Test
    fun searchShowsOnePlaylistEachAndOpensThePickedOne() {
        // Two videos share playlist p1 and one is in p2, so the dialog should list p1 and p2 once
        // each, in the order they first appear.
        val videos = listOf(Item("a", "", "p1", "2024-01-01", "", "x"), Item("b", "v2", "p1", "2024-01-02", "", "x"), Item("c", "v3", "p2", "2024-01-03", "", "x"))
        front.showCards(app.base.BaseActivity.CardModel("VIDEO_CATEGORY", "Channel"), videos)
        // Takes the intent that showCards started out of the way, so that the check below sees
        // only the one the search pick starts.
        front.nextStarted()
        shadowOf(front).clickMenuItem(3)
        val list = listIn(dialog().window!!.decorView)!!
        assertEquals(listOf("p1", "p2"), (0 until list.count).map { list.adapter.getItem(it).toString() })
        // Picking row 1 (p2) opens the videos screen filtered to the one p2 video, c.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        assertEquals(VideosActivity::class.java.name, front.nextStarted()!!.component!!.className)
        assertEquals(listOf("c"), AppState.filteredItems.map { it.title })
    }
}
