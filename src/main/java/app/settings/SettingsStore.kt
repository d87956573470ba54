/*
 * Persists settings in the private "settings" SharedPreferences file. Each property delegates to a
 * Pref, which Java-serializes the value, Base64-encodes it and stores the result as a string under
 * its key, then reverses these steps on reads. A key never written reads as the default. Nothing
 * is cached, so every read decodes again.
 */
package app.settings

import android.content.Context
import android.util.Base64
import model.Category
import model.Entry
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.reflect.KProperty

/** The settings and lists that are kept on the device. */
class SettingsStore(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    @JvmField val backgroundDelegate = Pref("background", "")
    @JvmField val gridColorsDelegate = Pref("grid_colors", false)
    var background: String by backgroundDelegate
    var gridColors: Boolean by gridColorsDelegate
    var notes: ArrayList<Entry>? by Pref("notes", null)
    var categories: ArrayList<Category>? by Pref("categories", null)
    /** Where the content server is. */
    var baseUrl: String by Pref("base_url", "http://localhost:8089/")

    /** One stored value, kept as its serialized form. */
    class Pref<T>(private val key: String, private val default: T) {
        // The cast to T is unchecked, so a stored value of another type fails only where the
        // caller uses it as T.
        @Suppress("UNCHECKED_CAST")
        operator fun getValue(store: SettingsStore, property: KProperty<*>): T =
            store.prefs.getString(key, null)?.let { ObjectInputStream(ByteArrayInputStream(Base64.decode(it, 0))).readObject() as T } ?: default

        operator fun setValue(store: SettingsStore, property: KProperty<*>, value: Any?) {
            val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(value) } }
            // apply() changes the in-memory preferences at once and writes to disk in the
            // background, so a read right after the write already sees the new value.
            store.prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), 0)).apply()
        }
    }

    companion object {
        /**
         * The two properties backed by the public delegate fields, in the order background, then
         * gridColors.
         */
        @JvmField val delegatedProperties = arrayOf<KProperty<Any?>>(SettingsStore::background, SettingsStore::gridColors)
    }
}
