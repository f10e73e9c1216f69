package vpn.hello.unlimited.free.proxyapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView

import preferences.AppPreferences

/** The launchable apps; the checked packages are kept comma-separated. */
class ProxyModeAppActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val checked = AppPreferences.mmkv?.decodeString("proxy_apps").orEmpty().split(",").toMutableSet()
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        for (info in packageManager.queryIntentActivities(launcher, 0)) {
            val pkg = info.activityInfo.packageName
            rows.addView(CheckBox(this).apply {
                text = info.loadLabel(packageManager)
                isChecked = pkg in checked
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) checked.add(pkg) else checked.remove(pkg)
                    AppPreferences.mmkv?.encode("proxy_apps", checked.joinToString(","))
                }
            })
        }
        setContentView(ScrollView(this).apply { addView(rows) })
    }
}
