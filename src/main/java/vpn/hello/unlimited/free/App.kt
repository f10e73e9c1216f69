/*
 * Sets up, in order, the shared context, the MMKV store and the event tracker before any activity
 * starts.
 */
package vpn.hello.unlimited.free

import android.app.Application

import com.tencent.mmkv.MMKV

import tracking.EventTracker

import util.ResourceUtil

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ResourceUtil.context = this
        MMKV.initialize(this)
        EventTracker.instance = EventTracker()
    }
}
