package vpn.hello.unlimited.free.language

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import util.LanguageUtil

class AppLanguageSetActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val codes = resources.getStringArray(R.array.language_codes)
        val names = resources.getStringArray(R.array.language_names)
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, names)
            setOnItemClickListener { _, _, position, _ ->
                LanguageUtil.setLanguage(codes[position])
                finish()
            }
        })
    }
}
