/*
 * Robolectric tests build MainActivity next to a local HTTP backend on the API's port, then drive
 * the drawer rows, the screens they open and the server picker. Fields give each test a fresh
 * activity and backend, and the After hook stops the backend. AppTest captures each started
 * intent, builds that activity to inspect its content, and checks log lines, saved preferences and
 * the server label.
 */
import android.app.*
import android.content.Intent
import android.view.*
import android.webkit.WebView
import android.widget.*

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import backend.Backend

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

import util.ResourceUtil

import vpn.hello.unlimited.free.main.*

@RunWith(RobolectricTestRunner::class)
open class StartApp {
    // setup runs create, start and resume, so the menu and label exist when the later fields read
    // them.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    val app = main.get()
    val menu = app.requireViewById<RecyclerView>(R.id.rv_menu)
    val drawer = menu.parent as DrawerLayout
    val server = app.requireViewById<TextView>(R.id.tv_server)
    // Listens on the port from the same base URL that ApiService uses.
    val backend = Backend.start(ResourceUtil.getString(R.string.api_base_url))

    @After
    fun stop() = backend.stop(0)

    // Runs main-looper tasks due within one second, which delivers posted LiveData values and
    // layout passes.
    fun idle() = ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

    fun titles() = idle().let { 0 until menu.childCount }
        .joinToString { menu.getChildAt(it).requireViewById<TextView>(R.id.tv_menu_title).text }

    @Test
    fun start() = println("Server: ${server.text}\nDrawer: ${titles()}")
}

class AppTest : StartApp() {
    private var started: Intent? = null

    /**
     * Sleeps 50 ms only while the condition is false, but idles on every round, so it always runs
     * all 200 rounds.
     */
    private fun waitFor(done: () -> Boolean) = repeat(200) { if (!done()) Thread.sleep(50); idle() }

    private fun log(tag: String) = ShadowLog.getLogsForTag(tag).lastOrNull()?.msg

    private fun next() = idle().let { shadowOf(app).nextStartedActivity }

    private fun dialog(tag: String) = idle().let { app.supportFragmentManager.findFragmentByTag(tag) }

    /**
     * Builds the activity named by the last captured intent and returns its root content view, so
     * it needs a tap that started an activity.
     */
    private fun content() = Robolectric.buildActivity(Class.forName(started!!.component!!.className) as Class<Activity>,
        started).setup().get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /**
     * Returns the last EventReporter line followed by the started class's short name, else the
     * data URI, else the chooser's wrapped text. For example, About us gives "side/about/null
     * AboutUsActivity". Each tap also asserts that the drawer closed.
     */
    private fun tap(i: Int): String {
        ShadowLog.clear()
        drawer.openDrawer(Gravity.START, false)
        idle()
        menu.getChildAt(i).performClick()
        val it = next().also { started = it }
        assertEquals(false, drawer.isDrawerOpen(Gravity.START))
        return "${log("EventReporter")} " + (it?.component?.className?.substringAfterLast('.')
            ?: it?.dataString ?: it?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun view(id: Int) = dialog("ServerSelectFragment")!!.requireView().requireViewById<View>(id)

    private fun servers(): List<CheckedTextView> {
        server.performClick()
        val rows = view(R.id.recycler_view) as ViewGroup
        waitFor { rows.childCount == 2 }
        return (0..1).map { rows.getChildAt(it) as CheckedTextView }
    }

    private fun done() = view(R.id.tv_done).performClick()

    /**
     * Reads the saved server id, or -1 when none is saved, next to the label text, such as "2
     * Closed".
     */
    private fun stored() = "${app.getSharedPreferences("mmkv", 0).getInt("server_net_select", -1)} ${server.text}"

    @Test
    fun rowsShowTheirTitlesInTheChosenLanguageAndDoTheirActions() {
        assertEquals("Proxy mode, Help, About us, Share, Website, Language, Telegram, Rate us", titles())
        assertEquals(listOf("null ProxyModeAppActivity", "side/help/null https://hello.example/support",
            "side/about/null AboutUsActivity", "side/share/null Try Hello VPN: https://hello.example/app",
            "null WebViewActivity", "side/set/null AppLanguageSetActivity", "null https://hello.example/support",
            "side/eva/null null"), (0..7).map { tap(it) })
        drawer.openDrawer(Gravity.START, false)
        (menu.adapter as DrawerMenuAdapter).listener!!.onMenuItemClick(DrawerMenuNavigation())
        assertEquals("null true", "${next()} ${drawer.isDrawerOpen(Gravity.START)}")
        // Opens Language and picks its second entry, so the restart below must redraw the titles
        // in that language.
        tap(5)
        (content() as ListView).performItemClick(null, 1, 1)
        main.pause().stop().restart().start().resume()
        assertEquals("Mode proxy, Help, About us, Share, Website, Language, Telegram, Rate us", titles())
    }

    @Test
    fun screensShowTheirContent() {
        tap(2)
        assertEquals("Hello VPN 1.0", (content() as TextView).text)
        tap(4)
        assertEquals("https://hello.example/ click_url_menu {\"url\":\"https://hello.example/\"}",
            "${shadowOf(content() as WebView).lastLoadedUrl} ${log("EventTracker")}")
        tap(0)
        (content() as ListView).performItemClick(null, 0, 0)
        tap(0)
        assertEquals(true, (content() as ListView).isItemChecked(0))
        tap(7)
        ((dialog("PraiseDialog") as DialogFragment).dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            .performClick()
        assertEquals("market://details?id=${app.packageName}", next().dataString)
    }

    @Test
    fun serverChoiceIsSavedAndToldOnlyWhenItChangesAndLaterOpeningsTestSpeeds() {
        servers()[1].performClick()
        done()
        assertEquals("2 Closed", stored())
        val rows = servers()
        // Waits until both servers have results: Open shows a time and Closed shows Failed.
        waitFor { util.SpeedTester.testState.value == 2 }
        assertEquals("Open  ms, Closed  Failed true",
            rows.joinToString { it.text.replace(Regex("\\d+ ms"), "ms") } + " " + rows[1].isChecked)
        // Blanking the label shows that done with an unchanged choice does not call
        // onServerSelected.
        server.text = ""
        done()
        assertEquals("2 ", stored())
        servers()
        view(R.id.view).performClick()
        done()
        assertEquals("-1 Auto", stored())
        servers()[0].performClick()
        // Expects the auto frame to save -1, show Auto and dismiss the picker at once, overriding
        // the row just tapped.
        view(R.id.fl_server_select_auto).performClick()
        assertEquals("-1 Auto null", "${stored()} ${dialog("ServerSelectFragment")}")
        // With the backend gone, the list fetch fails, onError logs it, and done still closes the
        // picker.
        backend.stop(0)
        server.performClick()
        waitFor { log("serverselect.ServerListObserver") != null }
        done()
        assertEquals(null, dialog("ServerSelectFragment"))
    }
}
