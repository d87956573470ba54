/*
 * Shows a channel's cards, taken from AppState.cache by channel id or fetched from the URL in
 * extras[0], and keeps AppState.videos pointing at this screen's videos so the shared search sees
 * them. A list delivered to showList is used only when it is for that URL. The menu opens search,
 * a picker of server backgrounds fetched from backgrounds.txt under the stored base URL, and a
 * bookmark that saves the channel both in SettingsStore and in AppState.favoriteIds.
 */
package info.camposha.rustlibraries.view.activities

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.databinding.PlaylistsBinding
import app.model.Item
import app.settings.AppState
import app.settings.SettingsStore
import app.ui.handlers.BackgroundApplyListener
import app.ui.handlers.ChannelCardClickListener
import app.ui.handlers.DismissClickListener
import app.ui.handlers.ToolbarActionClickListener
import info.camposha.rustlibraries.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Category
import okhttp3.OkHttpClient
import okhttp3.Request

/** A channel's list: its cards (only the channel's categories, when set), search by title, the background picker and a bookmark. */
class PlaylistsActivity : BaseActivity() {
    /**
     * The binding is null until onCreate inflates it.
     */
    @JvmField var binding: PlaylistsBinding? = null
    /**
     * Each read copies AppState.videos into a new list, empty when it is null, so callers can
     * change the copy without touching shared state.
     */
    val searchItems get() = ArrayList(AppState.videos ?: emptyList())
    /** This screen's videos and channel, whatever a later screen left in AppState. */
    private var videos: ArrayList<Item>? = null
    private val channel = AppState.currentChannel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlaylistsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // A null current channel leaves the title null.
        title = AppState.currentChannel?.title
        loadBackground(binding!!.bg, SettingsStore(this).background)
        val cached = AppState.currentChannel?.let { AppState.cache[it.id] }
        // The cached list is used unless AppState.reload is set, in which case the list is fetched
        // again.
        if (cached != null && !AppState.reload) show(cached)
        else lifecycleScope.launch { downloadList(extras[0]) }
        // The reload flag is cleared here, so it forces only one fetch.
        AppState.reload = false
    }

    /** Back on this screen, its search lists its own videos again. */
    override fun onResume() {
        super.onResume()
        AppState.videos = videos
    }

    override fun showList(url: String, list: ArrayList<*>, append: Boolean) {
        // Lists for any other URL are ignored here, so only this channel's list fills the screen.
        if (url == extras[0]) show(list)
    }

    private fun show(list: List<*>) {
        // Only Item entries become this screen's videos; the cards in the same list are handled
        // below.
        videos = ArrayList(list.filterIsInstance<Item>())
        AppState.videos = videos
        // AppState.categories is comma-separated text: " news, ,music" gives ["news", "music"],
        // and a blank value gives an empty list, which lets every card through.
        val categories = AppState.categories.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        list.filterIsInstance<CardModel>().filter { categories.isEmpty() || it.category in categories }
            .forEach { card -> addCard(card, ::CardViewHolder) { ChannelCardClickListener(this, it, card) } }
    }

    /** Shows the image at [url] behind the screen. */
    fun loadBackground(layout: View, url: String) {
        // An empty URL leaves the current background in place.
        if (url.isEmpty()) return
        lifecycleScope.launch {
            val bytes = withContext(Dispatchers.IO) {
                // The request runs on the IO dispatcher; any failure, including a missing body,
                // becomes null through runCatching, and the coroutine returns without changing the
                // background.
                runCatching { OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() } }
            }.getOrNull() ?: return@launch
            // decodeByteArray gives null for bytes it cannot decode, which leaves the background
            // unchanged.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { layout.background = BitmapDrawable(resources, it) }
        }
    }

    /** Refreshes the menu, whose background entry is checked once one is applied. */
    fun refreshMenu() = invalidateOptionsMenu()

    /** The server's backgrounds; a pick asks to apply it. */
    fun showBackgrounds() = lifecycleScope.launch {
        // A failed download gives an empty list, and so a dialog with no choices.
        val list = downloadList(SettingsStore(this@PlaylistsActivity).baseUrl + "backgrounds.txt")
        val backgrounds = list.getOrNull().orEmpty().filterIsInstance<CardModel>()
        // The index `which` points into backgrounds because the titles are listed in the same
        // order.
        AlertDialog.Builder(this@PlaylistsActivity).setTitle(R.string.background).setItems(backgrounds.map { it.title }.toTypedArray()) { _, which ->
            AlertDialog.Builder(this@PlaylistsActivity).setTitle(backgrounds[which].title)
                .setPositiveButton(R.string.ok, BackgroundApplyListener(backgrounds[which].url, this@PlaylistsActivity, lifecycleScope))
                .setNegativeButton(R.string.close, DismissClickListener(0)).show()
        }.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 1, 0, R.string.search)
        // The background entry is checked while AppState.backgroundImage is not empty; refreshMenu
        // rebuilds the menu so that a change shows.
        menu.add(0, 2, 0, R.string.background).setCheckable(true).isChecked = AppState.backgroundImage.isNotEmpty()
        menu.add(0, 3, 0, R.string.bookmark)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Menu id 1 hands off to the toolbar listener in mode 0.
            1 -> ToolbarActionClickListener(this, 0).onClick(null)
            2 -> showBackgrounds()
            3 -> bookmark()
        }
        // Every item counts as handled, including unknown ids.
        return true
    }

    /** Adds the channel shown to the favourites, once. */
    fun bookmark() {
        // Without a channel nothing is saved and no toast appears.
        val card = channel ?: return
        val store = SettingsStore(this)
        val categories = store.categories ?: ArrayList()
        // Duplicates are found by URL; the saved list is written back only when a category is
        // added, starting from an empty list when none is stored.
        if (categories.none { it.url == card.url }) store.categories = categories.apply { add(Category(card.title, card.url, card.type)) }
        if (card.id !in AppState.favoriteIds) AppState.favoriteIds.add(card.id)
        // The toast appears even when the channel was already saved.
        Toast.makeText(this, R.string.bookmark_added, Toast.LENGTH_SHORT).show()
    }
}
