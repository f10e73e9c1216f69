/*
 * Copies server lists from the API into the view model, while errors are only logged and leave the
 * previous list in place.
 */
package serverselect

import io.reactivex.observers.DisposableObserver

import logconfig.LogConfig

import vpn.hello.unlimited.free.main.ConnectServerSelectViewModel
import vpn.hello.unlimited.free.repository.entities.http.ServerConfigListBean

class ServerListObserver(private val viewModel: ConnectServerSelectViewModel) :
    DisposableObserver<ServerConfigListBean>() {

    override fun onNext(t: ServerConfigListBean) {
        viewModel.serverList.clear()
        // Null data leaves the list empty.
        viewModel.serverList.addAll(t.data.orEmpty())
        // Setting the value to itself notifies selectedServerId observers, so the picker redraws
        // with the new list.
        viewModel.selectedServerId.value = viewModel.selectedServerId.value
    }

    override fun onError(e: Throwable) {
        LogConfig.holder.printer
            .i(ServerListObserver::class.java.name, "getServerList: %s", arrayOf(e))
    }

    override fun onComplete() {}
}
