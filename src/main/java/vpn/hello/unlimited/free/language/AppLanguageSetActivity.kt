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
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.language_names))
        list.setOnItemClickListener { _, _, position, _ ->
            LanguageUtil.setLanguage(resources.getStringArray(R.array.language_codes)[position])
            finish()
        }
        setContentView(list)
    }
}
