/*
 * One screen for four listings, chosen by the extras. These are the stored notes, redrawn whenever
 * the "notes" key changes; the FAQ downloaded from the server; the favourite categories from
 * AppState; or the current channel's markdown document. Rows are list_model views appended to the
 * cards container, and the options menu adds a note or opens the favourites dialog.
 */
package info.camposha.rustlibraries.view.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.base.DownloadMarkdownAction
import app.base.ReloadMarkdownAction
import app.core.ListingCallback
import app.settings.AppState
import app.settings.SettingsStore
import app.ui.handlers.EmptyBindingBlock
import app.ui.handlers.ListModelInflateFunction
import databinding.BindingScope
import dialog.Dialog
import info.camposha.rustlibraries.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import markdown.MarkdownSupport
import model.Category
import model.Entry
import okhttp3.OkHttpClient
import okhttp3.Request
import ui.NoteDialog

/** By its first extra: the notes (NOTE), the FAQ (FAQ), the favourites (one extra), else the document of the current card. */
class ListingActivity : BaseActivity() {
    /**
     * Evaluated on each use, and empty when there are no extras.
     */
    private val kind get() = extras.firstOrNull() ?: ""
    private var notes = ArrayList<Entry>()
    /**
     * SettingsStore stores notes under this key in the same "settings" file, so its writes trigger
     * a redraw. The listener is kept in a field because SharedPreferences holds listeners only
     * weakly.
     */
    private val notesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> if (key == "notes") showNotes() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cards)
        title = extras.lastOrNull()
        when {
            kind == "NOTE" -> {
                getSharedPreferences("settings", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(notesListener)
                showNotes()
            }
            kind == "FAQ" -> lifecycleScope.launch { downloadList(SettingsStore(this@ListingActivity).baseUrl + "faq.txt") }
            // NOTE and FAQ are checked first, so a single extra of any other value shows the
            // favourites.
            extras.size == 1 -> AppState.favorites.orEmpty().forEach { category -> addRow(category.name, category.url) { it.root.setOnClickListener { openCategory(category) } } }
            else -> showDocument(AppState.currentChannel!!)
        }
    }

    override fun showList(url: String, list: ArrayList<*>, append: Boolean) =
        list.filterIsInstance<Entry>().forEach { addRow(it.title, it.content, { EmptyBindingBlock.INSTANCE.invoke(it) }) }

    private fun addRow(title: String, content: String, bind: (BindingScope) -> Any?) {
        // The row is inflated without attaching, so its fields are filled before addView.
        val row = ListModelInflateFunction.instance.invoke(layoutInflater, findViewById(R.id.cards), false)
        row.title.text = title
        row.content.text = content
        bind(row)
        findViewById<ViewGroup>(R.id.cards).addView(row.root)
    }

    fun showNotes() {
        // The container is cleared before each redraw, so a change never leaves the notes listed
        // twice.
        findViewById<ViewGroup>(R.id.cards).removeAllViews()
        // notes is replaced on every redraw; each dialog receives the list that is current when it
        // opens.
        notes = SettingsStore(this).notes ?: ArrayList()
        notes.forEach { note -> addRow(note.title, note.content) { it.root.setOnClickListener { NoteDialog(this, note, notes).show() } } }
    }

    /** The device's copy of the card's document, fetched again when the server has a newer one. */
    private fun showDocument(card: CardModel) {
        documentView = TextView(this).apply { setPadding(32, 32, 32, 32) }
        findViewById<ViewGroup>(R.id.cards).addView(documentView)
        val file = documentFile(card)
        lifecycleScope.launch(Dispatchers.IO) {
            // With no local copy, the reload action fetches the document, and nothing is rendered
            // here.
            if (!file.exists()) return@launch ReloadMarkdownAction(this@ListingActivity, card.url, card).run()
            // The local copy is shown at once, before the server is asked for its modification
            // date.
            withContext(Dispatchers.Main) { MarkdownSupport.render(documentView, file.readText()) }
            // A failed request or a missing Last-Modified header gives 0, and
            // DownloadMarkdownAction receives that as the server date.
            val modified = runCatching {
                OkHttpClient().newCall(Request.Builder().url(card.url).head().build()).execute().use { it.headers.getDate("Last-Modified")!!.time }
            }.getOrDefault(0L)
            DownloadMarkdownAction(this@ListingActivity, file, modified, card, card.url).run()
        }
    }

    /** Opens a favourite category as a channel. */
    fun openCategory(category: Category) = openChannel(CardModel(category.type, category.name, category.url))

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (kind == "NOTE") menu.add(0, 1, 0, R.string.note)
        if (kind != "NOTE" && kind != "FAQ" && extras.size == 1) menu.add(0, 2, 0, R.string.favorites_header)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Item 1 exists only on the notes screen; any other id opens the favourites dialog.
        if (item.itemId == 1) NoteDialog(this, null, notes).show()
        else Dialog(this, getString(R.string.favorites_header), AppState.favorites.orEmpty(), ListingCallback(this)).show()
        return true
    }
}
