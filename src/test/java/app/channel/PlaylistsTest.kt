/*
 * Exercises the playlists screen reached from a playlist-mode channel card: nested categories, the
 * background picker, title search and favourites. Every test starts with openPlaylists. It resets
 * AppState, serves p.txt and its siblings, and fills the lateinit fields c, front and screen,
 * which later steps use to change served files, click front cards or pause and resume the first
 * playlists screen. Only CATEGORY lines of p.txt become cards, so Serde is card 0 and Async card
 * 1. The two VIDEO lines feed search.
 */
package app.channel

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.*
import app.base.BaseActivity
import app.settings.AppState
import app.settings.SettingsStore
import info.camposha.rustlibraries.R
import info.camposha.rustlibraries.view.activities.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    private lateinit var c: Content
    private lateinit var front: FrontActivity
    private lateinit var screen: ActivityController<PlaylistsActivity>

    /** From the start: a playlist-mode channel card opens the playlists screen. */
    private fun openPlaylists(): PlaylistsActivity {
        resetState()
        // resetState leaves these two untouched, so they are cleared here so assertions start from
        // empty values.
        AppState.categories = ""
        AppState.backgroundImage = ""
        c = Content(mutableMapOf())
        // The sixth field "playlist" puts the Rust card in playlist mode. The BOOKMARK card is
        // card 1 of the front.
        c.files["front.txt"] = "CATEGORY|Rust|${c.base}p.txt|c|rust|playlist\nBOOKMARK|Favorites"
        c.files["p.txt"] = "CATEGORY|Serde|${c.base}s.txt|ser|s|||ser||2024-05-01\nCATEGORY|Async|${c.base}a.txt|async|a\n" +
            "VIDEO|Serde intro|v1|p|2024-05-01|ser|F\nVIDEO|Tokio|v2|p|2024-03-12|async|F"
        c.files["backgrounds.txt"] = "BACKGROUND|Orange|${c.base}o.png"
        c.files["o.png"] = "png"
        front = startFront()
        screen = Robolectric.buildActivity(PlaylistsActivity::class.java, clickCard(front, 0)).setup()
        return screen.get()
    }

    /** The number of cards that [a] shows, once it shows any. */
    private fun cards(a: BaseActivity) = a.findViewById<ViewGroup>(R.id.cards).also { g -> idleUntil { g.childCount > 0 } }.childCount

    private fun title(d: AlertDialog) = d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    fun channelCardReopensWithCategoriesInPlaylistModeElseOpensTheChannel() {
        val p = openPlaylists()
        // In playlist mode Serde reopens the parent list p.txt and not s.txt. Its categories and
        // latest fields, ser and 2024-05-01, go into AppState.
        val again = open<PlaylistsActivity>(clickCard(p, 0))
        assertEquals(listOf("${c.base}p.txt", "CATEGORY"), again.extras)
        assertEquals("ser" to "2024-05-01", AppState.categories to AppState.latest)
        assertEquals(1, cards(again))
        c.files["s.txt"] = "CATEGORY|Json|${c.base}j.txt|json"
        assertEquals(1, cards(open<PlaylistsActivity>(clickCard(again, 0))))
        AppState.playlistMode = true
        // Async has no latest field, so clicking it clears the date Serde left. The intent from
        // this click is consumed and discarded.
        clickCard(p, 1)
        assertEquals("", AppState.latest)
        assertEquals(listOf("${c.base}a.txt", "CATEGORY"), open<PlaylistsActivity>(clickCard(p, 1)).extras)
    }

    @Test
    fun backgroundNeedsFullEditionThenIsAppliedStoredLoggedAndConfirmed() {
        val p = openPlaylists()
        // Menu item 2 loads backgrounds.txt into a list. The helper picks Orange and confirms,
        // then idles so the dialog's handlers run.
        fun apply(): AlertDialog {
            shadowOf(p).clickMenuItem(2)
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            dialog().listView.performItemClick(null, 0, 0)
            val d = dialog()
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return d
        }
        // Without the full edition, confirming closes the dialog and opens the upgrade screen
        // instead.
        assertFalse(apply().isShowing)
        open<UpgradeActivity>(next(p))
        // The concatenation is empty only when both the stored and the global background are
        // empty, so nothing was saved.
        assertEquals("", SettingsStore(p).background + AppState.backgroundImage)
        AppState.isFullEdition = true
        assertFalse(apply().isShowing)
        // With the full edition the chosen URL is stored, mirrored into AppState and logged under
        // tag App. A confirmation dialog follows, and the image is then fetched into the bg view.
        assertEquals("${c.base}o.png", SettingsStore(p).background)
        assertEquals(SettingsStore(p).background, AppState.backgroundImage)
        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg.contains("BACKGROUND IMAGE") })
        assertEquals("Background Applied", title(dialog()))
        idleUntil { p.binding!!.bg.background is BitmapDrawable }
        assertTrue(p.binding!!.bg.background is BitmapDrawable)
    }

    @Test
    fun searchListsTheVideosByTitleAndAPickOpensIt() {
        val p = openPlaylists()
        c.files["a.txt"] = "VIDEO|Other|v3|p|2024-01-01|x|F"
        AppState.playlistMode = false
        open<PlaylistsActivity>(clickCard(p, 1))
        // Opening Async replaces AppState.videos with the single video from a.txt.
        idleUntil { AppState.videos?.size == 1 }
        // Resuming the first screen is expected to bring back its own two videos, which the search
        // below lists.
        screen.pause().resume()
        fun search(): ListView {
            shadowOf(p).clickMenuItem(1)
            assertEquals("Search by Title", title(dialog()))
            // The search dialog's custom view holds a group whose second child is the result list.
            return (dialog().findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ViewGroup).getChildAt(1) as ListView
        }
        val list = search()
        assertEquals(listOf("Serde intro", "Tokio"), (0 until list.count).map { list.adapter.getItem(it) })
        list.performItemClick(null, 1, 1)
        // A pick opens the video screen with its title and id, and narrows filteredItems to that
        // video.
        assertEquals(listOf("Tokio", "v2"), open<VideosActivity>(next(p)).extras)
        assertEquals(listOf("Tokio"), AppState.filteredItems.map { it.title })
        AppState.videos = null
        // With no videos loaded, the search list is empty rather than failing.
        assertEquals(0, search().count)
    }

    @Test
    fun aBookmarkedChannelIsAFavouriteThatOpensAndReloadsInTheBackground() {
        val p = openPlaylists()
        // Bookmarking twice still leaves "Rust" stored once, as the categories check below shows.
        repeat(2) { shadowOf(p).clickMenuItem(3) }
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast())
        AppState.isFullEdition = true
        // Without the full edition the favourites card only shows a message, so the flag is set
        // first.
        val favourites = open<ListingActivity>(clickCard(front, 1))
        assertEquals(listOf("Rust"), SettingsStore(p).categories!!.map { it.name })
        assertEquals(listOf("${c.base}p.txt", "CATEGORY"), favourites.extrasOf(clickCard(favourites, 0)))
        shadowOf(favourites).clickMenuItem(2)
        dialog().listView.performItemClick(null, 0, 0)
        assertEquals(listOf("${c.base}p.txt", "CATEGORY"), favourites.extrasOf(next(favourites)))
        // The front's Rust card is clicked again after p.txt changes. Its list is expected to be
        // fetched again in the background, so cache["rust"] ends with the one new line.
        c.files["p.txt"] = "CATEGORY|New|x"
        clickCard(front, 0)
        idleUntil { AppState.cache["rust"]?.size == 1 }
        assertEquals(1, AppState.cache["rust"]!!.size)
    }
}
