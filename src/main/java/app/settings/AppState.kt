/*
 * Process-wide mutable state that screens read and write directly instead of passing values to
 * each other. Nothing here is persisted, so every value is back at its default in a new process.
 */
package app.settings

import app.base.BaseActivity.CardModel
import app.model.Item
import model.Category

/** What the screens share while the app runs. */
object AppState {
    /** The full edition, set only by a paid purchase. */
    @JvmField var isFullEdition = false
    /** Manual activation, set only by a code that the licence server accepts. */
    @JvmField var isActivated = false
    const val DEFAULT_DIALOG_COLOR = "#FF263238"
    /** The colour of the message screen. */
    @JvmField var dialogColor = DEFAULT_DIALOG_COLOR
    @JvmField var gridColorsFlag = false
    @JvmField var backgroundImage = ""
    @JvmField var currentChannel: CardModel? = null
    @JvmField var selectedCard: CardModel? = null
    @JvmField var items = ArrayList<Any>()
    @JvmField var query = ""
    /** Lists already fetched, by card id. */
    @JvmField val cache = HashMap<String, List<Any>>()
    @JvmField var reload = false
    @JvmField var lastListUrl = ""
    @JvmField var favorites: List<Category>? = null
    @JvmField var favoriteIds = ArrayList<String>()
    /**
     * The depth of the channel screen being opened. FrontActivity resets it to 1 on resume,
     * FrontChannelActivity captures it when created and restores it on resume, and level 2 makes
     * that screen show categories.
     */
    @JvmField var level = 1
    @JvmField var parentCategory = ""
    @JvmField var selectedCategory = ""
    @JvmField var selectedType = ""
    @JvmField var currentSection = ""
    @JvmField var currentSource = ""
    @JvmField var currentMode = ""
    @JvmField var currentRoute = ""
    @JvmField var pendingRoute = ""
    /**
     * The videos handed to the videos screen; the pick handlers and FrontActivity replace it just
     * before they open that screen.
     */
    @JvmField var filteredItems = ArrayList<Item>()
    @JvmField var videos: ArrayList<Item>? = null
    @JvmField var playlistMode = false
    @JvmField var categories = ""
    @JvmField var latest = ""
}
