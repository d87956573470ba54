/*
 * Drives channel and video screens end to end against a Content server. It starts at the front
 * screen, follows cards and dialogs, and checks both the launched intents and the global AppState.
 * The helpers chain together: clickCard waits for card n, clicks it and hands the launched intent
 * to next. open then checks the target class and builds that activity from the same intent, so
 * each step feeds the next screen.
 */
package app.channel

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.*
import app.base.BaseActivity
import app.settings.AppState
import app.ui.handlers.VideoPositionSelector
import info.camposha.rustlibraries.R
import info.camposha.rustlibraries.view.activities.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The screen that [a] opens next, once its IO is done. */
fun next(a: BaseActivity): Intent {
    var i: Intent? = null
    // The captured intent is consumed by nextStarted. If nothing starts within about five seconds,
    // the !! below throws.
    idleUntil { a.nextStarted().also { i = it } != null }
    return i!!
}

/** Clicks card [n] of [a] once it is shown; gives what opened. */
fun clickCard(a: BaseActivity, n: Int): Intent {
    val cards = a.findViewById<ViewGroup>(R.id.cards)
    // Card n exists only once childCount exceeds n. For example, card 2 needs three children.
    idleUntil { cards.childCount > n }
    cards.getChildAt(n).performClick()
    return next(a)
}

inline fun <reified T : BaseActivity> open(i: Intent): T {
    // Fails fast when a click opened a different screen than the caller expects.
    assertEquals(T::class.java.name, i.component!!.className)
    return Robolectric.buildActivity(T::class.java, i).setup().get()
}

fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

@RunWith(RobolectricTestRunner::class)
class ChannelVideosTest {
    @Test
    fun yearPickShowsChannelCardsThenLevelTwoThenVideos() {
        resetState()
        val c = Content(mutableMapOf())
        // The card's last field lists the years 2024 and 2023. Picking item 0 in the year dialog
        // loads y/2024.txt.
        c.files["front.txt"] = "VIDEOS_TWO|Videos|${c.base}y/|v|two||2024,2023"
        c.files["menu.txt"] = "VIDEOS_TWO|Menu|${c.base}m.txt"
        c.files["m.txt"] = "UPGRADE|Up"
        // The VIDEO lines add no cards, so the channel shows UPGRADE, ARTICLE and CATEGORY as
        // cards 0, 1 and 2. The "Ser,None" field makes the Libs card open a second channel level
        // with one card per name.
        c.files["y/2024.txt"] = "UPGRADE|Up\nARTICLE|Art|${c.base}a.txt\nCATEGORY|Libs|${c.base}l.txt|libs|l|||Ser,None\n" +
            "VIDEO|A|a|p|2024-05-01|Ser|F\nVIDEO|B|b|p|2024-03-12|Async|F"
        val frontScreen = Robolectric.buildActivity(FrontActivity::class.java).setup()
        val front = frontScreen.get()
        idleUntil { front.findViewById<ViewGroup>(R.id.cards).childCount > 0 }
        front.findViewById<ViewGroup>(R.id.cards).getChildAt(0).performClick()
        dialog().listView.performItemClick(null, 0, 0)
        val back = Robolectric.buildActivity(FrontChannelActivity::class.java, next(front)).setup()
        val ch = back.get()
        open<UpgradeActivity>(clickCard(ch, 0))
        val level2 = open<FrontChannelActivity>(clickCard(ch, 2))
        assertEquals(2, AppState.level)
        val v = open<VideosActivity>(clickCard(level2, 0))
        // Level-two card 0 keeps only videos whose category is Ser, which leaves A. Card 1, None,
        // matches no video.
        assertEquals(listOf("A"), AppState.filteredItems.map { it.title })
        assertEquals(listOf("2024", "CATEGORY"), v.extras)
        assertEquals(listOf("Latest", "May 1, 2024"), v.titles)
        open<VideosActivity>(clickCard(level2, 1))
        assertTrue(AppState.filteredItems.isEmpty())
        assertEquals(listOf("${c.base}a.txt", "ARTICLE"), open<PlaylistsActivity>(clickCard(ch, 1)).extras)
        frontScreen.pause().resume()
        // The menu path loads m.txt through another channel screen. This changes
        // AppState.currentSource and the level in between.
        shadowOf(front).clickMenuItem(1)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialog().listView.performItemClick(null, 0, 0)
        open<UpgradeActivity>(clickCard(open<FrontChannelActivity>(next(front)), 0))
        // Resuming the first channel screen is expected to restore level 1 and its own source,
        // y/2024.txt.
        back.pause().resume()
        assertEquals(1, AppState.level)
        assertEquals("${c.base}y/2024.txt", AppState.currentSource)
    }

    /** Opens a [type] card whose list is all videos, from the start. */
    private fun openVideos(type: String = "VIDEO_CATEGORY"): VideosActivity {
        resetState()
        val c = Content(mutableMapOf())
        c.files["front.txt"] = "$type|Vids|${c.base}v.txt|v|vid|||x"
        // Four videos on three distinct dates, with two sharing May 1, 2024. The pager therefore
        // has three pages, one per date.
        c.files["v.txt"] = "VIDEO|A|a|p|2023-11-20|c|F\nVIDEO|B|b|p|2024-03-12|c|F\nVIDEO|C|c|p|2024-05-01|c|F\nVIDEO|D|d|p|2024-05-01|c|F"
        return open(clickCard(startFront(), 0))
    }

    @Test
    fun drawerHasHomeYearGroupsDateEntriesAndTabsThatMoveThePager() {
        val v = openVideos()
        val menu = v.binding!!.menu
        val pager = v.binding!!.pager
        // After Home, the drawer groups short dates under their year (2024, then 2023). The
        // full-date entries follow, one per pager page.
        assertEquals(listOf("Home", "2024", "May 1", "Mar 12", "2023", "Nov 20", "May 1, 2024", "Mar 12, 2024", "Nov 20, 2023"),
            (0 until menu.childCount).map { (menu.getChildAt(it) as TextView).text.toString() })
        assertEquals(3, pager.adapter!!.count)
        // Child 5 is the Nov 20 entry under 2023, the third date, so position 2. The pager moves
        // only after a delay, which the 300 ms idle below lets pass.
        menu.getChildAt(5).performClick()
        assertEquals(2 to "Nov 20, 2023", v.selectedPosition to v.selectedTitle)
        assertEquals(0, pager.currentItem)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(2, pager.currentItem)
        // Home jumps to page 0 at once, with no delay.
        menu.getChildAt(0).performClick()
        assertEquals(0, pager.currentItem)
        menu.getChildAt(7).performClick()
        assertEquals(1 to "Mar 12, 2024", v.currentPage to v.currentTitle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(1, pager.currentItem)
        // A title with no page gives -1.
        VideoPositionSelector(v, "Jan 1, 2000").invoke(null)
        assertEquals(-1, v.selectedPosition)
        // A plain CATEGORY list starts its titles with "Latest", not a date.
        assertEquals("Latest", openVideos("CATEGORY").titles[0])
    }

    @Test
    fun reloadAnswerReturnsToFrontWithReload() {
        val v = openVideos()
        shadowOf(v).clickMenuItem(0)
        assertEquals("Reload", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val i = next(v)
        assertEquals(FrontActivity::class.java.name, i.component!!.className)
        // The reload path must close this screen and reopen the front. It passes RELOAD=true and
        // uses exactly FLAG_ACTIVITY_CLEAR_TOP as its only flag.
        assertTrue(v.isFinishing && i.getBooleanExtra("RELOAD", false) && i.flags == Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
