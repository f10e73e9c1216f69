/*
 * Holds one mutable drawer entry, filled from the config JSON, with type defaulting to 1.
 */
package vpn.hello.unlimited.free.main

class DrawerMenuNavigation {
    var type = 1
    var title = ""
    var iconUrl = ""
    var action = ""
    var url: String? = null
}
