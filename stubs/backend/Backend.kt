/* Stand-in for the backend: serves stubs/servers.json at ApiService's path. */
package backend

import java.io.File
import java.net.InetSocketAddress
import java.net.URI

import com.sun.net.httpserver.HttpServer

object Backend {
    fun start(baseUrl: String): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", URI(baseUrl).port), 0).apply {
            createContext("/server/list") {
                val body = File("stubs/servers.json").readBytes()
                it.sendResponseHeaders(200, body.size.toLong())
                it.responseBody.use { out -> out.write(body) }
            }
            start()
        }
}
