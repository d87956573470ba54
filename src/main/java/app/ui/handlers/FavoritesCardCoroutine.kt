/*
 * Reads the stored category list, then on the main thread hides the loading indicator. If the list
 * is null or empty it shows a favorites dialog; otherwise it puts the list in AppState.favorites
 * and opens ListingActivity with the card name.
 */
package app.ui.handlers

import app.base.BaseActivity
import model.Category
import app.settings.AppState
import app.settings.SettingsStore
import util.DialogUtils
import info.camposha.rustlibraries.R
import info.camposha.rustlibraries.view.activities.FrontActivity
import info.camposha.rustlibraries.view.activities.ListingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ─── Handler: Favorites card → dialog when there are none, else open the listing ─
suspend fun FrontActivity.handleFavoritesCard(card: BaseActivity.CardModel) {
    // This read happens before switching dispatchers, so it runs on whatever context the caller
    // uses.
    val list: List<Category>? = SettingsStore(this).categories

    withContext(Dispatchers.Main) {
        DialogUtils.hideLoading()
        // A null list and an empty list both lead to the dialog.
        if (list.isNullOrEmpty()) {
            showMessageDialog(
                "SUCCESS",
                "BACK",
                getString(R.string.favorites_header),
                getString(R.string.favorites_message_article),
                getString(R.string.go_back),
                "",
                AppState.dialogColor,
                R.drawable.star_gradient_orange
            )
        } else {
            // Set before openActivity, because only card.name is passed as an argument.
            AppState.favorites = list
            openActivity(ListingActivity::class.java, arrayListOf(card.name))
        }
    }
}
