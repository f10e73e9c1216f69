/*
 * Measures TCP connect time to a server, stores it in MainViewModel.speedResults and posts the
 * server id. testState is posted as 2 once every server in the given list has a result.
 */
package util

import java.net.InetSocketAddress
import java.net.Socket

import androidx.lifecycle.MutableLiveData

import logging.Logger

import vpn.hello.unlimited.free.main.MainViewModel
import vpn.hello.unlimited.free.repository.entities.http.ServerConfigListBean.ServerConfigBean

object SpeedTester {
    val logger = Logger.create(SpeedTester::class.java.name)

    val testState = MutableLiveData(0)

    fun testServerSpeed(bean: ServerConfigBean, list: List<ServerConfigBean>) {
        val start = System.nanoTime()
        val results = MainViewModel.speedResults
        // A failure or a connect over 3000 ms stores -1, and otherwise, for example, 42,500,000 ns
        // elapsed stores 42.
        results[bean.getResourceID()] = runCatching {
            Socket().use { it.connect(InetSocketAddress(bean.host, bean.port), 3000) }
            ((System.nanoTime() - start) / 1000000).toInt()
        }.getOrDefault(-1)
        MainViewModel.speedUpdate.postValue(bean.getResourceID())
        if (list.all { results.containsKey(it.getResourceID()) }) testState.postValue(2)
    }
}
