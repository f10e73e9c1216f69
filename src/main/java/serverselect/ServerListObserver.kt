package serverselect

import io.reactivex.observers.DisposableObserver

import logconfig.LogConfig
import logging.Logger

import vpn.hello.unlimited.free.main.ConnectServerSelectViewModel
import vpn.hello.unlimited.free.repository.entities.http.ServerConfigListBean

class ServerListObserver(private val viewModel: ConnectServerSelectViewModel) :
    DisposableObserver<ServerConfigListBean>() {

    private val logger = Logger.create(ServerListObserver::class.java.name)

    override fun onNext(t: ServerConfigListBean) {
        viewModel.serverList.clear()
        viewModel.serverList.addAll(t.data.orEmpty())
        viewModel.selectedServerId.value = viewModel.selectedServerId.value
    }

    override fun onError(e: Throwable) {
        LogConfig.holder.printer.i(logger.tag, "getServerList: %s", arrayOf(e))
    }

    override fun onComplete() {}
}
