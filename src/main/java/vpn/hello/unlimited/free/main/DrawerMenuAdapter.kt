/*
 * Shows drawer menu entries in a RecyclerView, with each row an icon loaded from a URI and a
 * title, and passes a tapped entry to the MenuClickListener currently set. Callers fill menuList
 * and set listener, and binding reads both each time a row is bound. A title of type 1 is shown
 * as-is. Any other type is parsed as a JSON object keyed by language code, falling back to "en".
 */
package vpn.hello.unlimited.free.main

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import adapterbinding.AdapterDrawerMenuBinding

import com.facebook.drawee.view.SimpleDraweeView
import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import java.util.ArrayList

import org.json.JSONObject

import util.LanguageUtil

class DrawerMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changes to this list are not observed; RecyclerView only sees them after its owner calls a
     * notify method.
     */
    val menuList = ArrayList<DrawerMenuNavigation>()
    /**
     * Optional; while null, row taps do nothing.
     */
    var listener: MenuClickListener? = null

    interface MenuClickListener {
        fun onMenuItemClick(navigation: DrawerMenuNavigation)
    }

    override fun getItemCount(): Int = menuList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MenuViewHolder
        val cur = menuList[position]
        // Read once at bind time, so a row keeps calling the listener that was set when it was
        // bound until it is rebound.
        val listener = listener
        viewHolder.binding.ivMenuIcon.setImageURI(Uri.parse(cur.iconUrl))
        when (cur.type) {
            1 -> {
                viewHolder.binding.tvMenuTitle.text = cur.title
            }

            else -> {
                val language = LanguageUtil.getLanguage()
                // For example, title {"fr":"Aide","en":"Help"} with language "de" makes optString
                // return an empty string, so "Help" is used; a title that is not valid JSON throws
                // JSONException here.
                var title = JSONObject(cur.title).optString(language)
                if (title.isNullOrEmpty()) {
                    title = JSONObject(cur.title).optString("en")
                }
                viewHolder.binding.tvMenuTitle.text = title
            }
        }
        // Set on every bind because a recycled row would otherwise keep the previous item's click
        // handler.
        viewHolder.binding.root.setOnClickListener {
            listener?.onMenuItemClick(cur)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_drawer_menu, parent, false)
        // id of the first required child view that is missing
        var missingId = R.id.iv_menu_icon
        val ivMenuIcon = view.findViewById<SimpleDraweeView>(R.id.iv_menu_icon)
        if (ivMenuIcon != null) {
            missingId = R.id.tv_menu_title
            val tvMenuTitle = view.findViewById<TextView>(R.id.tv_menu_title)
            if (tvMenuTitle != null) {
                // The inflated root must be a RelativeLayout, or this cast throws
                // ClassCastException.
                return MenuViewHolder(
                    AdapterDrawerMenuBinding(view as RelativeLayout, ivMenuIcon, tvMenuTitle)
                )
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    class MenuViewHolder(val binding: AdapterDrawerMenuBinding) :
        RecyclerView.ViewHolder(binding.root)
}
