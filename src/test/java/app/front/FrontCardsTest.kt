/*
 * Checks what each front-screen card type does when clicked, against a fresh local content server.
 * ServedFront resets AppState and fills the server with the front list, replacing {base} with the
 * server address, before the front screen starts. It then waits until cards appear. Tests find
 * cards by the type held in each card's CardClickListener, click them, and read the launched
 * screen through started, shown and opened. Dialog helpers read the title and list options of the
 * latest AlertDialog.
 */
package app.front

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.content.pm.ShortcutManager
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.Content
import app.idleUntil
import app.nextStarted
import app.resetState
import app.settings.AppState
import app.startFront
import app.ui.handlers.CardClickListener
import info.camposha.rustlibraries.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A front screen over [lines] ("TYPE|title|url|…", "{base}" for the server), served with [files]. */
class ServedFront(lines: String, vararg files: Pair<String, String>) {
    val content = Content(mutableMapOf())
    init {
        resetState()
        // The files must be in place before screen below starts, since the front fetches front.txt
        // as soon as it is set up.
        content.files += files.map { (k, v) -> k to v.replace("{base}", content.base) } + ("front.txt" to lines.replace("{base}", content.base))
    }
    val screen = startFront()
    val cards: ViewGroup = screen.findViewById(R.id.cards)
    init { idleUntil { cards.childCount > 0 } }

    fun types() = (0 until cards.childCount).map { listener(it).channel.type }
    /**
     * Every card is expected to carry a CardClickListener. The cast throws otherwise.
     */
    private fun listener(i: Int) = shadowOf(cards.getChildAt(i)).onClickListener as CardClickListener
    /**
     * Clicks the first card of that type.
     */
    fun click(type: String) = cards.getChildAt(types().indexOf(type)).performClick()

    /** What the screen opened next, waiting for the IO threads. */
    fun started(): Intent? {
        var next: Intent? = null
        // Returns null after about five seconds if nothing opened. The close option of the AI
        // chooser relies on this.
        idleUntil { screen.nextStarted()?.also { next = it } != null }
        return next
    }
    /** The screen that the card of [type] opened, and its extras. */
    fun opened(type: String) = click(type).let { started().shown() }
}

/** The short class name of the screen and its extras. */
private fun Intent?.shown() = this?.component?.shortClassName?.substringAfterLast('.') to this?.getStringArrayListExtra("EXTRAS")
private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog
/**
 * With no title view, the nullable text turns into the string "null".
 */
private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString()
private fun AlertDialog.options() = (0 until listView.adapter.count).map { listView.adapter.getItem(it).toString() }

@RunWith(RobolectricTestRunner::class)
class FrontCardsTest {
    @Test
    fun screenCardsOpenTheirScreenWithTheirType() {
        val screens = mapOf("SETTINGS" to "SettingsActivity", "ANIMATIONS" to "AnimationsActivity", "NOTE" to "ListingActivity",
            "FAQ" to "ListingActivity", "UPGRADE" to "UpgradeActivity", "ADS_BLOCKED" to "UpgradeAdBlockerActivity")
        // Each card's title equals its type. mapOf keeps insertion order, so card 0 is SETTINGS
        // and COMPILER comes last.
        val f = ServedFront((screens.keys + "COMPILER").joinToString("\n") { "$it|$it" })
        AppState.query = "old"
        for ((type, screen) in screens) assertEquals(screen to listOf(type), f.opened(type))
        // Opening screen cards clears the search query left from before.
        assertEquals("", AppState.query)
        assertEquals(Typeface.ITALIC, f.cards.getChildAt(0).findViewById<TextView>(R.id.title).typeface.style)
        // The compiler card shows a message unless the app is activated or the full edition is
        // set.
        assertEquals("MessageActivity", f.opened("COMPILER").first)
        AppState.isActivated = true
        assertEquals("CompilerActivity" to listOf("COMPILER"), f.opened("COMPILER"))
        AppState.isActivated = false
        AppState.isFullEdition = true
        assertEquals("CompilerActivity", f.opened("COMPILER").first)
    }

    @Test
    fun messageCardsShowTheirMessage() {
        val f = ServedFront("RATE|Rate\nRESTART|Restart")
        val image = R.drawable.star_gradient_orange.toString()
        assertEquals("MessageActivity" to listOf("SUCCESS", "BACK", "Rate Us", f.screen.getString(R.string.rate_us_choose), "Here", "At Google Play", AppState.dialogColor, image), f.opened("RATE"))
        // RESTART builds the same message extras as RATE, with its title, button labels and other
        // parts at the same indices.
        assertEquals(listOf("RESTART", "Restart", "Yes", "No"), f.opened("RESTART").second!!.let { listOf(it[1], it[2], it[4], it[5]) })
    }

    @Test
    fun shortcutStoreAndExit() {
        val f = ServedFront("SHORTCUT|Pin\nOUR_APPS|Apps\nEXIT|Exit")
        f.click("SHORTCUT")
        val pinned = f.screen.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(listOf("front"), pinned.map { it.id })
        f.click("OUR_APPS")
        assertEquals("market://search?q=pub:Example Publisher", f.started()!!.data.toString())
        // After this flag, an intent no activity resolves throws. The market link fails, and
        // OUR_APPS falls back to the web store address registered below.
        shadowOf(f.screen.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example Publisher"))
        shadowOf(f.screen.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply { activityInfo = ActivityInfo() })
        f.click("OUR_APPS")
        assertEquals(web.data, f.started()!!.data)
        f.click("EXIT")
        assertTrue(f.screen.isFinishing)
    }

    @Test
    fun aiChooserOpensTheAssistantAndCloseNothing() {
        val f = ServedFront("AI|Ask AI")
        f.click("AI")
        assertEquals(listOf("1. Chat Assistant", "2. Code Assistant", "Close"), latestDialog().options())
        // Option 1 passes "code" as the mode. Option 2, Close, starts nothing.
        shadowOf(latestDialog().listView).performItemClick(1)
        assertEquals("AIActivity" to listOf("Ask AI", "code"), f.started().shown())
        f.click("AI")
        shadowOf(latestDialog().listView).performItemClick(2)
        assertNull(f.started())
    }

    @Test
    fun videosCardPicksAYear() {
        val f = ServedFront("VIDEOS_TWO|By Year|{base}videos/two/|v|two||2024,2023")
        f.click("VIDEOS_TWO")
        val picker = latestDialog()
        assertEquals("Choose a Year", picker.title())
        assertEquals(listOf("2024", "2023"), picker.options())
        shadowOf(picker.listView).performItemClick(1)
        assertEquals("FrontChannelActivity" to listOf("VIDEOS_TWO", "2023"), f.started().shown())
        // The source is the card URL, then the year, then ".txt": videos/two/ plus 2023 gives
        // videos/two/2023.txt.
        assertEquals(f.content.base + "videos/two/2023.txt", AppState.currentSource)
    }

    @Test
    fun bookmarkSaysThereAreNoFavourites() {
        val f = ServedFront("BOOKMARK|Favorites")
        assertEquals("MessageActivity", f.opened("BOOKMARK").first)
        AppState.isFullEdition = true
        assertEquals("Favorites", f.opened("BOOKMARK").second!![2])
    }

    @Test
    fun videoCategoryFetchesWithProgressThenShowsVideos() {
        val f = ServedFront("VIDEO_CATEGORY|Latest|{base}v.txt|v|latest\nVIDEO_CATEGORY|Gone|{base}none.txt|v|gone",
            "v.txt" to "VIDEO|Intro|vid1|pl1|2024-01-01|v|me")
        f.click("VIDEO_CATEGORY")
        // A progress dialog shows while the list downloads and closes once the video screen
        // starts.
        assertEquals("Just a second, fetching content…", latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(latestDialog().isShowing)
        assertEquals("VideosActivity" to listOf("Latest", "VIDEO_CATEGORY"), f.started().shown())
        assertFalse(latestDialog().isShowing)
        assertEquals("vid1", AppState.filteredItems[0].videoId)
        f.click("VIDEO_CATEGORY")
        // This reads without waiting, so the second click must start the screen at once, without a
        // new fetch.
        assertEquals("VideosActivity", f.screen.nextStarted().shown().first)
        // none.txt is not served, so the server answers 404 and a Whoops dialog appears.
        f.cards.getChildAt(1).performClick()
        idleUntil { latestDialog().title() == "Whoops" }
        assertEquals("Whoops", latestDialog().title())
    }

    @Test
    fun categoryOpensItsChannel() {
        val f = ServedFront("CATEGORY|Rust|rust|libraries|rust\nCATEGORY|Bg|{base}bg.txt|libraries|bg|bg", "playlists/p.txt" to "CATEGORY|Serde|{base}serde.txt")
        // A card whose URL field is not a full address opens base + playlists/p.txt.
        assertEquals("PlaylistsActivity" to listOf(f.content.base + "playlists/p.txt", "CATEGORY"), f.opened("CATEGORY"))
        f.cards.getChildAt(1).performClick()
        // The Bg card opens its own URL at once, without waiting.
        assertEquals("PlaylistsActivity" to listOf(f.content.base + "bg.txt", "CATEGORY"), f.screen.nextStarted().shown())
    }

    @Test
    fun otherTypesOpenAsItemsAndLibraryCardsLoadTheirList() {
        val f = ServedFront("ARTICLE|Intro|{base}intro.md\nLIBS_ONE|Libs|{base}libs.txt\nLIBS_TWO|Front", "libs.txt" to "NOTE|Notes\nLIBS_TWO|Back")
        assertEquals("ListingActivity" to listOf("ARTICLE", "Intro"), f.opened("ARTICLE"))
        f.click("LIBS_ONE")
        // LIBS_ONE replaces the front cards in place with the lines of libs.txt.
        idleUntil { f.types() == listOf("NOTE", "LIBS_TWO") }
        assertEquals(listOf("NOTE", "LIBS_TWO"), f.types())
        f.content.files["front.txt"] = "FAQ|FAQ"
        // LIBS_TWO has no URL, so the screen fetches front.txt again and shows the changed
        // content.
        f.click("LIBS_TWO")
        idleUntil { f.types() == listOf("FAQ") }
        assertEquals(listOf("FAQ"), f.types())
    }
}
