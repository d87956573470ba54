/*
 * Shows a full-screen message built from a list of strings in the launching intent, and turns a
 * button tap into navigation. handleIntent fills the views and gives both buttons listeners that
 * share one holder of the action string. The companion functions, given the activity and that
 * holder, call act with the label at position 4 or 5 of the activity's extras. act chooses by
 * label, so one method serves both buttons, and most branches either start another screen or
 * finish this one.
 */
package info.camposha.rustlibraries.view.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.base.BaseActivity
import app.settings.AppState
import app.ui.handlers.DialogConfirmListener
import app.ui.handlers.MessageAltClickListener
import app.ui.handlers.MessageClickListener
import info.camposha.rustlibraries.R
import kotlin.jvm.internal.Ref
import mail.EmailMessage
import util.AppUtils

/**
 * What showMessageDialog passed: type, action, title, message, the two button labels, colour and image.
 * Each button does what its label says; "Yes" does the action (RESTART, RELOAD).
 */
class MessageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.message)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
        // The extra is required: without it the `!!` throws and the screen fails to start.
        // Position 1 is the action, 2 the title, 3 the text, 4 and 5 the button labels, 6 a colour
        // string for Color.parseColor (for example "#FF5722"), and 7 a drawable resource id
        // written as decimal text; position 0 is not read here.
        val message = intent.getStringArrayListExtra(EXTRAS)!!
        // One holder is handed to both button listeners, so both see the same action; act receives
        // its element cast to String.
        val action = Ref.ObjectRef<String>()
        action.element = message[1]
        title = message[2]
        findViewById<View>(R.id.root).setBackgroundColor(Color.parseColor(message[6]))
        findViewById<ImageView>(R.id.image).setImageResource(message[7].toInt())
        findViewById<TextView>(R.id.title).text = message[2]
        findViewById<TextView>(R.id.message).text = message[3]
        findViewById<Button>(R.id.positive).apply { text = message[4]; setOnClickListener(MessageClickListener(this@MessageActivity, action)) }
        findViewById<Button>(R.id.negative).apply {
            text = message[5]
            // An empty second label hides the button, so a one-button message passes "" at
            // position 5.
            visibility = if (message[5].isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener(MessageAltClickListener(this@MessageActivity, action))
        }
    }

    /**
     * The choice is made on the tapped button's label, not on which button it was, so a "Yes"
     * label on either button performs the action; any label not listed here, such as "No", just
     * closes the screen.
     */
    private fun act(label: String, action: String) {
        when (label) {
            getString(R.string.yes) -> when (action) {
                "RESTART" -> {
                    // FrontActivity starts in a fresh task, and finishAffinity closes this screen
                    // and the ones below it.
                    startActivity(Intent(this, FrontActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finishAffinity()
                }
                "RELOAD" -> {
                    // CLEAR_TOP with SINGLE_TOP brings an existing FrontActivity forward instead
                    // of stacking a new one, and the RELOAD extra asks it to reload.
                    startActivity(Intent(this, FrontActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("RELOAD", true))
                    finish()
                }
                else -> finish()
            }
            // Upgrade and activate both open UpgradeActivity, passing a mode string as its extras.
            getString(R.string.upgrade) -> openActivity(UpgradeActivity::class.java, arrayListOf("UPGRADE"))
            getString(R.string.activate) -> openActivity(UpgradeActivity::class.java, arrayListOf("ACTIVATE"))
            // The store links open a view intent and leave this screen open behind it.
            getString(R.string.here) -> view("market://details?id=$packageName")
            getString(R.string.at_gplay) -> view("https://play.google.com/store/apps/details?id=$packageName")
            getString(R.string.install_youtube) -> view("market://details?id=com.google.android.youtube")
            // The subject is this screen's title, which handleIntent set from position 2, and the
            // chooser reports back with request code 1.
            getString(R.string.contact_us_header), getString(R.string.request_app) -> AppUtils.sendEmail(this, EmailMessage(title.toString(), null, 1))
            getString(R.string.change_app_theme) -> openActivity(SettingsActivity::class.java, arrayListOf("APP_THEME"))
            getString(R.string.restore_default_theme) -> {
                // Only the dialog colour is reset before the screen closes.
                AppState.dialogColor = AppState.DEFAULT_DIALOG_COLOR
                finish()
            }
            else -> finish()
        }
    }

    /** Opens [uri]; with no app for it, says so and shows the message again. */
    private fun view(uri: String) = try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    } catch (e: ActivityNotFoundException) {
        AlertDialog.Builder(this).setTitle(R.string.whoops).setMessage(uri).setPositiveButton(R.string.ok, DialogConfirmListener(this, 0)).show()
    }

    companion object {
        /**
         * Both companion functions cast the shared element to String, so a holder with any other
         * element throws ClassCastException.
         */
        @JvmStatic fun onPrimaryClick(activity: MessageActivity, action: Ref.ObjectRef<*>) = activity.act(activity.extras[4], action.element as String)

        @JvmStatic fun onSecondaryClick(activity: MessageActivity, action: Ref.ObjectRef<*>) = activity.act(activity.extras[5], action.element as String)
    }
}
