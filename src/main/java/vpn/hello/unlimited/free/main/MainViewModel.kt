/*
 * Shares speed results by server id, with -1 meaning failure, and posts the last updated id.
 */
package vpn.hello.unlimited.free.main

import java.util.concurrent.ConcurrentHashMap

import androidx.lifecycle.MutableLiveData

object MainViewModel {
    val speedUpdate = MutableLiveData<Int>()

    val speedResults = ConcurrentHashMap<Int, Int>()
}
