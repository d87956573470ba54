/*
 * Runs FrontActivity under Robolectric against a local content server and prints what it shows. It
 * points the stored base URL at the server, waits for cards and prints each card's type and title.
 * With the card property set, it clicks the first card of that type and waits for either a started
 * screen or a showing dialog that can be cancelled. It then prints the message, screen or dialog
 * options, whether the app closed, and, if the list URL changed, the new cards.
 */
package app

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.settings.SettingsStore
import app.ui.handlers.CardClickListener
import info.camposha.rustlibraries.R
import info.camposha.rustlibraries.view.activities.MessageActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ContentServer
import java.io.File

/**
 * Starts the program: FrontActivity under Robolectric against the content stand-in (stubs/content on
 * port 8089), printing its cards; with -Dcard=TYPE it clicks that card and prints what followed.
 * Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner::class)
class StartFront {
    @Test
    fun start() {
        val server = ContentServer.start(File("stubs/content"), 8089)
        // The base URL is stored before FrontActivity starts, so its lists come from the local
        // server.
        SettingsStore(RuntimeEnvironment.getApplication()).baseUrl = "http://localhost:8089/"
        val front = startFront()
        val cards = front.findViewById<ViewGroup>(R.id.cards)
        idleUntil { cards.childCount > 0 }
        // Every card must have a CardClickListener, or the cast throws.
        val listeners = (0 until cards.childCount).map { shadowOf(cards.getChildAt(it)).onClickListener as CardClickListener }
        // Cards are numbered from 1, as in: card 1: TYPE "Title".
        listeners.forEachIndexed { i, l -> println("card ${i + 1}: ${l.channel.type} \"${l.channel.title}\"") }
        val type = System.getProperty("card")
        if (!type.isNullOrEmpty()) {
            // With no card of that type, error throws and the run fails.
            val chosen = listeners.firstOrNull { it.channel.type == type } ?: error("no card of type $type")
            println("clicked ${chosen.channel.type} \"${chosen.channel.title}\"")
            // The click goes to the chosen card's own view, found by its index.
            chosen.onClick(cards.getChildAt(listeners.indexOf(chosen)))
            idleUntil { front.nextStarted()?.also { report(front, it) } != null || ShadowDialog.getLatestDialog()?.let { it.isShowing && shadowOf(it).isCancelable } == true }
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { dialog ->
                println("dialog: " + dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text)
                // Only list dialogs have an adapter; each of its entries is printed as an option.
                dialog.listView?.adapter?.let { a -> (0 until a.count).forEach { println("  option: ${a.getItem(it)}") } }
            }
            if (front.isFinishing) println("the app closed")
            // When the click changed the list URL, the old first listener tells old cards from new
            // ones, so the wait ends when the first card's listener differs.
            if (front.listUrl != front.defaultUrl) {
                idleUntil { cards.childCount > 0 && shadowOf(cards.getChildAt(0)).onClickListener != listeners[0] }
                (0 until cards.childCount).map { (shadowOf(cards.getChildAt(it)).onClickListener as CardClickListener).channel }
                    .forEach { println("now card: ${it.type} \"${it.title}\"") }
            }
        }
        server.stop(0)
    }

    private fun report(front: info.camposha.rustlibraries.view.activities.FrontActivity, intent: android.content.Intent) {
        val extras = intent.getStringArrayListExtra(app.base.BaseActivity.EXTRAS)
        // A MessageActivity intent prints its title and text (positions 2 and 3) and its button
        // labels (4 and 5); any other intent prints its short class name, or its action and data,
        // followed by its extras.
        if (intent.component?.className == MessageActivity::class.java.name && extras != null) {
            println("message: \"${extras[2]}\": ${extras[3]}")
            println("  buttons: [${extras[4]}] [${extras[5]}]")
        } else println("opened: ${intent.component?.shortClassName ?: intent.action + " " + intent.data} $extras")
    }
}
