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
    fun create(): BtButtonResultCreate {
        return if (sharedButton == null) {
            Log.d("BtButtonPlatform", "BtButtonFactory: BtButton -> null -> create")
            val deviceDefault = DfuConnectionManager(
                context = context,
                resourceId = resourceId,
                messageNotification = notifyTitle,
                showNotification = showNotification
            )
            BtButtonController(deviceDefault).apply {
                sharedButton = this
            }
                .let {
                    BtButtonResultCreate(button = it, statusRunning = false)
                }
        } else {
            sharedButton!!.apply {
                stop()
                Log.d("BtButtonPlatform", "BtButtonFactory: BtButton is running")
            }.let {
                BtButtonResultCreate(button = it, statusRunning = true)
            }
        }
    }

    companion object {
        private var sharedButton: BtButtonController? = null
    }
}
