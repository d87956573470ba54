/*
 * Groups fixed app strings with small text helpers. DialogTextBuilder checks that a preceding text
 * exists before it fetches a string resource, and ResourceParser splits "|"-separated lines and
 * turns "yyyy-MM-dd" dates into years or localized labels.
 */
package app.settings

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AppConstants {
    @JvmField val languageName = "Rust"
    /** "id|name" of each AI model, in the order of aiAssistants. */
    @JvmField val aiModels = arrayListOf("chat|Chat Assistant", "code|Code Assistant")
    @JvmField val aiAssistants = arrayListOf("chat", "code")
    @JvmField val supportEmail = "support@example.com"
}

object DialogTextBuilder {
    /** Checks the text before it, then gives the string [id]. */
    @JvmStatic fun getCheckedString(previous: String?, previousExpr: String, context: Context, id: Int, expr: String): String {
        // A null previous throws IllegalStateException with previousExpr as its message, and no
        // string is fetched.
        checkNotNull(previous) { previousExpr }
        return context.getString(id)
    }

    @JvmStatic fun build(previous: String?, previousExpr: String, context: Context, id: Int, expr: String) =
        getCheckedString(previous, previousExpr, context, id, expr)
}

object ResourceParser {
    /** The "|"-separated fields of a line. */
    @JvmStatic fun parse(line: String): List<String> = line.split("|").map { it.trim() }

    /**
     * Text that does not start in yyyy-MM-dd form makes parse throw ParseException, so callers
     * must pass well-formed dates.
     */
    @JvmStatic fun parseDate(date: String): Date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!

    /**
     * Reads the year in the default time zone, the same zone parseDate uses, so "2023-01-01" gives
     * 2023 with no shift across midnight.
     */
    @JvmStatic fun getYear(date: Date): Int = Calendar.getInstance().apply { time = date }.get(Calendar.YEAR)

    /** A date's label, such as "May 1, 2023". */
    @JvmStatic fun formatDate(context: Context, date: String): String =
        SimpleDateFormat("MMM d, yyyy", context.resources.configuration.locales[0]).format(parseDate(date))
}
