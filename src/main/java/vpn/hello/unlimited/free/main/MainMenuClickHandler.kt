/*
 * Routes a tapped drawer entry by matching its action string against fixed names, opening a
 * screen, the share chooser, support contact or the rating dialog on the hosting MainActivity.
 * Most branches first report a "side" analytics event with a sub-name. The open_url branch instead
 * sends the entry's url to a separate tracker. Every branch closes the activity's drawer, though
 * some close it before the action and some after.
 */
package vpn.hello.unlimited.free.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import analytics.EventReporter

import com.alibaba.fastjson.JSONObject
import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import config.AppConfig

import praise.PraiseDialog

import tracking.EventTracker

import util.ResourceUtil

import vpn.hello.unlimited.free.about.AboutUsActivity
import vpn.hello.unlimited.free.language.AppLanguageSetActivity
import vpn.hello.unlimited.free.proxyapp.ProxyModeAppActivity
import vpn.hello.unlimited.free.web.WebViewActivity

/**
 * DrawerMenuAdapter.MenuClickListener
 * @param activity MainActivity
 */
class MainMenuClickHandler(private val activity: MainActivity) :
    DrawerMenuAdapter.MenuClickListener {

    override fun onMenuItemClick(navigation: DrawerMenuNavigation) {
        // An action that matches no branch is ignored, leaving the drawer open.
        when (navigation.action) {
            "rl_menu_mode" -> {
                // This branch reports no analytics event.
                activity.startActivity(Intent(activity, ProxyModeAppActivity::class.java))
                activity.closeDrawer()
            }
            "rl_menu_service" -> {
                EventReporter.report("side", "help", null)
                activity.closeDrawer()
                // rl_menu_service and rl_menu_tg both end in contactSupport; they differ only in
                // the reported event and in whether the drawer closes first.
                activity.contactSupport()
            }
            "rl_menu_about" -> {
                EventReporter.report("side", "about", null)
                activity.closeDrawer()
                activity.startActivity(
                    Intent(activity, AboutUsActivity::class.java)
                )
            }
            "rl_menu_share" -> {
                EventReporter.report("side", "share", null)
                activity.closeDrawer()
                // With share text T and URL U, EXTRA_TEXT becomes T followed directly by U, since
                // no separator is added here.
                val str = AppConfig.getInstance().shareConfig.getShareUrl()
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    ResourceUtil.getString(R.string.menu_share_text) + str
                )
                intent.putExtra(Intent.EXTRA_TITLE, ResourceUtil.getString(R.string.menu_share_text))
                intent.data = Uri.parse(str)
                // Assignment replaces any flags already on the intent rather than adding to them.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.type = "text/*"
                // A null chooser title leaves the system chooser with its default heading.
                activity.startActivity(Intent.createChooser(intent, null))
            }
            "open_url" -> {
                val url = navigation.url
                // When EventTracker.instance is null the click is not tracked, but the page still
                // opens.
                EventTracker.instance?.track("click_url_menu", JSONObject().apply {
                    this["url"] = url
                })
                val webIntent = Intent(activity, WebViewActivity::class.java)
                // The address travels under the "url" extra key.
                webIntent.putExtra("url", navigation.url)
                activity.startActivity(webIntent)
                activity.closeDrawer()
            }
            "rl_menu_language" -> {
                EventReporter.report("side", "set", null)
                activity.closeDrawer()
                activity.startActivity(
                    Intent(activity, AppLanguageSetActivity::class.java),
                )
            }
            "rl_menu_tg" -> {
                activity.contactSupport()
                activity.closeDrawer()
            }
            "rl_menu_praise" -> {
                EventReporter.report("side", "eva", null)
                activity.closeDrawer()
                val bundle = Bundle()
                // IS_AUTO is passed as false for this opening from the menu.
                bundle.putBoolean("IS_AUTO", false)
                val praiseDialog = PraiseDialog().apply {
                    arguments = bundle
                }
                // Shown through the activity's fragment manager under the tag "PraiseDialog".
                praiseDialog.show(activity.supportFragmentManager, "PraiseDialog")
            }
        }
    }
}
