/*
 * Shared Robolectric helpers: a local HTTP server that serves file text and becomes the app's base
 * URL, a bounded wait that drains the main looper while background threads finish, and shortcuts
 * to start the front screen and read what a screen launched. Tests build a Content before starting
 * any activity, so the first fetch already reaches the local server. They call resetState first
 * because AppState is global and outlives each test.
 */
package app

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.base.BaseActivity
import app.settings.AppState
import app.settings.SettingsStore
import info.camposha.rustlibraries.view.activities.FrontActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

/** A content server serving [files] by path ("front.txt"); its base URL is the app's setting. */
class Content(val files: MutableMap<String, String>) {
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // The map is read on every request, so a test may add or replace files after start and
            // later fetches see them. Unknown paths answer 404.
            override fun dispatch(request: RecordedRequest) =
                files[request.path!!.removePrefix("/")]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        start()
    }
    val base = server.url("/").toString()

    /**
     * Runs after server and base exist, since Kotlin initializes properties and init blocks in
     * declaration order.
     */
    init {
        SettingsStore(RuntimeEnvironment.getApplication()).baseUrl = base
    }
}

/** Runs the main looper until [done], while the IO threads work; at most about five seconds. */
fun idleUntil(done: () -> Boolean = { false }) {
    // At most 100 rounds of 50 ms, so about five seconds. A condition already true returns after
    // one idle with no sleep. One that never holds just returns, and the caller's assert reports
    // the failure.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
}

fun startFront(): FrontActivity = Robolectric.buildActivity(FrontActivity::class.java).setup().get()

/** The screen that [activity] opened last, with its extras. */
fun BaseActivity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

/**
 * Throws if the intent carries no EXTRAS list.
 */
fun BaseActivity.extrasOf(intent: Intent): ArrayList<String> = intent.getStringArrayListExtra(BaseActivity.EXTRAS)!!

fun resetState() {
    AppState.isFullEdition = false
    AppState.isActivated = false
    AppState.cache.clear()
    AppState.favoriteIds.clear()
    AppState.level = 1
}
