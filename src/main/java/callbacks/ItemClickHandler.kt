/*
 * Only mode 3 reacts: it makes the card the current channel at level 1, points currentSource at
 * the picked value's list file and opens the channel screen.
 */
package callbacks

import app.base.BaseActivity
import app.base.BaseActivity.CardModel
import app.settings.AppState
import info.camposha.rustlibraries.view.activities.FrontChannelActivity

/** A pick in a list; mode 3 opens the picked year's list of a videos card. */
class ItemClickHandler(private val activity: BaseActivity, private val mode: Int, private val card: CardModel) {
    fun onItemClick(position: Int, value: String) {
        if (mode != 3) return
        AppState.currentChannel = card
        AppState.currentMode = card.type
        AppState.level = 1
        // No separator is added, so card.url "lists/" with value "a" gives "lists/a.txt"; the url
        // must already end in one.
        AppState.currentSource = card.url + value + ".txt"
        activity.openActivity(FrontChannelActivity::class.java, arrayListOf(card.type, value))
    }
}
