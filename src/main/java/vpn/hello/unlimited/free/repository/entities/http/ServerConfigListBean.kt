/*
 * Holds the server list response, where each entry carries an id, a name, a host and a port for
 * connect tests.
 */
package vpn.hello.unlimited.free.repository.entities.http

class ServerConfigListBean {
    var data: List<ServerConfigBean>? = null

    class ServerConfigBean {
        @JvmField var resourceID = 0
        var name = ""
        var host = ""
        var port = 0

        fun getResourceID() = resourceID
    }
}
