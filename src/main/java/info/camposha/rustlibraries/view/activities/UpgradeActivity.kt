/*
 * Builds the upgrade screen in code: a buy button above a WebView that shows local HTML with a
 * contact link and a manual-activation link. The activity creates a db.q_2 with itself as the
 * listener and receives onPurchase through db.q_2.Listener, which decides whether AppState marks
 * the full edition.
 */
package info.camposha.rustlibraries.view.activities

import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import app.base.ActivationWebClient
import app.base.BaseActivity
import app.settings.AppState
import app.ui.handlers.ToolbarActionClickListener
import info.camposha.rustlibraries.R

/** Buying the full edition, and the activation page. */
class UpgradeActivity : BaseActivity(), db.q_2.Listener {
    @JvmField var billing: db.q_2? = null
    lateinit var web: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.upgrade)
        billing = db.q_2(this)
        // The buy button hands off to the toolbar listener in mode 1.
        val buy = Button(this).apply { setText(R.string.buy); setOnClickListener(ToolbarActionClickListener(this@UpgradeActivity, 1)) }
        web = WebView(this)
        web.webViewClient = ActivationWebClient(this)
        // The client is set before the page loads, so taps on either link go to
        // ActivationWebClient.
        web.loadDataWithBaseURL(null, "<p>${getString(R.string.activate_manually_msg)}</p><p><a href=\"https://app.example/email\">" +
            "${getString(R.string.contact_us_header)}</a></p><p><a href=\"https://app.example/activate-manually\">${getString(R.string.activate_manually)}</a></p>",
            "text/html", "utf-8", null)
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(buy); addView(web) })
    }

    /** The billing client's answer: only a paid purchase gives the full edition. */
    override fun onPurchase(product: String, paid: Boolean) {
        if (!paid) return showAlert(getString(R.string.whoops), getString(R.string.purchase_unpaid))
        // The flag is set before the confirmation appears, so it holds even if that message is
        // dismissed straight away.
        AppState.isFullEdition = true
        showMessage(getString(R.string.full_edition), getString(R.string.full_edition_message))
    }
}
