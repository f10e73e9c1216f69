package vpn.hello.unlimited.free.main

import java.util.concurrent.ConcurrentHashMap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    companion object {
        /** The resourceID of each server tested. */
        val speedUpdate = MutableLiveData<Int>()

        /** resourceID to connect time in ms, -1 failed. */
        val speedResults = ConcurrentHashMap<Int, Int>()
    }
}
