/*
 * The launcher reads the server address and grid-colour setting at start, then loads the front
 * list and shows one card per CardModel. Every list arrives through showList, which keeps only the
 * list for the current listUrl. Picking a card leads to showCards: a list made only of videos
 * opens the videos pager, with the search aimed at those videos, and any other list opens as a
 * channel. The options menu offers the server menu, the grid-colour toggle and that search.
 */
package info.camposha.rustlibraries.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.core.ClickDispatcher
import app.model.Item
import app.settings.AppState
import app.settings.SettingsStore
import app.ui.handlers.CardClickListener
import app.ui.handlers.GridColorToggleListener
import app.ui.handlers.LoadRestartBlock
import app.ui.handlers.ModeDismissListener
import app.ui.handlers.SearchFilterAction
import dialog.Dialog
import info.camposha.rustlibraries.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import toolbar.ToolbarAction

/** The launcher: the front list's cards, the menu, the grid colours and the search over a channel's videos. */
class FrontActivity : BaseActivity() {
    @JvmField var baseUrl = ""
    /** The front list. */
    @JvmField var defaultUrl = ""
    /** The list that the screen shows. */
    var listUrl = ""
    val searchAction by lazy { ToolbarAction(getString(R.string.search)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cards)
        val store = SettingsStore(this)
        AppState.gridColorsFlag = store.gridColors
        baseUrl = store.baseUrl
        // The stored base url must end in a slash for this concatenation to work; the default base
        // url does.
        defaultUrl = baseUrl + "front.txt"
        load(defaultUrl)
    }

    /** Every channel opened from here starts at level 1, also after a reload that finished the deeper screens unresumed. */
    override fun onResume() {
        super.onResume()
        AppState.level = 1
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A RELOAD extra reloads whatever list is showing, which is not necessarily the front
        // list.
        if (intent.getBooleanExtra("RELOAD", false)) load(listUrl)
    }

    private fun load(url: String) = lifecycleScope.launch { LoadRestartBlock(this@FrontActivity, CardModel(url = url)).run() }

    override fun showList(url: String, list: ArrayList<*>, append: Boolean) {
        // Drops any list whose url is no longer listUrl, such as an earlier load that finished
        // late.
        if (url != listUrl) return
        if (!append) findViewById<ViewGroup>(R.id.cards).removeAllViews()
        list.filterIsInstance<CardModel>().forEach { card -> addCard(card, ::CardHolder) { CardClickListener(this, it, card) } }
    }

    /** The items of card [id] that were fetched before. */
    fun fetchCards(id: String): Result<List<Any>> = runCatching { AppState.cache.getValue(id) }

    /** Fetches the current channel's list and keeps it under [id]. */
    suspend fun loadCards(id: String, append: Boolean): Result<List<Any>> =
        downloadList(AppState.currentChannel!!.url, append)
            .map { list -> list.filterNotNull().also { AppState.cache[id] = it } }

    /** Videos open in the pager; any other list opens as the card's channel. */
    fun showCards(card: CardModel, items: List<Any>) {
        AppState.items = ArrayList(items)
        val videos = items.filterIsInstance<Item>()
        // The search action is pointed at this card's videos and their playlist ids before either
        // branch runs.
        searchAction.listener = SearchFilterAction(ArrayList(videos.map { it.playlistId }), videos, this, card)
        // Any entry that is not an Item sends the card to openChannel, so 5 entries with 4 videos
        // is not a video list. An empty list gives 0 < 0, which is false, so it opens the pager
        // with no videos.
        if (videos.size < items.size) return openChannel(card)
        AppState.currentMode = card.type
        AppState.filteredItems = ArrayList(videos)
        openActivity(VideosActivity::class.java, arrayListOf(card.title, card.type))
    }

    /**
     * Falls back to toString when the exception has no message, so the alert always has some text.
     */
    fun errorMessage(e: Throwable) = e.message ?: e.toString()

    /**
     * Either flag counts as the full edition. Only the free dialog gets an upgrade label; the full
     * one passes an empty second label.
     */
    fun showEditions() = if (AppState.isFullEdition || AppState.isActivated) {
        showMessageDialog("SUCCESS", "BACK", getString(R.string.full_edition), getString(R.string.full_edition_message), getString(R.string.ok), "", AppState.dialogColor, R.drawable.ok_thumbs_128)
    } else {
        showMessageDialog("SUCCESS", "BACK", getString(R.string.free_edition), getString(R.string.free_edition_message), getString(R.string.go_back), getString(R.string.upgrade), AppState.dialogColor, R.drawable.free_128)
    }

    /** The menu dialog over the server's menu list. */
    fun showMenu() = lifecycleScope.launch {
        // The menu is downloaded again each time it opens. Only CardModel entries become items,
        // and taps go to a ClickDispatcher for this activity.
        downloadList(baseUrl + "menu.txt")
            .onSuccess { Dialog(this@FrontActivity, getString(R.string.menu), it.filterIsInstance<CardModel>(), ClickDispatcher(this@FrontActivity)).show() }
            .onFailure { showAlert(getString(R.string.whoops), errorMessage(it)) }
    }

    /**
     * The toggle listener gets the flag's value at the moment the dialog opens, the same value the
     * message shows.
     */
    fun showGridColors(): AlertDialog = AlertDialog.Builder(this).setTitle(R.string.grid_colors)
        .setMessage(if (AppState.gridColorsFlag) R.string.grid_colors_enabled else R.string.grid_colors_disabled)
        .setPositiveButton(R.string.toggle, GridColorToggleListener(AppState.gridColorsFlag, Ref.ObjectRef(), this))
        .setNegativeButton(R.string.close, ModeDismissListener(0)).show()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item ids 1 to 3 must match the branches in onOptionsItemSelected.
        menu.add(0, 1, 0, R.string.menu)
        menu.add(0, 2, 0, R.string.grid_colors)
        menu.add(0, 3, 0, R.string.search)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> showMenu()
            2 -> showGridColors()
            3 -> searchAction.click()
        }
        return true
    }
}
