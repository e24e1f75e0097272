/*
 * Creates or reuses one process-wide BtButtonController backed by a DfuConnectionManager, and
 * flags in the result whether an existing instance was returned.
 */
package app.bluetooth

import android.content.Context
import android.util.Log
import quanovik.multiplatform.library.BtButtonController
import quanovik.multiplatform.library.DfuConnectionManager

class BleClientBuilder(
    private val context: Context,
    private val resourceId: Int,
    private val notifyTitle: String,
    private val showNotification: Boolean,
) {
    fun build(): BtButtonResultCreate {
        // The first call builds and stores the controller. Every later call, from any builder,
        // stops the stored instance and returns it with the flag true, so the context, resource id
        // and title given to later builders go unused.
        return if (sharedButton == null) {
            Log.d("BtButtonPlatform", "BtButtonFactory: BtButton -> null -> create")
            val deviceDefault = DfuConnectionManager(
                context = context,
                mode = resourceId,
                notifyTitle = notifyTitle,
                debugMode = showNotification
            )
            BtButtonController(deviceDefault).apply {
                sharedButton = this
            }
                .let {
                    BtButtonResultCreate(it, false)
                }
        } else {
            sharedButton!!.apply {
                stop()
                Log.d("BtButtonPlatform", "BtButtonFactory: BtButton is running")
            }.let {
                BtButtonResultCreate(it, true)
            }
        }
    }

    companion object {
        private var sharedButton: BtButtonController? = null
    }
}
