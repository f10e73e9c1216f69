package vpn.hello.unlimited.free.main

import java.util.concurrent.ConcurrentHashMap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    companion object {
        val speedUpdate = MutableLiveData<Int>()

        val speedResults = ConcurrentHashMap<Int, Int>()
    }
}
