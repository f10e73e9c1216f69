import android.os.Looper
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import backend.Backend

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import util.ResourceUtil

import vpn.hello.unlimited.free.main.MainActivity

/** Starts the app as a user would: the backend stand-in, then MainActivity; prints its screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val backend = Backend.start(ResourceUtil.getString(R.string.api_base_url))
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("Main screen: server " + activity.requireViewById<TextView>(R.id.tv_server).text)
            val menu = activity.requireViewById<RecyclerView>(R.id.rv_menu)
            for (i in 0 until menu.childCount) {
                println("Drawer row: " + menu.getChildAt(i).requireViewById<TextView>(R.id.tv_menu_title).text)
            }
        } finally {
            backend.stop(0)
        }
    }
}
