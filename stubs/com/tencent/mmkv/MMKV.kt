/* Stand-in for MMKV, whose native library can't load on the JVM: keeps to SharedPreferences. */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    fun decodeInt(key: String, defaultValue: Int) = prefs.getInt(key, defaultValue)

    fun decodeString(key: String) = prefs.getString(key, null)

    fun encode(key: String, value: Int) = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: String) = prefs.edit().putString(key, value).commit()

    companion object {
        private var prefs: SharedPreferences? = null

        fun initialize(context: Context) = run { prefs = context.getSharedPreferences("mmkv", 0) }

        // Gives null before initialize, while real MMKV throws IllegalStateException instead.
        fun defaultMMKV() = prefs?.let { MMKV(it) }
    }
}
