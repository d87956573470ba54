/*
 * The application class; logEvent only writes the event to the info log as "category: name =
 * value".
 */
package info.camposha.rustlibraries

import android.app.Application
import android.util.Log

class App : Application() {
    companion object {
        /** Records what the user did, under its category. */
        @JvmStatic fun logEvent(name: String, value: String, category: String) {
            Log.i("App", "$category: $name = $value")
        }
    }
}
