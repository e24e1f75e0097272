/*
 * Tracks whether the device has an active network and exposes the result as a StateFlow. The value
 * is computed once at construction. After that, it is refreshed only by a ConnectivityManager
 * callback, which a background coroutine registers when the flow gains its first subscriber and
 * unregisters when the count drops to zero. Each callback event re-runs checkConnected rather than
 * reading its arguments.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import logging.AppLogger.LogTag

class NetworkMonitor(
    context: Context
) {
    /**
     * The safe cast leaves this null if the service is missing or of another type, which turns off
     * monitoring and makes checkConnected report true.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Must stay below connectivityManager, since checkConnected reads it during initialization and
     * would see null if the order were swapped.
     */
    private val connectedState = MutableStateFlow(checkConnected())
    val connectedFlow: StateFlow<Boolean> = connectedState.asStateFlow()

    init {
        // With no manager, nothing is registered and the value stays at its initial true.
        if (connectivityManager != null) {
            scope.launch {
                var callback: ConnectivityManager.NetworkCallback? = null

                // The network callback is registered while the state has subscribers
                // and unregistered when none remain
                connectedState.subscriptionCount.collect { subscriberCount ->
                    if (subscriberCount == 0) {
                        // The subscription count starts at 0, so this branch runs once at startup
                        // with nothing registered, and let skips the unregister call then.
                        AppLogger.log(LogTag.QUANOVIK_NETWORK_MANAGER, "unregisterNetworkCallback")
                        callback?.let { connectivityManager.unregisterNetworkCallback(it) }
                        callback = null
                    } else if (callback == null) {
                        // Only the first subscriber registers; going from one subscriber to two
                        // finds a callback already set and does nothing.
                        val networkCallback = object : ConnectivityManager.NetworkCallback() {
                            override fun onAvailable(network: Network) {
                                AppLogger.log(
                                    LogTag.QUANOVIK_NETWORK_MANAGER,
                                    "callback onAvailable: network = $network"
                                )
                                // StateFlow only emits when the new value differs, so repeated
                                // callbacks with the same result reach no collector.
                                connectedState.value = checkConnected()
                            }

                            override fun onCapabilitiesChanged(
                                network: Network,
                                networkCapabilities: NetworkCapabilities
                            ) {
                                AppLogger.log(
                                    LogTag.QUANOVIK_NETWORK_MANAGER,
                                    "callback onCapabilitiesChanged: network = $network; networkCapabilities = $networkCapabilities"
                                )
                                connectedState.value = checkConnected()
                            }

                            override fun onLost(network: Network) {
                                AppLogger.log(
                                    LogTag.QUANOVIK_NETWORK_MANAGER, "callback onLost: network = $network"
                                )
                                connectedState.value = checkConnected()
                            }
                        }
                        callback = networkCallback

                        // From Android N the default network is tracked; older versions ask for
                        // any network carrying one of the listed transports.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            AppLogger.log(
                                LogTag.QUANOVIK_NETWORK_MANAGER, "registerDefaultNetworkCallback"
                            )
                            connectivityManager.registerDefaultNetworkCallback(networkCallback)
                        } else {
                            val builder = NetworkRequest.Builder().apply {
                                addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                                addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                                // TRANSPORT_LOWPAN exists only from API 27 (O_MR1).
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                    addTransportType(NetworkCapabilities.TRANSPORT_LOWPAN)
                                }
                            }
                            AppLogger.log(LogTag.QUANOVIK_NETWORK_MANAGER, "registerNetworkCallback")
                            connectivityManager.registerNetworkCallback(
                                builder.build(), networkCallback
                            )
                        }
                    }
                }
            }
        }
    }

    private fun checkConnected(): Boolean {
        if (connectivityManager == null) {
            AppLogger.log(LogTag.QUANOVIK_NETWORK_MANAGER, "isConnect: connectivityManager = null")
            // Without a manager, the device is assumed to be connected.
            return true
        }

        // From Android M, any non-null capabilities of the active network count as connected,
        // whatever they contain.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities == null) {
                AppLogger.log(LogTag.QUANOVIK_NETWORK_MANAGER, "isConnect: not current networkCapabilities")
                false
            } else {
                AppLogger.log(LogTag.QUANOVIK_NETWORK_MANAGER, "isConnect: getNetworkCapabilities = $capabilities")
                true
            }
        }else{
            // Before M, any non-null active NetworkInfo counts as connected; its own connection
            // state is not read.
            val info = connectivityManager.activeNetworkInfo
            if (info == null) {
                AppLogger.log(LogTag.QUANOVIK_NETWORK_MANAGER, "isConnect: not current networkInfo")
                false
            } else {
                AppLogger.log(LogTag.QUANOVIK_NETWORK_MANAGER, "isConnect: networkInfo = $info")
                true
            }
        }
    }

    /**
     * Returns the cached value; while the flow has no subscribers no callback is registered, so
     * this can lag behind the real network state.
     */
    fun isConnected(): Boolean = connectedState.value
}
