package app.channel

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.*
import app.settings.AppState
import app.settings.SettingsStore
import info.camposha.rustlibraries.R
import info.camposha.rustlibraries.view.activities.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    private lateinit var c: Content

    /** From the start: a playlist-mode channel card opens the playlists screen. */
    private fun openPlaylists(): PlaylistsActivity {
        resetState()
        AppState.categories = ""
        AppState.backgroundImage = ""
        c = Content(mutableMapOf())
        c.files["front.txt"] = "CATEGORY|Rust|${c.base}p.txt|c|rust|playlist"
        c.files["p.txt"] = "CATEGORY|Serde|${c.base}s.txt|ser|s|||ser||2024-05-01\nCATEGORY|Async|${c.base}a.txt|async|a\n" +
            "VIDEO|Serde intro|v1|p|2024-05-01|ser|F\nVIDEO|Tokio|v2|p|2024-03-12|async|F"
        c.files["backgrounds.txt"] = "BACKGROUND|Orange|${c.base}o.png"
        c.files["o.png"] = "png"
        return open(clickCard(startFront(), 0))
    }

    private fun title(d: AlertDialog) = d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    fun channelCardReopensWithCategoriesInPlaylistModeElseOpensTheChannel() {
        val p = openPlaylists()
        val again = open<PlaylistsActivity>(clickCard(p, 0))
        assertEquals(listOf("${c.base}p.txt", "CATEGORY"), again.extras)
        assertEquals("ser" to "2024-05-01", AppState.categories to AppState.latest)
        assertEquals(1, again.findViewById<ViewGroup>(R.id.cards).childCount)
        AppState.playlistMode = true
        clickCard(p, 1)
        assertEquals("", AppState.latest)
        assertEquals(listOf("${c.base}a.txt", "CATEGORY"), open<PlaylistsActivity>(clickCard(p, 1)).extras)
    }

    @Test
    fun backgroundNeedsFullEditionThenIsAppliedStoredLoggedAndConfirmed() {
        val p = openPlaylists()
        fun apply(): AlertDialog {
            shadowOf(p).clickMenuItem(2)
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            dialog().listView.performItemClick(null, 0, 0)
            val d = dialog()
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return d
        }
        assertFalse(apply().isShowing)
        open<UpgradeActivity>(next(p))
        assertEquals("", SettingsStore(p).background + AppState.backgroundImage)
        AppState.isFullEdition = true
        assertFalse(apply().isShowing)
        assertEquals("${c.base}o.png", SettingsStore(p).background)
        assertEquals(SettingsStore(p).background, AppState.backgroundImage)
        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg.contains("BACKGROUND IMAGE") })
        assertEquals("Background Applied", title(dialog()))
        idleUntil { p.b!!.bg.background is BitmapDrawable }
        assertTrue(p.b!!.bg.background is BitmapDrawable)
    }

    @Test
    fun searchListsTheVideosByTitleAndAPickOpensIt() {
        val p = openPlaylists()
        fun search(): ListView {
            shadowOf(p).clickMenuItem(1)
            assertEquals("Search by Title", title(dialog()))
            return (dialog().findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ViewGroup).getChildAt(1) as ListView
        }
        val list = search()
        assertEquals(listOf("Serde intro", "Tokio"), (0 until list.count).map { list.adapter.getItem(it) })
        list.performItemClick(null, 1, 1)
        assertEquals(listOf("Tokio", "v2"), open<VideosActivity>(next(p)).extras)
        assertEquals(listOf("Tokio"), AppState.filteredItems.map { it.title })
        AppState.videos = null
        assertEquals(0, search().count)
    }
}
