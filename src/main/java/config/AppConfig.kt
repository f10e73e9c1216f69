/*
 * Parses the raw app_config resource with fastjson, once, into share settings and drawer menu
 * entries.
 */
package config

import com.alibaba.fastjson.JSON
import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import util.ResourceUtil

import vpn.hello.unlimited.free.main.DrawerMenuNavigation

class AppConfig {
    @JvmField var shareConfig = ShareConfig()
    @JvmField var menuList = ArrayList<DrawerMenuNavigation>()

    class ShareConfig {
        @JvmField var shareUrl = ""
        fun getShareUrl() = shareUrl
    }

    companion object {
        /**
         * Needs ResourceUtil.context set first, which App.onCreate does, and a parse failure
         * throws at first access.
         */
        private val config: AppConfig by lazy {
            val json = ResourceUtil.context.resources.openRawResource(R.raw.app_config)
            JSON.parseObject<AppConfig>(json, AppConfig::class.java)
        }

        fun getInstance() = config
    }
}
