/*
 * Looks up the default MMKV store anew on each access, so callers must handle null.
 */
package preferences

import com.tencent.mmkv.MMKV

object AppPreferences {
    val mmkv: MMKV? get() = MMKV.defaultMMKV()
}
