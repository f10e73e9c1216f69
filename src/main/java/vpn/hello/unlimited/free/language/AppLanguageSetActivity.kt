/*
 * Lists the language codes from resources, each named in its own language, and saves the tapped
 * code through LanguageUtil before closing.
 */
package vpn.hello.unlimited.free.language

import java.util.Locale

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import util.LanguageUtil

class AppLanguageSetActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        val codes = resources.getStringArray(R.array.language_codes)
        // Each locale names itself, so code de shows Deutsch and code fr shows français.
        val names = codes.map { Locale(it).getDisplayName(Locale(it)) }
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        list.setOnItemClickListener { _, _, position, _ ->
            LanguageUtil.setLanguage(codes[position])
            finish()
        }
        setContentView(list)
    }
}
