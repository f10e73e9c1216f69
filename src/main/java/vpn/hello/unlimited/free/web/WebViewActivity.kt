/*
 * Loads the intent's url extra, read once in onCreate, into a WebView that fills the screen.
 */
package vpn.hello.unlimited.free.web

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

class WebViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("url").orEmpty()) })
    }
}
