/*
 * Serializes a TkPreferences.Preference2 into an Android Bundle and back, storing scalar fields
 * under fixed string keys and flattening the server list into three parallel lists plus a count
 * under "server_size". toBundle writes the keys that fromBundle reads, so both functions must
 * change together when a key or field is added.
 */
@file:JvmName("TkPreferenceBundles")
package app.preferences.bundle

import android.os.Bundle
import connection.ConnectionType
import connection.UseProtocol as UseProtocolCs
import webserver.TkPreferences

fun TkPreferences.Preference2.Companion.fromBundle(bundle: Bundle): TkPreferences.Preference2 {
    // Null when the key is absent or holds another type.
    val typeTK = bundle.getSerializable("typetk_qr") as? ConnectionType
    val diff = bundle.getBoolean("typetk_diff")
    val tabPriority = bundle.getBoolean("tab_priority")
    val uid = bundle.getString("uid")
    val key = bundle.getString("key")
    // Passing servers to the constructor reads it at once, so the lazy block runs before
    // fromBundle returns.
    val servers: List<TkPreferences.Server> by lazy {
        val size = bundle.getInt("server_size")
        if (size == 0)
            emptyList()
        else {
            // A nonzero count with a missing list throws IllegalArgumentException, and a list
            // shorter than the count throws when indexed.
            val hosts = requireNotNull(bundle.getStringArrayList("list_host"))
            val ports = requireNotNull(bundle.getIntegerArrayList("list_port"))
            val protocols =
                requireNotNull(bundle.getSerializable("list_protocol")) as List<UseProtocolCs>
            buildList(size) {
                for (i in 0 until size)
                    add(
                        TkPreferences.Server(
                            hosts[i],
                            ports[i],
                            protocols[i]
                        )
                    )
            }
        }
    }
    return TkPreferences.Preference2(typeTK, diff, uid, key, tabPriority, servers)
}

fun TkPreferences.Preference2.toBundle(): Bundle {
    val bundle = Bundle()
    bundle.putSerializable("typetk_qr", protocol)
    bundle.putBoolean("typetk_diff", isEnabled)
    bundle.putBoolean("tab_priority", isPreferItab)
    bundle.putString("uid", name)
    bundle.putString("key", address)

    val size = servers.size
    bundle.putInt("server_size", size)
    // The lists are stored only when nonempty, which matches the zero-count branch in fromBundle.
    if (size > 0) {
        val hosts = ArrayList<String>(size)
        val ports = ArrayList<Int>(size)
        val protocols = ArrayList<UseProtocolCs>(size)
        for (server in servers) {
            hosts.add(server.host)
            ports.add(server.port)
            protocols.add(server.protocol)
        }
        bundle.putStringArrayList("list_host", hosts)
        bundle.putIntegerArrayList("list_port", ports)
        bundle.putSerializable("list_protocol", protocols)
    }
    return bundle
}
