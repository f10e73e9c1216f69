/*
 * Declares the GET server/list call by country and lazily builds one Retrofit client from the
 * api_base_url string. Fastjson parses bodies into ServerConfigListBean, and RxJava2 Observables
 * carry the results.
 */
package vpn.hello.unlimited.free.repository

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import io.reactivex.Observable

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Query

import util.ResourceUtil

import vpn.hello.unlimited.free.repository.entities.http.ServerConfigListBean

interface ApiService {
    @GET("server/list")
    fun getServerList(@Query("country") country: String): Observable<ServerConfigListBean>

    companion object {
        val instance: ApiService by lazy {
            // createAsync enqueues calls on OkHttp, so results arrive on its threads and not on
            // the subscriber's thread.
            Retrofit.Builder().baseUrl(ResourceUtil.getString(R.string.api_base_url))
                .addConverterFactory(Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build().create(ApiService::class.java)
        }
    }
}
