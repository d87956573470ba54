/*
 * Gives every screen a shared base and runs the app's background jobs as small action classes with
 * a suspend run. A list download fetches text over HTTP, splits it into lines for ListParser and
 * hands the result to BaseActivity.onListDownloaded, which posts it to the screen's showList on
 * the main thread. Note actions read and write the notes list in SettingsStore and switch to the
 * main thread only to touch views and dialogs. Document actions compare a file's age with a remote
 * time, then refetch the text into the device copy and documentView. The static current field is
 * set in onCreate and onResume, so dialog code can show messages without holding a screen.
 */
package app.base

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.licence.LicenceClient
import dialog.DialogItem
import info.camposha.rustlibraries.App
import info.camposha.rustlibraries.view.activities.FrontActivity
import info.camposha.rustlibraries.view.activities.ListingActivity
import info.camposha.rustlibraries.view.activities.MessageActivity
import info.camposha.rustlibraries.view.activities.PlaylistsActivity
import widgets.SuperCard
import java.io.Serializable
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.kingja.supershapeview.view.SuperShapeEditText
import info.camposha.rustlibraries.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mail.EmailMessage
import markdown.MarkdownSupport
import model.Entry
import okhttp3.OkHttpClient
import okhttp3.Request
import parser.ListParser
import app.settings.AppState
import app.settings.SettingsStore
import ui.NoteDialog
import util.AppUtils
import java.io.File
import java.io.IOException
import java.util.Date

/**
 * Downloads a text list and parses it; execute blocks, so the caller picks the thread, and
 * downloadList uses IO.
 */
class DownloadListAction(private val url: String, private val activity: BaseActivity, private val append: Boolean) {
    suspend fun run(): Result<ArrayList<*>> {
        // The URL is recorded before the request, so AppState.lastListUrl names it even when the
        // fetch fails.
        AppState.lastListUrl = url
        val client = OkHttpClient()
        return try {
            val request = Request.Builder().url(url).build()
            // use closes the response whether parsing succeeds or throws.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // A non-success code, e.g. 404, becomes an IOException that the catch below
                    // turns into Result.failure.
                    throw IOException("Failed to Fetch Content: ${response.code}")
                }
                // A missing body counts as empty text, which splits into one empty line rather
                // than none.
                val content = response.body?.string() ?: ""
                val lines = ArrayList<String>()
                // Only \n is split on, so lines keep a trailing carriage return: "a\r\nb" gives
                // "a\r" and "b".
                for (line in content.split("\n")) {
                    lines.add(line)
                }
                val parsed = ListParser.parse(activity, lines)
                // The screen is notified before the result is returned, so showList runs even if
                // the caller ignores the Result.
                BaseActivity.onListDownloaded(activity, url, parsed, append)
                Result.success(parsed)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}

/**
 * Starts ReloadMarkdownAction in the screen's lifecycle scope when the stored document is older
 * than the remote time.
 */
class DownloadMarkdownAction(
    private val activity: BaseActivity,
    private val file: File,
    private val lastModified: Long,
    private val content: BaseActivity.CardModel,
    private val holder: String
) {
    suspend fun run() {
        // Categories ending in "libraries" are never checked or refetched.
        if (!content.category.endsWith("libraries")) {
            // Only holders starting with "http:" are compared; any other prefix, "https:"
            // included, is skipped.
            if (holder.startsWith("http:")) {
                // Check modified
                val deviceDate = Date(file.lastModified())
                val remoteDate = Date(lastModified)
                // A missing file has lastModified 0, so any positive remote time makes it look
                // older and triggers a reload.
                if (deviceDate.before(remoteDate)) {
                    // The reload is launched rather than awaited, so run returns at once, and it
                    // is cancelled with the screen's lifecycle.
                    activity.lifecycleScope.launch(Dispatchers.IO) { ReloadMarkdownAction(activity, holder, content).run() }
                }
            }
        }
    }
}

/**
 * Clears the note editor and closes its dialog after a delete has been stored; it touches views,
 * so it runs on the main thread.
 */
class DeleteNoteDoneAction(
    private val titleField: SuperShapeEditText,
    private val bodyField: SuperShapeEditText,
    private val titleImage: ImageView,
    private val bodyImage: ImageView,
    private val dialog: DialogInterface,
    private val activity: BaseActivity,
    private val entry: Entry
) {
    suspend fun run() {
        titleField.setText("")
        bodyField.setText("")
        titleImage.visibility = View.GONE
        bodyImage.visibility = View.GONE
        dialog.dismiss()
        val msg = "Successfully DELETED '${entry.title}'."
        NoteDialog.showMessage(activity, msg, 2)
    }
}

/**
 * Handles link taps in the activation page: one address opens an email draft, another opens a
 * dialog for typing a code.
 */
class ActivationWebClient(private val activity: BaseActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url == "https://app.example/email") {
            AppUtils.sendEmail(activity, EmailMessage("${activity.getString(R.string.activate_manually)} ${activity.getString(R.string.app_name)}", null, 12))
        } else if (url == "https://app.example/activate-manually") {
            val text = EditText(activity)
            // ActivateClickListener reads the typed code from text only when the positive button
            // is pressed.
            val dialog = AlertDialog.Builder(activity).setTitle(activity.getString(R.string.activate_manually)).setMessage(activity.getString(R.string.activate_enter_code)).setView(text)
                .setPositiveButton(activity.getString(R.string.activate), ActivateClickListener(text, activity))
                .setNegativeButton(activity.getString(R.string.close), null)
            val d = dialog.create()
            d.show()
        }
        // Returning true for every URL stops the WebView from loading any link itself, including
        // links matching neither case.
        return true
    }
}

/**
 * Writes a whole notes list back to SettingsStore, replacing what was stored.
 */
class RefreshNotesAction(private val activity: BaseActivity, private val notes: ArrayList<Entry>) {

    suspend fun run() {
        val store = settingsStore
        store.notes = notes
    }

    /**
     * Each read builds a new SettingsStore on the activity, so nothing is kept between runs.
     */
    private val settingsStore: SettingsStore
        private get() = SettingsStore(activity)
}


/**
 * Saves the editor's text as a new note when entry is null, or into the given entry otherwise.
 */
class CreateNoteAction(
    private val activity: BaseActivity,
    private val dialogModel: NoteDialog,
    private val entry: Entry?,
    private val titleField: SuperShapeEditText,
    private val bodyField: SuperShapeEditText
) {
    suspend fun run() {
        // The stored list is read on the caller's thread; views are touched only inside the Main
        // block.
        val list = SettingsStore(activity).notes
        withContext(Dispatchers.Main) {
            dialogModel.close()
            // An empty or missing stored list is replaced by a fresh ArrayList, so the add below
            // has a target.
            val notes = if (list.isNullOrEmpty()) ArrayList<Entry>() else list as ArrayList<Entry>
            when (entry) {
                null -> {
                    val note = Entry()
                    // An empty list gives "0"; else one more than the highest stored id, so ids never repeat.
                    val code = if (list.isNullOrEmpty()) "0" else "${list.maxOf { it.id.toIntOrNull() ?: 0 } + 1}"
                    // For stored ids "0", "3" and "x" the new code is "4", since "x" counts as 0.
                    with(note) {
                        id = code
                        title = titleField.getText().toString()
                        content = bodyField.getText().toString()
                    }
                    notes.add(note)
                }
                else -> {
                    val note = entry
                    with(note) {
                        title = titleField.getText().toString()
                        content = bodyField.getText().toString()
                    }
                    // Removing and re-inserting at the same index keeps the note's place; an entry
                    // not found by contains is left out of the list that is saved.
                    if (notes.contains(note)) {
                        val pos = notes.indexOf(note)
                        notes.remove(note)
                        notes.add(pos, note)
                    }
                }
            }
            // The save is launched on IO without waiting, so the success message can appear before
            // the write ends.
            activity.lifecycleScope.launch(Dispatchers.IO) { RefreshNotesAction(activity, notes).run() }
            // Only a new note clears the fields; an update keeps the text for further edits.
            val successText = if (entry == null) {
                titleField.setText("")
                bodyField.setText("")
                "Successfully CREATED note."
            } else "Successfully UPDATED note."
            NoteDialog.showMessage(activity, successText, 2)
        }
    }
}

/**
 * Removes entry from the stored notes and saves them, then tidies the editor on the main thread.
 */
class DeleteNoteAction(
    private val activity: BaseActivity,
    private var notes: ArrayList<Entry>,
    private val entry: Entry,
    private val titleField: SuperShapeEditText,
    private val bodyField: SuperShapeEditText,
    private val titleImage: ImageView,
    private val bodyImage: ImageView,
    private val dialog: DialogInterface,
) {
    suspend fun run() {
        // remove matches by equals and drops only the first match; if nothing matches, the list is
        // saved unchanged.
        val list = SettingsStore(activity).notes as ArrayList<Entry>
        // notes now refers to the same list, so the save below writes the list without entry.
        notes = list
        list.remove(entry)
        SettingsStore(activity).notes = notes
        withContext(Dispatchers.Main) {
            DeleteNoteDoneAction(titleField, bodyField, titleImage, bodyImage, dialog, activity, entry).run()
        }
    }
}

/**
 * Fetches a document's text from the address in title, stores it in the device copy and renders
 * it.
 */
class ReloadMarkdownAction(
    private val activity: BaseActivity,
    private val title: String,
    private val card: BaseActivity.CardModel
) {
    suspend fun run() {
        try {
            val plugins = MarkdownSupport.plugins
            val source = title
            val cardTitle = card.title
            val text = OkHttpClient().newCall(Request.Builder().url(source).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Failed to Fetch Content: ${response.code}")
                response.body!!.string()
            }
            // The text is written before rendering, so the next age check sees a fresh
            // lastModified.
            activity.documentFile(card).writeText(text)
            withContext(Dispatchers.Main) {
                // Setting the title and rendering need the main thread, and documentView must be
                // initialised by then.
                activity.title = cardTitle
                MarkdownSupport.render(activity.documentView, text, plugins)
            }
        } catch (ignored: Exception) {
        }
    }

}

/** Asks the licence server about the code typed into [text]; only an accepted code activates the app. */
class ActivateClickListener(private val text: EditText, private val activity: BaseActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // AppState.isActivated is set only when verify accepts; a refusal leaves it unchanged.
        if (LicenceClient.verify(text.text.toString())) {
            AppState.isActivated = true
            BaseActivity.showMessage(activity.getString(R.string.success), activity.getString(R.string.full_edition_message))
        } else {
            BaseActivity.showAlert(activity.getString(R.string.whoops), activity.getString(R.string.activation_refused))
        }
    }
}

/** The base of every screen: opening screens and messages, the cards and the shared dialogs. */
abstract class BaseActivity : AppCompatActivity() {
    /** The strings that the screen was opened with (openActivity). */
    val extras: ArrayList<String> get() = intent.getStringArrayListExtra(EXTRAS) ?: arrayListOf()
    /** The view that a document is rendered into (ListingActivity). */
    lateinit var documentView: TextView

    /**
     * onCreate and onResume both set current, so a screen that returns to the front becomes
     * showMessage's target again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = this
    }

    override fun onResume() {
        super.onResume()
        current = this
    }

    /**
     * The extras travel under the EXTRAS key and are read back through the extras property.
     */
    fun openActivity(target: Class<*>, extras: ArrayList<String>) =
        startActivity(Intent(this, target).putStringArrayListExtra(EXTRAS, extras))

    /**
     * MessageActivity receives the eight strings in this order, with image sent as its decimal
     * text.
     */
    fun showMessageDialog(type: String, action: String, title: String, message: String, positive: String, negative: String, color: String, image: Int) =
        openActivity(MessageActivity::class.java, arrayListOf(type, action, title, message, positive, negative, color, image.toString()))

    fun addShortcut() {
        val shortcut = ShortcutInfoCompat.Builder(this, "front").setShortLabel(getString(R.string.app_name))
            .setIcon(IconCompat.createWithResource(this, R.drawable.syntax_highlight_128))
            .setIntent(Intent(this, FrontActivity::class.java).setAction(Intent.ACTION_MAIN)).build()
        // The launcher may decline the pin, and the null callback means no result is reported
        // back.
        ShortcutManagerCompat.requestPinShortcut(this, shortcut, null)
    }

    /** Opens the channel's list on the playlists screen. */
    fun openChannel(card: CardModel) {
        // The channel's details go into shared AppState, and categories is reset to empty on each
        // open.
        AppState.currentChannel = card
        AppState.currentSource = card.url
        AppState.currentMode = card.type
        // Only a mode of exactly "playlist" turns playlistMode on.
        AppState.playlistMode = card.mode == "playlist"
        AppState.categories = ""
        openActivity(PlaylistsActivity::class.java, arrayListOf(AppState.currentSource, AppState.currentMode))
    }

    /** Opens a single entry: a document or any other item, on the listing screen. */
    fun openItem(card: CardModel) {
        AppState.currentChannel = card
        openActivity(ListingActivity::class.java, arrayListOf(card.type, card.title))
    }

    /**
     * handleCard opens every card the same way openItem does.
     */
    fun handleCard(card: CardModel) = openItem(card)

    fun logAppsView() = App.logEvent("apps_view", javaClass.simpleName, "OUR_APPS")

    /** The device's copy of a document. */
    fun documentFile(card: CardModel) = File(filesDir, card.id.replace(Regex("[^A-Za-z0-9._-]"), "_") + ".md")

    /** Fetches the list at [url] off the main thread; showList gets it too. */
    suspend fun downloadList(url: String, append: Boolean = false) = withContext(Dispatchers.IO) { DownloadListAction(url, this@BaseActivity, append).run() }

    /** Called on the main thread with each list that DownloadListAction fetched for this screen. */
    open fun showList(url: String, list: ArrayList<*>, append: Boolean) {}

    /** Adds one card to the screen's R.id.cards, coloured when grid colours are on. */
    fun <H : CardHolder> addCard(model: CardModel, holder: (View) -> H, listener: (H) -> View.OnClickListener) {
        // The layout must contain R.id.cards; the card is inflated against it without attaching,
        // then added at the end.
        val cards = findViewById<android.view.ViewGroup>(R.id.cards)
        val view = LayoutInflater.from(this).inflate(R.layout.card, cards, false)
        val h = holder(view)
        h.title.text = model.title
        h.icon.setImageResource(model.iconRes)
        // The colour is chosen when the card is added; changing gridColorsFlag later does not
        // recolour cards already shown.
        h.card.superManager.style.color = ContextCompat.getColor(this, if (AppState.gridColorsFlag) R.color.colorAccent else R.color.transparent)
        h.card.superManager.renderer.refresh()
        view.setOnClickListener(listener(h))
        cards.addView(view)
    }

    /** One entry of a list: a card on a screen, a menu entry or a channel. */
    class CardModel(
        @JvmField var type: String = "",
        @JvmField var title: String = "",
        @JvmField var url: String = "",
        @JvmField var category: String = "",
        @JvmField var id: String = url,
        @JvmField var mode: String = "",
        @JvmField var options: ArrayList<String> = ArrayList(),
        @JvmField var categories: String = "",
        @JvmField var iconRes: Int = R.drawable.ic_action_arrow_right
    ) : DialogItem, Serializable {
        /**
         * name and action copy title and type at construction and do not follow later changes to
         * them.
         */
        @JvmField var name = title
        @JvmField var action = type
        @JvmField val metadata = HashMap<String, String>()
        override fun toString() = title
    }

    open class CardHolder(view: View) {
        @JvmField val card: SuperCard = view.findViewById(R.id.card)
        @JvmField val icon: ImageView = view.findViewById(R.id.icon)
        @JvmField val title: TextView = view.findViewById(R.id.title)
    }

    /**
     * titleView is the same TextView as title.
     */
    class CardViewHolder(view: View) : CardHolder(view) {
        @JvmField val titleView: TextView = title
    }

    companion object {
        const val EXTRAS = "EXTRAS"
        /** The screen in front, for the messages that are shown without one. */
        @JvmStatic var current: BaseActivity? = null

        @JvmStatic fun showMessage(title: String, message: String) {
            // With no current screen, the message is dropped silently.
            current?.let { AlertDialog.Builder(it).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show() }
        }

        /**
         * showAlert shows the same plain dialog as showMessage.
         */
        @JvmStatic fun showAlert(title: String, message: String) = showMessage(title, message)

        @JvmStatic fun onListDownloaded(activity: BaseActivity, url: String, parsed: ArrayList<*>, append: Boolean) {
            // runOnUiThread lets DownloadListAction call this from an IO thread; on the main
            // thread it runs at once.
            activity.runOnUiThread { activity.showList(url, parsed, append) }
        }
    }
}
