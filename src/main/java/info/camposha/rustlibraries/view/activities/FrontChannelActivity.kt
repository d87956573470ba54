/*
 * Shows one channel's list. It captures the level and source that are current when it is created,
 * downloads that source, and writes both back to AppState on resume, so values left by deeper
 * screens are undone. showList keeps the list's videos in items and adds cards: at level 2 it adds
 * one card per category named in the current channel's comma-separated list.
 */
package info.camposha.rustlibraries.view.activities

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.model.Item
import app.settings.AppState
import app.ui.handlers.CardClickListener
import info.camposha.rustlibraries.R
import kotlinx.coroutines.launch

/** A videos channel: level 1 shows its list's cards, level 2 the categories of the category picked there. */
class FrontChannelActivity : BaseActivity() {
    /** The channel's videos. */
    @JvmField val items = ArrayList<Item>()
    /**
     * This is read when the object is created, before onCreate, so it is the level set by the
     * screen that opened this one.
     */
    private val level = AppState.level
    private lateinit var source: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cards)
        title = extras.getOrElse(1) { "" }
        // The menu opens a channel with its type twice: its list is the menu card's.
        if (AppState.level == 1 && extras.getOrNull(0) == extras.getOrNull(1)) AppState.selectedCard?.let { AppState.currentSource = it.url }
        source = AppState.currentSource
        lifecycleScope.launch { downloadList(source) }
    }

    /** Back on this screen, its level and list are the current ones again. */
    override fun onResume() {
        super.onResume()
        AppState.level = level
        AppState.currentSource = source
    }

    override fun showList(url: String, list: ArrayList<*>, append: Boolean) {
        items.clear()
        items.addAll(list.filterIsInstance<Item>())
        val cards = if (AppState.level == 2) {
            val parent = AppState.currentChannel!!
            // For example, categories "a, b,,c" gives cards a, b and c; names are trimmed and
            // empty ones are dropped.
            parent.categories.split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { CardModel("CATEGORY", it, category = it, categories = parent.categories) }
        } else list.filterIsInstance<CardModel>()
        cards.forEach { card -> addCard(card, ::CardHolder) { CardClickListener(it, this, card) } }
    }
}
