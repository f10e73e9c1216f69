/*
 * Hosts the drawer menu and the server label. Tapping the label opens ServerSelectFragment, which
 * reports back through onServerSelected. Menu rows come from the parsed config, and their clicks
 * go to MainMenuClickHandler with this activity.
 */
package vpn.hello.unlimited.free.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import config.AppConfig

import vpn.hello.unlimited.free.repository.entities.http.ServerConfigListBean

class MainActivity : FragmentActivity(), ServerSelectFragment.ServerSelectListener {

    private val menuAdapter = DrawerMenuAdapter()
    /**
     * Lazy because the view exists only after setContentView in onCreate.
     */
    private val server by lazy { requireViewById<TextView>(R.id.tv_server) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        server.setOnClickListener {
            ServerSelectFragment().show(supportFragmentManager, "ServerSelectFragment")
        }
        // Copied once per onCreate, and onRestart rebinds these same rows so their text is built
        // again.
        menuAdapter.menuList.addAll(AppConfig.getInstance().menuList)
        menuAdapter.listener = MainMenuClickHandler(this)
        requireViewById<RecyclerView>(R.id.rv_menu).adapter = menuAdapter
    }

    override fun onRestart() {
        super.onRestart()
        menuAdapter.notifyDataSetChanged()
    }

    /**
     * Closes without animation, so the drawer is shut at once.
     */
    fun closeDrawer() =
        requireViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START, false)

    fun contactSupport() =
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.support_url))))

    override fun onServerSelected(serverSelectBean: ServerConfigListBean.ServerConfigBean?) {
        // A null server means automatic selection and shows the server_auto string.
        server.text = serverSelectBean?.name ?: getString(R.string.server_auto)
    }
}
