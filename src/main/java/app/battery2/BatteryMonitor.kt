/*
 * Reports the battery charge as a percentage, both on demand and as a stream of change events
 * labelled charging or discharging. getValue reads the sticky battery broadcast once. The flow is
 * fed by a broadcast receiver that exists only while the flow has collectors, managed by a
 * main-thread coroutine watching the subscription count. The receiver and init share the last
 * known level, which decides whether a reading is emitted and which direction it gets.
 */
package app.battery2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BatteryMonitor(private val context: Context):BatterySource {
    override fun getValue(): Int {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // With a null receiver nothing is registered and the call only returns the current sticky
        // battery intent; a null result is reported as 0.
        val status: Intent? = context.registerReceiver(null, intentFilter)
        return if (status != null) readPercent(status) else 0
    }

    /**
     * No replay, so a new collector sees only later changes. The 100-slot buffer with DROP_OLDEST
     * lets tryEmit in the receiver succeed without suspending, discarding the oldest events if
     * collectors fall behind.
     */
    private val channel = MutableSharedFlow<BatteryEvent>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val flow: SharedFlow<BatteryEvent> = channel.asSharedFlow()
    private val scope = CoroutineScope(Dispatchers.Default)
    private var receiver: BroadcastReceiver? = null
    /**
     * Last reported percentage, seeded by getValue in init and then updated only by the receiver.
     */
    private var level: Int = 0

    init {
        scope.launch(Dispatchers.Main) {
            try {
                // The receiver is registered only while the flow has subscribers
                channel.subscriptionCount.collect(object : FlowCollector<Int> {
                    override suspend fun emit(value: Int) {
                        when (value) {
                            0 -> {
                                receiver?.let { context.unregisterReceiver(it) }
                                receiver = null
                            }

                            else -> {
                                // Keeps a second receiver from being registered when the count
                                // rises, for example from 1 to 2.
                                if (receiver == null) {
                                    receiver = object : BroadcastReceiver() {
                                        override fun onReceive(context: Context, intent: Intent) {
                                            intent.let {
                                                readPercent(it).also { l ->
                                                    if (level != l) {
                                                        // Direction comes from the previous reading: 40 then
                                                        // 41 gives CHARGING, 41 then 40 gives DISCHARGING,
                                                        // and an equal reading emits nothing.
                                                        val state = if (l > level) ChargeState.CHARGING else ChargeState.DISCHARGING
                                                        level = l
                                                        channel.tryEmit(
                                                            BatteryEvent(
                                                                level = l,
                                                                state = state
                                                            ),
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The current sticky battery intent arrives right after
                                    // registration, so an event follows only if it differs from
                                    // the stored level.
                                    context.registerReceiver(
                                        receiver,
                                        IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                                    )
                                }
                            }
                        }
                    }
                })
            } finally {
                // Runs when the collecting coroutine ends by cancellation or exception, so no
                // registered receiver is left behind.
                unregister()
            }
        }
        // Seeds the baseline that the first receiver callback compares against.
        level = getValue()
    }

    /**
     * Level as a share of scale: level 45 with scale 50 gives 4500 / 50 = 90. Integer division
     * truncates the result.
     */
    private fun readPercent(intent: Intent) = intent.let {
        val v = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val s = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        (v * 100) / s
    }


    /**
     * The subscription watcher keeps running, and it registers a fresh receiver the next time the
     * count changes to a nonzero value.
     */
    fun unregister() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

}
