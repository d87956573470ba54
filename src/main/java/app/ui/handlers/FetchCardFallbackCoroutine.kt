/*
 * Follows the same path as handleFetchCard: items from fetchCards are shown at once, and an empty
 * list or a failed lookup shows the loading dialog, launches loadCards(id, true) in
 * lifecycleScope, and hides the dialog before showing the items or an alert. The one difference is
 * the background reload for cards in AppState.favoriteIds, which passes false as the second
 * argument of loadCards.
 */
package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.settings.AppState
import util.DialogUtils
import info.camposha.rustlibraries.R
import info.camposha.rustlibraries.view.activities.FrontActivity
import kotlinx.coroutines.launch

// ─── Handler: Card with id → look up its items, show them or load them ─────────
suspend fun FrontActivity.handleFetchCardFallback(card: BaseActivity.CardModel) {
    val cached = fetchCards(card.id)

    cached.onSuccess { items ->
        if (items.isNotEmpty()) {
            // Show the items found right away
            showCards(card, items)
            // If favorite, reload in the background
            if (AppState.favoriteIds.contains(card.id)) {
                // Passes false, while the empty and failure paths pass true; the result is
                // discarded and nothing is shown.
                lifecycleScope.launch { loadCards(card.id, false) }
            }
        } else {
            // Nothing found — load with progress
            DialogUtils.showLoading(getString(R.string.just_a_second_fetching_content))
            lifecycleScope.launch {
                loadCards(card.id, true)
                    .onSuccess { items ->
                        DialogUtils.hideLoading()
                        showCards(card, items)
                    }
                    .onFailure { e ->
                        DialogUtils.hideLoading()
                        BaseActivity.showAlert(getString(R.string.whoops), errorMessage(e))
                    }
            }
        }
    }

    cached.onFailure {
        // Lookup failed — load with progress
        DialogUtils.showLoading(getString(R.string.just_a_second_fetching_content))
        // Hiding the loading dialog in both branches keeps it from staying up after the load ends.
        lifecycleScope.launch {
            loadCards(card.id, true)
                .onSuccess { items ->
                    DialogUtils.hideLoading()
                    showCards(card, items)
                }
                .onFailure { e ->
                    DialogUtils.hideLoading()
                    BaseActivity.showAlert(getString(R.string.whoops), errorMessage(e))
                }
        }
    }
}
