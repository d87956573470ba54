/*
 * Builds the note dialog from the note layout. With an existing entry, the fields are filled in,
 * both images are shown and a Delete button is added; a new note offers only Save. Save runs
 * CreateNoteAction and Delete runs DeleteNoteAction, both launched on the IO dispatcher in the
 * activity's lifecycle scope, so their work runs off the main thread and stops with the activity.
 * The fields and images are public because those actions receive them.
 */
package ui

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.base.CreateNoteAction
import app.base.DeleteNoteAction
import com.kingja.supershapeview.view.SuperShapeEditText
import info.camposha.rustlibraries.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.Entry

/** Writes a new note, or edits or deletes [entry]. */
class NoteDialog(activity: BaseActivity, entry: Entry?, notes: ArrayList<Entry>) {
    private val view = LayoutInflater.from(activity).inflate(R.layout.note, null)
    val titleField: SuperShapeEditText = view.findViewById(R.id.note_title)
    val bodyField: SuperShapeEditText = view.findViewById(R.id.note_body)
    val titleImage: ImageView = view.findViewById(R.id.title_image)
    val bodyImage: ImageView = view.findViewById(R.id.body_image)
    private val dialog: AlertDialog

    init {
        entry?.let {
            titleField.setText(it.title)
            bodyField.setText(it.content)
            titleImage.visibility = View.VISIBLE
            bodyImage.visibility = View.VISIBLE
        }
        // The dialog is titled with the entry's title, or the Note string for a new note.
        val builder = AlertDialog.Builder(activity).setTitle(entry?.title ?: activity.getString(R.string.note)).setView(view)
            .setPositiveButton(R.string.save) { _, _ ->
                activity.lifecycleScope.launch(Dispatchers.IO) { CreateNoteAction(activity, this@NoteDialog, entry, titleField, bodyField).run() }
            }
        if (entry != null) builder.setNegativeButton(R.string.delete) { d: DialogInterface, _ ->
            activity.lifecycleScope.launch(Dispatchers.IO) { DeleteNoteAction(activity, notes, entry, titleField, bodyField, titleImage, bodyImage, d).run() }
        }
        // The dialog is created once, here, so show can be called again on the same instance.
        dialog = builder.create()
    }

    fun show() = dialog.show()

    fun close() = dialog.dismiss()

    companion object {
        /** A short message about a note; [length] 2 keeps it up longer. */
        @JvmStatic fun showMessage(activity: BaseActivity, message: String, length: Int) =
            Toast.makeText(activity, message, if (length >= 2) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
