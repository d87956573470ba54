/*
 * Opens the videos screen for just the picked video: filteredItems becomes a one-item list, and
 * the screen gets the video's title and id.
 */
package app.ui.handlers

import app.base.BaseActivity
import app.model.Item
import app.settings.AppState
import info.camposha.rustlibraries.view.activities.VideosActivity

/** A video picked in a search: it opens. */
class VideoPickHandler(private val activity: BaseActivity) : (Item) -> Unit {
    override fun invoke(picked: Item) {
        AppState.filteredItems = arrayListOf(picked)
        activity.openActivity(VideosActivity::class.java, arrayListOf(picked.title, picked.videoId))
    }
}
