import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import vpn.hello.unlimited.free.main.DrawerMenuAdapter
import vpn.hello.unlimited.free.main.DrawerMenuNavigation

/** The jobs as a user runs them from MainActivity, against the backend stand-in. */
class AppTest : StartApp() {
    private fun waitFor(done: () -> Boolean) = repeat(50) { if (!done()) Thread.sleep(50); idle() }

    private fun log(tag: String) = ShadowLog.getLogsForTag(tag).lastOrNull()?.msg

    private fun next() = idle().let { shadowOf(app).nextStartedActivity }

    private fun dialog(tag: String) = idle().let { app.supportFragmentManager.findFragmentByTag(tag) }

    /** Taps drawer row i; gives the event, whether the drawer stayed open and what started. */
    private fun tap(i: Int): String {
        ShadowLog.clear()
        drawer.openDrawer(Gravity.START, false)
        idle()
        menu.getChildAt(i).performClick()
        idle()
        val it = shadowOf(app).peekNextStartedActivity()
        return "${log("EventReporter")} ${drawer.isDrawerOpen(Gravity.START)} " + (it?.component?.className?.substringAfterLast('.')
            ?: it?.dataString ?: it?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Opens the screen that drawer row i starts; gives its view. */
    @Suppress("UNCHECKED_CAST")
    private fun screen(i: Int): View {
        tap(i)
        val intent = next()
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        return screen.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }

    private fun pick(id: Int) = dialog("ServerSelectFragment")!!.requireView().requireViewById<View>(id).performClick()

    /** Taps the server line; gives the rows once the backend's servers show. */
    private fun servers(): List<CheckedTextView> {
        server.performClick()
        val rows = dialog("ServerSelectFragment")!!.requireView().requireViewById<ViewGroup>(R.id.recycler_view)
        waitFor { rows.childCount == 2 }
        return (0..1).map { rows.getChildAt(it) as CheckedTextView }
    }

    private fun stored() = "${app.getSharedPreferences("mmkv", 0).getInt("server_net_select", -1)} ${server.text}"

    @Test
    fun drawerTitlesFollowTheChosenLanguageElseEnglish() {
        assertEquals("Proxy mode, Help, About us, Share, Website, Language, Telegram, Rate us", titles())
        val languages = screen(5) as ListView
        languages.performItemClick(languages, 1, 1)
        main.pause().stop().restart().start().resume()
        assertEquals("Mode proxy, Help, About us, Share, Website, Langue, Telegram, Rate us", titles())
    }

    @Test
    fun rowsDoTheirActionsAndCloseTheDrawer() {
        val rows = (0..7).map { tap(it).also { next() } }
        assertEquals(listOf("null false ProxyModeAppActivity", "side/help/null false https://hello.example/support",
            "side/about/null false AboutUsActivity",
            "side/share/null false Browse freely with Hello VPN: https://hello.example/app",
            "null false WebViewActivity", "side/set/null false AppLanguageSetActivity",
            "null false https://hello.example/support", "side/eva/null false null"), rows)
        assertEquals(false, (dialog("PraiseDialog") as DialogFragment).requireArguments().getBoolean("IS_AUTO", true))
        drawer.openDrawer(Gravity.START, false)
        ((menu as RecyclerView).adapter as DrawerMenuAdapter).listener!!.onMenuItemClick(DrawerMenuNavigation())
        assertEquals("null true", "${next()} ${drawer.isDrawerOpen(Gravity.START)}")
    }

    @Test
    fun screensShowTheirContent() {
        assertEquals("Hello VPN 1.0", (screen(2) as TextView).text)
        assertEquals("https://hello.example/ click_url_menu {\"url\":\"https://hello.example/\"}",
            shadowOf(screen(4) as WebView).lastLoadedUrl + " " + log("EventTracker"))
        val apps = screen(0) as ListView
        apps.performItemClick(apps, 0, 0)
        assertEquals(true, (screen(0) as ListView).isItemChecked(0))
        tap(7)
        val praise = (dialog("PraiseDialog") as DialogFragment).dialog as AlertDialog
        praise.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("market://details?id=${app.packageName} null", "${next().dataString} ${dialog("PraiseDialog")}")
    }

    @Test
    fun serverChoiceIsSavedAndToldOnlyWhenItChanges() {
        servers()[1].performClick()
        pick(R.id.tv_done)
        assertEquals("2 Local (closed port)", stored())
        assertEquals(listOf(false, true), servers().map { it.isChecked })
        server.text = ""
        pick(R.id.tv_done)
        assertEquals("2 ", stored())
        servers()
        pick(R.id.view)
        pick(R.id.tv_done)
        assertEquals("-1 Auto", stored())
        servers()[0].performClick()
        pick(R.id.fl_server_select_auto)
        assertEquals("-1 Auto null", "${stored()} ${dialog("ServerSelectFragment")}")
    }

    @Test
    fun laterOpeningSpeedTestsEveryServer() {
        servers()
        pick(R.id.fl_server_select_auto)
        val rows = servers()
        waitFor { util.SpeedTester.testState.value == 2 }
        assertEquals("Local (open port)  ms, Local (closed port)  Failed",
            rows.joinToString { it.text.replace(Regex("\\d+ ms"), "ms") })
    }

    @Test
    fun backendDownIsLoggedAndTheDialogStaysUsable() {
        backend.stop(0)
        server.performClick()
        waitFor { log("serverselect.ServerListObserver") != null }
        pick(R.id.tv_done)
        assertEquals(null, dialog("ServerSelectFragment"))
    }
}
