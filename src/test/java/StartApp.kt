import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import backend.Backend

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

import util.ResourceUtil

import vpn.hello.unlimited.free.main.MainActivity

/** Starts the backend stand-in and MainActivity, and prints what the main screen shows. */
@RunWith(RobolectricTestRunner::class)
open class StartApp {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    val app: MainActivity = main.get()
    val drawer = app.requireViewById<DrawerLayout>(R.id.drawer_layout)
    val menu = app.requireViewById<ViewGroup>(R.id.rv_menu)
    val server = app.requireViewById<TextView>(R.id.tv_server)
    val backend = Backend.start(ResourceUtil.getString(R.string.api_base_url))

    @After
    fun stop() = backend.stop(0)

    fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    fun titles() = idle().let { (0 until menu.childCount).map { (menu.getChildAt(it) as ViewGroup).getChildAt(1) } }
        .joinToString { (it as TextView).text }

    @Test
    fun start() {
        drawer.openDrawer(Gravity.START, false)
        println("Server: ${server.text}\nDrawer: ${titles()}")
    }
}
