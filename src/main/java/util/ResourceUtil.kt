/*
 * Looks up strings app-wide, and context must be set first, which App.onCreate does.
 */
package util

import android.content.Context

object ResourceUtil {
    lateinit var context: Context

    fun getString(id: Int): String = context.getString(id)
}
