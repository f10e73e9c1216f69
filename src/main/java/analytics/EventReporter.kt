/*
 * Logs each event as category/action/label, and a null label prints as null.
 */
package analytics

import android.util.Log

/** The analytics service is not rebuilt: events go to the log. */
object EventReporter {
    fun report(category: String, action: String, label: String?) {
        Log.i("EventReporter", "$category/$action/$label")
    }
}
