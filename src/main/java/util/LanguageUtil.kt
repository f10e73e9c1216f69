/*
 * Keeps a language code in MMKV, falling back to the device locale's language when none is stored.
 */
package util

import java.util.Locale

import preferences.AppPreferences

object LanguageUtil {
    fun getLanguage() =
        AppPreferences.mmkv?.decodeString("language") ?: Locale.getDefault().language

    fun setLanguage(code: String) = AppPreferences.mmkv?.encode("language", code)
}
