/*
 * Small handlers used by the front and videos screens: one loads a card's list, one records a
 * picked year, and one returns the videos pager to its first page.
 */
package app.ui.handlers

import android.view.View
import app.base.BaseActivity
import app.settings.AppState
import info.camposha.rustlibraries.R
import info.camposha.rustlibraries.view.activities.FrontActivity
import info.camposha.rustlibraries.view.activities.VideosActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a card's list onto the front screen in place of the one shown; a failure shows the alert. */
class LoadRestartBlock(private val activity: FrontActivity, private val card: BaseActivity.CardModel) {
    suspend fun run() {
        // listUrl is set before the download starts, so FrontActivity.showList, which drops lists
        // for any other url, accepts this one.
        activity.listUrl = card.url
        activity.downloadList(card.url).onFailure {
            // withContext(Dispatchers.Main) shows the alert on the main thread, whichever
            // dispatcher the failure arrives on.
            withContext(Dispatchers.Main) { BaseActivity.showAlert(activity.getString(R.string.whoops), activity.errorMessage(it)) }
        }
    }
}

/** A year picked on the year picker becomes the current section. */
class YearPickerListener(private val activity: FrontActivity) {
    fun onYearPicked(year: String) {
        AppState.currentSection = year
    }
}

/** The home tab: back to the first page. */
class VideosPageCallback(private val activity: VideosActivity) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        activity.binding?.pager?.currentItem = 0
        return false
    }
}
