/*
 * Lists the package names of launchable apps as checkboxes and pre-checks those saved under
 * proxy_apps. Each tap saves every checked package as one comma-joined string.
 */
package vpn.hello.unlimited.free.proxyapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import preferences.AppPreferences

class ProxyModeAppActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val apps =
            packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.packageName }
        // A missing value splits into a single empty string, which matches no package.
        val saved = AppPreferences.mmkv?.decodeString("proxy_apps").orEmpty().split(",")
        val list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, apps)
        // A package with two launcher activities appears twice, and both rows follow the saved
        // state.
        apps.forEachIndexed { i, app -> list.setItemChecked(i, app in saved) }
        list.setOnItemClickListener { _, _, _, _ ->
            val checked = apps.filterIndexed { i, _ -> list.isItemChecked(i) }
            AppPreferences.mmkv?.encode("proxy_apps", checked.joinToString(","))
        }
        setContentView(list)
    }
}
