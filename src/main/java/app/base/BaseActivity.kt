package app.base

import android.content.DialogInterface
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
 * Fetches a list, parses it line by line and hands the result to the activity. It returns a Result
 * and does not throw.
 */
class DownloadListAction(private val url: String, private val activity: BaseActivity, private val append: Boolean) {
    suspend fun run(): Result<ArrayList<*>> {
        // This is recorded before the request, so it holds the URL even when the fetch or parse
        // fails.
        AppState.lastListUrl = url
        val client = OkHttpClient()
        return try {
            val request = Request.Builder().url(url).build()
            // execute() blocks, so run() must be called off the main thread. use() closes the
            // response on every path.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // Any non-2xx status ends up as Result.failure through the catch below, the
                    // same as network, parse and callback errors.
                    throw IOException("Failed to Fetch Content: ${response.code}")
                }
                // A missing body is treated as empty, which gives one empty line to the parser.
                val content = response.body?.string() ?: ""
                val lines = ArrayList<String>()
                // Only "\n" is split on. With CRLF input each line keeps its trailing "\r", and a
                // final newline adds a trailing empty line.
                for (line in content.split("\n")) {
                    lines.add(line)
                }
                val parsed = ListParser.parse(activity, lines)
                BaseActivity.onListDownloaded(activity, url, parsed, append)
                Result.success(parsed)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}

class DownloadMarkdownAction(
    private val activity: BaseActivity,
    private val file: File,
    private val lastModified: Long,
    private val content: BaseActivity.CardModel,
    private val holder: String
) {
    suspend fun run() {
        // No reload for categories ending in "libraries". Only holders starting with "http:" are
        // checked, so an "https:" holder does not match.
        if (!content.category.endsWith("libraries")) {
            if (holder.startsWith("http:")) {
                // Check modified
                val deviceDate = Date(file.lastModified())
                val remoteDate = Date(lastModified)
                if (deviceDate.before(remoteDate)) {
                    activity.lifecycleScope.launch(Dispatchers.IO) { ReloadMarkdownAction(activity, holder, content).run() }
                }
            }
        }
    }
}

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

class ActivationWebClient(private val activity: BaseActivity) : WebViewClient() {
    /**
     * Returning true for every URL means this WebView never navigates itself. Only the two exact
     * URLs trigger an action.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url == "https://app.example/email") {
            AppUtils.sendEmail(activity, EmailMessage("${activity.getString(R.string.activate_manually)} ${activity.getString(R.string.app_name)}", null, 12))
        } else if (url == "https://app.example/activate-manually") {
            val text = EditText(activity)
            val dialog = AlertDialog.Builder(activity).setTitle(activity.getString(R.string.activate_manually)).setMessage(activity.getString(R.string.activate_enter_code)).setView(text)
                .setPositiveButton(activity.getString(R.string.activate), ActivateClickListener(text, activity))
                .setNegativeButton(activity.getString(R.string.close), null)
            val d = dialog.create()
            d.show()
        }
        return true
    }
}

class RefreshNotesAction(private val activity: BaseActivity, private val notes: ArrayList<Entry>) {

    suspend fun run() {
        val store = settingsStore
        store.notes = notes
    }

    private val settingsStore: SettingsStore
        private get() = SettingsStore(activity)
}


class CreateNoteAction(
    private val activity: BaseActivity,
    private val dialogModel: NoteDialog,
    private val entry: Entry?,
    private val titleField: SuperShapeEditText,
    private val bodyField: SuperShapeEditText
) {
    suspend fun run() {
        val list = SettingsStore(activity).tags
        withContext(Dispatchers.Main) {
            dialogModel.close()
            // Edits this stored list in place. An empty or null list starts a fresh one.
            val notes = if (list.isNullOrEmpty()) ArrayList<Entry>() else list as ArrayList<Entry>
            when (entry) {
                null -> {
                    val note = Entry()
                    // An empty list gives "0". With three stored notes the new id is "4".
                    val code = if (list.isNullOrEmpty()) "0" else "${list.size + 1}"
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
                    // Matching uses equals. Removing and re-adding at the same index keeps the
                    // note's position. A note that is not found is not added.
                    if (notes.contains(note)) {
                        val pos = notes.indexOf(note)
                        notes.remove(note)
                        notes.add(pos, note)
                    }
                }
            }
            activity.lifecycleScope.launch(Dispatchers.IO) { RefreshNotesAction(activity, notes).run() }
            // The fields are cleared only after a create, so an update leaves the edited text
            // visible.
            val successText = if (entry == null) {
                titleField.setText("")
                bodyField.setText("")
                "Successfully CREATED note."
            } else "Successfully UPDATED note."
            NoteDialog.showMessage(activity, successText, 2)
        }
    }
}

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
        val list = SettingsStore(activity).tags as ArrayList<Entry>
        notes = list
        list.remove(entry)
        SettingsStore(activity).notes = notes
        // The views are touched here, so the completion must run on the main thread.
        withContext(Dispatchers.Main) {
            DeleteNoteDoneAction(titleField, bodyField, titleImage, bodyImage, dialog, activity, entry).run()
        }
    }
}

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
        } catch (ignored: Exception) {
        }
    }

}
