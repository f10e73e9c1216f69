/*
 * Shows one text view holding the app name and the installed version name, joined by a space, so
 * version 1.0 ends the text with " 1.0".
 */
package vpn.hello.unlimited.free.about

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

class AboutUsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        setContentView(TextView(this).apply { text = getString(R.string.app_name) + " " + version })
    }
}
