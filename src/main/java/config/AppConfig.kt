package config

import com.alibaba.fastjson.JSON
import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import util.ResourceUtil

import vpn.hello.unlimited.free.main.DrawerMenuNavigation

/** The app's config, read once from res/raw/app_config.json. */
class AppConfig {
    @JvmField var shareConfig = ShareConfig()
    @JvmField var menuList = ArrayList<DrawerMenuNavigation>()

    class ShareConfig {
        @JvmField var shareUrl = ""
        fun getShareUrl() = shareUrl
    }

    companion object {
        private val config: AppConfig by lazy {
            val text = ResourceUtil.context.resources.openRawResource(R.raw.app_config)
                .bufferedReader().use { it.readText() }
            JSON.parseObject(text, AppConfig::class.java)
        }

        fun getInstance() = config
    }
}
