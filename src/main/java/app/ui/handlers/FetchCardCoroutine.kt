/*
 * Gets a card's items with fetchCards and shows them at once when there are any. For a card whose
 * id is in AppState.favoriteIds, it also starts loadCards(id, true) in lifecycleScope and discards
 * that result. An empty list or a failed lookup instead shows the loading dialog and launches
 * loadCards, which hides the dialog on either outcome and then shows the items or an alert. The
 * launched work is tied to the activity lifecycle and outlives this call.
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
suspend fun FrontActivity.handleFetchCard(card: BaseActivity.CardModel) {
    val cached   = fetchCards(card.id)

    cached.onSuccess { items ->
        if (items.isNotEmpty()) {
            // Show the items found right away
            showCards(card, items)
            // If favorite, reload in the background
            if (AppState.favoriteIds.contains(card.id)) {
                // There is no dialog and no showCards here, so this call does not display the
                // reloaded items.
                lifecycleScope.launch { loadCards(card.id, true) }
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
