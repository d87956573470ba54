/*
 * Tests how the listing screen keeps a served markdown document as guide.md in the app's files
 * folder. The wrapping dispatcher logs each request as "METHOD path", stamps every response with a
 * fixed Last-Modified, and, when getFails is set, turns only GET /doc.md into a 500. Each test
 * sets the device copy's modification time before opening the card, then checks whether the screen
 * shows the kept copy or a fresh fetch.
 */
package app.listing

import app.Content
import app.idleUntil
import app.resetState
import info.camposha.rustlibraries.view.activities.ListingActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The server's copy is dated 1 January 2020 (SERVER); a device copy of 2001 is older. */
@RunWith(RobolectricTestRunner::class)
class DocumentTest {
    /**
     * Must equal the Last-Modified header set in serve; OLD is earlier, so a device copy stamped
     * with it counts as older than the server's.
     */
    private val SERVER = 1577836800000L
    private val OLD = 1000000000000L
    private lateinit var content: Content
    private val requests = ArrayList<String>()
    private var getFails = false
    /**
     * A getter, so each use builds a fresh File for the same path.
     */
    private val file get() = File(RuntimeEnvironment.getApplication().filesDir, "guide.md")

    @Before
    fun serve() {
        resetState()
        content = Content(mutableMapOf("doc.md" to "# Guide\nnew text"))
        // The original dispatcher is kept and called first, so the entries of content.files are
        // still what gets served.
        val files = content.server.dispatcher
        content.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add("${request.method} ${request.path}")
                val response = files.dispatch(request).setHeader("Last-Modified", "Wed, 01 Jan 2020 00:00:00 GMT")
                // HEAD requests still succeed, so the date check sees the header, and only the
                // download of the document fails.
                return if (getFails && request.method == "GET" && request.path == "/doc.md") response.setResponseCode(500) else response
            }
        }
        serveCard("guides", "http")
    }

    private fun serveCard(category: String, scheme: String) {
        content.files["front.txt"] = "ITEM|Guide|${content.base.replaceFirst("http", scheme)}doc.md|$category|guide"
    }

    private fun shown(screen: ListingActivity) = screen.documentView.text.toString()

    @Test
    fun aDocumentIsShownAndFetchedAgainWhenTheServerCopyIsNewer() {
        content.files["doc.md"] = "# Guide\nold text"
        val first = openFromFront("ITEM").build<ListingActivity>()
        idleUntil { "old text" in shown(first) }
        // The heading line is shown as plain text followed by a blank line.
        assertEquals("Guide\n\nold text", shown(first).trim())
        content.files["doc.md"] = "# Guide\nnew text"
        // The copy saved by the first open was written just now, after SERVER, so no new fetch
        // happens even though the served text changed.
        val kept = openFromFront("ITEM").build<ListingActivity>()
        idleUntil { "old text" in shown(kept) }
        assertEquals("Guide\n\nold text", shown(kept).trim())
        // Dating the device copy back to OLD makes the server copy newer, so the next open fetches
        // again and overwrites the file with the raw markdown.
        file.setLastModified(OLD)
        val again = openFromFront("ITEM").build<ListingActivity>()
        idleUntil { "new text" in shown(again) }
        assertEquals("Guide\n\nnew text", shown(again).trim())
        assertEquals("# Guide\nnew text", file.readText())
    }

    /** Libraries, a holder not starting with "http:" (OkHttp still fetches it), an older or equal server copy, a failed fetch. */
    @Test
    fun theDeviceCopyStaysWhenNoReloadIsDueOrTheFetchFails() {
        // For the equal case, a device time equal to SERVER is not older, so the copy stays.
        for ((case, device) in listOf("libraries" to OLD, "HTTP" to OLD, "older" to System.currentTimeMillis(), "equal" to SERVER, "fails" to OLD)) {
            serveCard(if (case == "libraries") "rust-libraries" else "guides", if (case == "HTTP") case else "http")
            getFails = case == "fails"
            file.writeText("kept")
            file.setLastModified(device)
            requests.clear()
            val screen = openFromFront("ITEM").build<ListingActivity>()
            // A HEAD is sent in every case, including the libraries one; waiting for it, and in
            // the failing case for the GET, makes sure the check has run before asserting.
            idleUntil { "HEAD /doc.md" in requests && shown(screen) == "kept" && (!getFails || "GET /doc.md" in requests) }
            val end = System.currentTimeMillis() + 1000
            // A further second of idling gives any late overwrite the chance to show before the
            // asserts.
            idleUntil { System.currentTimeMillis() > end }
            assertEquals(case, "kept", shown(screen))
            assertEquals(case, "kept", file.readText())
        }
    }
}
