/*
 * Checks that the front screen, pointed at a local server serving the stubs/content folder, builds
 * one card per non-blank line of that folder's front.txt, and that the first card is titled Rust
 * Libraries.
 */
package app.front

import android.view.ViewGroup
import android.widget.TextView
import app.idleUntil
import app.resetState
import app.settings.SettingsStore
import app.startFront
import info.camposha.rustlibraries.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ContentServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FrontStartTest {
    @Test
    fun showsOneCardPerEntryOfTheServedFrontList() {
        resetState()
        // Port 0 lets the system pick a free port, and the real port is read back from
        // server.address to build the base URL.
        val server = ContentServer.start(File("stubs/content"), 0)
        SettingsStore(RuntimeEnvironment.getApplication()).baseUrl = "http://localhost:${server.address.port}/"
        val front = startFront()
        val cards = front.findViewById<ViewGroup>(R.id.cards)
        // Blank lines are left out, so a trailing empty line in front.txt does not raise the
        // expected card count.
        val entries = File("stubs/content/front.txt").readLines().filter { it.isNotBlank() }
        // Cards arrive after the list is fetched, so wait for the first one before counting.
        idleUntil { cards.childCount > 0 }
        server.stop(0)
        assertEquals(entries.size, cards.childCount)
        assertEquals("Rust Libraries", cards.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
    }
}
