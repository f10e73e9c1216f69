import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import backend.Backend

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

import preferences.AppPreferences

import util.ResourceUtil
import util.SpeedTester

import vpn.hello.unlimited.free.about.AboutUsActivity
import vpn.hello.unlimited.free.language.AppLanguageSetActivity
import vpn.hello.unlimited.free.main.DrawerMenuAdapter
import vpn.hello.unlimited.free.main.DrawerMenuNavigation
import vpn.hello.unlimited.free.main.MainActivity
import vpn.hello.unlimited.free.main.MainViewModel
import vpn.hello.unlimited.free.main.ServerSelectFragment
import vpn.hello.unlimited.free.proxyapp.ProxyModeAppActivity
import vpn.hello.unlimited.free.web.WebViewActivity

/** Each job as a user runs it from MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val backend = Backend.start(ResourceUtil.getString(R.string.api_base_url))
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = main.get()
    private val drawer = activity.requireViewById<DrawerLayout>(R.id.drawer_layout)
    private val menu = activity.requireViewById<RecyclerView>(R.id.rv_menu)
    private val server = activity.requireViewById<TextView>(R.id.tv_server)

    @After
    fun stop() = backend.stop(0)

    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    private fun waitFor(done: () -> Boolean) = repeat(100) { if (!done()) Thread.sleep(50); idle() }

    private fun titles() = idle().let { 0 until menu.childCount }
        .map { menu.getChildAt(it).requireViewById<TextView>(R.id.tv_menu_title).text }

    /** Taps drawer row i; gives the intent started and whether the drawer stayed open. */
    private fun tap(i: Int): Pair<Intent?, Boolean> {
        drawer.openDrawer(Gravity.START, false)
        idle()
        menu.getChildAt(i).performClick()
        idle()
        return shadowOf(activity).nextStartedActivity to drawer.isDrawerOpen(Gravity.START)
    }

    private fun screen(row: Int, type: Class<out Activity>) =
        Robolectric.buildActivity(type, tap(row).first).setup().get()
            .requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    private fun dialog(tag: String) = idle().let { activity.supportFragmentManager.findFragmentByTag(tag) }

    private fun pick(id: Int) = dialog("ServerSelectFragment")!!.requireView().requireViewById<View>(id).performClick()

    /** Taps the server line; gives the rows once the backend's two servers show. */
    private fun servers(): List<CheckedTextView> {
        server.performClick()
        val rows = (dialog("ServerSelectFragment") as ServerSelectFragment).requireView()
            .requireViewById<RecyclerView>(R.id.recycler_view)
        waitFor { rows.childCount == 2 }
        return (0..1).map { rows.getChildAt(it) as CheckedTextView }
    }

    private fun stored() = AppPreferences.mmkv!!.decodeInt("server_net_select", -1)

    @Test
    fun drawerTitlesFollowTheChosenLanguageElseEnglish() {
        assertEquals("[Proxy mode, Help, About us, Share, Website, Language, Telegram, Rate us]",
            titles().toString())
        val list = screen(5, AppLanguageSetActivity::class.java) as ListView
        assertEquals("side/set/null", ShadowLog.getLogsForTag("EventReporter").last().msg)
        list.performItemClick(list, 1, 1)
        main.pause().stop().restart().start().resume()
        assertEquals("[Mode proxy, Rate us]", titles().slice(listOf(0, 7)).toString())
    }

    @Test
    fun rowsDoTheirActionsAndCloseTheDrawer() {
        val support = activity.getString(R.string.support_url)
        for ((row, want) in listOf(0 to "null " + ProxyModeAppActivity::class.java.name,
            1 to "side/help/null $support", 2 to "side/about/null " + AboutUsActivity::class.java.name,
            3 to "side/share/null Browse freely with Hello VPN: https://hellovpn.example/download",
            4 to "null " + WebViewActivity::class.java.name, 6 to "null $support", 7 to "side/eva/null null")) {
            ShadowLog.clear()
            val (intent, open) = tap(row)
            val target = intent?.component?.className ?: intent?.dataString
                ?: intent?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
            assertEquals(want, ShadowLog.getLogsForTag("EventReporter").lastOrNull()?.msg + " " + target)
            assertEquals(false, open)
            if (row == 4) assertEquals("click_url_menu {\"url\":\"https://hellovpn.example/\"}",
                ShadowLog.getLogsForTag("EventTracker").single().msg)
        }
        val praise = dialog("PraiseDialog") as DialogFragment
        assertEquals(false, praise.requireArguments().getBoolean("IS_AUTO", true))
        (praise.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("market://details?id=" + activity.packageName, tap(7).first?.dataString)
        // An action that the handler doesn't know: nothing starts and the drawer stays open.
        drawer.openDrawer(Gravity.START, false)
        (menu.adapter as DrawerMenuAdapter).listener!!.onMenuItemClick(DrawerMenuNavigation())
        assertEquals(null to true, shadowOf(activity).nextStartedActivity to drawer.isDrawerOpen(Gravity.START))
    }

    @Test
    fun screensShowTheirContent() {
        assertEquals("Hello VPN 1.0", (screen(2, AboutUsActivity::class.java) as TextView).text)
        assertEquals("https://hellovpn.example/", shadowOf(screen(4, WebViewActivity::class.java) as WebView).lastLoadedUrl)
        fun app() = ((screen(0, ProxyModeAppActivity::class.java) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as CheckBox
        app().performClick()
        assertTrue(app().isChecked)
    }

    @Test
    fun serverChoiceIsSavedAndToldOnlyWhenItChanges() {
        servers()[1].performClick()
        pick(R.id.tv_done)
        assertEquals("2 Local (closed port)", "${stored()} ${server.text}")
        assertEquals(listOf(false, true), servers().map { it.isChecked })
        server.text = ""
        pick(R.id.tv_done)
        assertEquals("", server.text)
        servers()
        pick(R.id.view)
        pick(R.id.tv_done)
        assertEquals("-1 Auto", "${stored()} ${server.text}")
        servers()[0].performClick()
        pick(R.id.fl_server_select_auto)
        assertEquals(-1, stored())
        assertNull(dialog("ServerSelectFragment"))
    }

    @Test
    fun laterOpeningSpeedTestsEveryServer() {
        servers()
        pick(R.id.fl_server_select_auto)
        val rows = servers()
        waitFor { SpeedTester.testState.value == 2 }
        assertTrue(MainViewModel.speedResults[1]!! >= 0)
        assertEquals("Local (open port)  ms|Local (closed port)  Failed",
            rows.joinToString("|") { it.text.replace(Regex("\\d+ ms"), "ms") })
    }

    @Test
    fun backendDownIsLoggedAndTheDialogStaysUsable() {
        backend.stop(0)
        server.performClick()
        waitFor { ShadowLog.getLogsForTag("serverselect.ServerListObserver").isNotEmpty() }
        pick(R.id.tv_done)
        assertNull(dialog("ServerSelectFragment"))
    }
}
