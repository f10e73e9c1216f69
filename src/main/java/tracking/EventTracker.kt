/*
 * Logs each event name with its JSON properties, and instance stays null until App.onCreate
 * assigns it.
 */
package tracking

import android.util.Log

import com.alibaba.fastjson.JSONObject

/** The tracking service is not rebuilt: events go to the log. */
class EventTracker {
    fun track(event: String, properties: JSONObject) {
        Log.i("EventTracker", "$event $properties")
    }

    companion object {
        var instance: EventTracker? = null
    }
}
