/*
 * DialogUtils keeps at most one progress dialog open, shown on BaseActivity.current, which only
 * hideLoading or a later showLoading closes. AppUtils opens an email chooser addressed to the
 * support address and sets a fade for the current screen change.
 */
package util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.base.BaseActivity
import app.settings.AppConstants
import mail.EmailMessage

/** The progress message shown while content is fetched. */
object DialogUtils {
    private var loading: AlertDialog? = null

    @JvmStatic fun showLoading(message: String) {
        // Any earlier dialog is closed first, so only one is ever tracked.
        hideLoading()
        // With no current activity nothing is shown and loading stays null.
        loading = BaseActivity.current?.let { AlertDialog.Builder(it).setMessage(message).setCancelable(false).show() }
    }

    @JvmStatic fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}

object AppUtils {
    /** Opens the email app with a message to the support address. */
    @JvmStatic fun sendEmail(activity: Activity, email: EmailMessage) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConstants.supportEmail))
            .putExtra(Intent.EXTRA_SUBJECT, email.subject).putExtra(Intent.EXTRA_TEXT, email.body ?: "")
        // The chooser is titled with the subject, and its result returns with the message's
        // request code.
        activity.startActivityForResult(Intent.createChooser(intent, email.subject), email.requestCode)
    }

    /** The transition of a screen that was just started. */
    @JvmStatic fun fadeTransition(activity: Activity) = activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}
