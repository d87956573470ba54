/*
 * When a playlist is picked, records the channel as current and keeps in AppState.filteredItems
 * only the videos with the picked playlist id. It then opens the videos screen with the channel
 * name and that playlist id.
 */
package app.ui.handlers

import app.base.BaseActivity
import app.model.Item
import app.settings.AppState
import info.camposha.rustlibraries.view.activities.VideosActivity

/** A playlist picked in the channel search: its videos open. */
class PlaylistPickHandler(private val activity: BaseActivity, private val videos: List<*>, private val channel: BaseActivity.CardModel) : (Item) -> Unit {
    override fun invoke(picked: Item) {
        AppState.currentChannel = channel
        AppState.filteredItems = videos.filterIsInstance<Item>().filterTo(ArrayList()) { it.playlistId == picked.playlistId }
        activity.openActivity(VideosActivity::class.java, arrayListOf(channel.name, picked.playlistId))
    }
}
