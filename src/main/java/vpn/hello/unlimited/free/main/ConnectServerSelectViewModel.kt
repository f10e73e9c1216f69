/*
 * Keeps a selected server id per view model, while serverList points at one list shared by all
 * instances through the companion, so a list loaded earlier survives new pickers.
 */
package vpn.hello.unlimited.free.main

import java.util.concurrent.CopyOnWriteArrayList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import vpn.hello.unlimited.free.repository.ApiService
import vpn.hello.unlimited.free.repository.entities.http.ServerConfigListBean

class ConnectServerSelectViewModel : ViewModel() {
    val selectedServerId = MutableLiveData<Int>()
    val serverList = servers
    val apiService get() = ApiService.instance

    companion object {
        private val servers = CopyOnWriteArrayList<ServerConfigListBean.ServerConfigBean>()
    }
}
