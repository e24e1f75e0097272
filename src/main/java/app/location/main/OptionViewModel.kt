/*
 * Exposes connection and device-status texts and colors to data binding. Two inputs drive it. The
 * first is a ConnectDialogModel whose connectingText changes arrive through a callback registered
 * at construction; these set statusText and statusColor. The second is each list of MainStateApp
 * items passed to updateFromItems, which sets the battery, location, bluetooth and signal fields.
 * Each setter calls notifyPropertyChanged only when the value actually differs, so repeated
 * identical updates cause no rebinding. The callback stays on the model until unregisterListener
 * removes it.
 */
package app.location.main

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import app.indicator.BatteryIndicator
import app.button.ConnectionState
import app.model.ConnectDialogModel
import app.res2.IntegerIds
import app.vpn.ui.MainStateApp
import java.util.Locale

/**
 * btButtonDate is observed from init and also exposed through button; context is used only to
 * resolve Bluetooth item descriptions.
 */
class OptionViewModel(private val context: Context, btButtonDate: ConnectDialogModel) :
    BaseObservable() {

    // the numbers passed to notifyPropertyChanged are data binding property ids
    @get:JvmName("getNameText") var batteryText = ""
        /**
         * The comparison with the current field skips notification for an equal value; every
         * setter in this class follows the same pattern.
         */
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(9)
            }
        }

    /**
     * A constant 0 with no setter, so it never sends a notification.
     */
    @get:JvmName("getUnitVisibility") val batteryIcon = 0

    @get:JvmName("getNameVisibility") var batteryColor = 0
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(10)
            }
        }

    /**
     * Holds the battery status color chosen in updateFromItems, exposed as getNameColor.
     */
    @get:JvmName("getNameColor") var batteryPercent = IntegerIds.COLOR_OK
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(7)
            }
        }

    @get:JvmName("getStatusText") var locationText = ""
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(59)
            }
        }

    @get:JvmName("getStatusVisibility") val locationIcon = 0


    @get:JvmName("getStatusColor") var locationColor = IntegerIds.COLOR_OK
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(58)
            }
        }

    @get:JvmName("getUnitText") var bluetoothText = ""
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(41)
            }
        }

    @get:JvmName("getUnitColor") var bluetoothColor = IntegerIds.COLOR_OK
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(40)
            }
        }

    @get:JvmName("getValueText") var signalText = ""
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(56)
            }
        }

    /**
     * Holds the server status color chosen in updateFromItems.
     */
    @get:JvmName("getValueColor") var signalLevel = IntegerIds.COLOR_OK
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(55)
            }
        }

    @get:JvmName("getValueVisibility") val signalIcon = 0

    @get:JvmName("getServerName") var statusText = ""
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(14)
            }
        }

    @get:JvmName("getLabel3Color") var statusColor = IntegerIds.COLOR_OK
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(13)
            }
        }

    /**
     * Unlike the other properties, this setter is public, so code outside the class can change it;
     * it starts as View.GONE.
     */
    @get:JvmName("getLabel2Visibility") var visibility: Int = View.GONE
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(43)
            }
        }

    /**
     * CONNECT gives COLOR_OK, the six states listed next give COLOR_WARN, and DISCONNECT gives
     * COLOR_ERROR. Any label not listed falls back to COLOR_OK.
     */
    private fun updateStatusColor(buttonState: String) {
        when (buttonState) {
            ConnectionState.CONNECT.label -> statusColor = IntegerIds.COLOR_OK

           ConnectionState.CONNECTION.label,
           ConnectionState.BLUETOOTH_ON.label,
           ConnectionState.SIGNAL_LOST.label,
           ConnectionState.DISCONNECT_BY_DEVICE.label,
           ConnectionState.BLUETOOTH_OFF.label,
           ConnectionState.AIRPLANE_MODE.label -> statusColor = IntegerIds.COLOR_WARN

            ConnectionState.DISCONNECT.label -> statusColor = IntegerIds.COLOR_ERROR

            else -> statusColor = IntegerIds.COLOR_OK
        }
    }

    /**
     * The Bluetooth-off label is replaced by a fixed description. Every other label is shown
     * lower-cased with Locale.ROOT, so the result does not depend on the device locale.
     */
    private fun updateBluetoothState(buttonState: String) {
        statusText = when (buttonState) {
            ConnectionState.BLUETOOTH_OFF.label -> {
                "отключена (выключен Bluetooth)"
            }

            else -> buttonState.lowercase(Locale.ROOT)
        }
    }


    /**
     * Both updates take the same label, so the color and the text always describe one state.
     */
    private fun updateState(buttonState: String) {
        updateStatusColor(buttonState)
        updateBluetoothState(buttonState)
    }

    private val listener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(dataBinding: Observable?, id: Int) {
            // Callbacks from any other sender are ignored, and only the button state text triggers an
            // update.
            val model = dataBinding as? ConnectDialogModel ?: return
            if (id == app.BR.connectingText) {
                updateState(model.connectingText)
            }
        }
    }

    /**
     * Registers first and then applies the current connectingText, so the fields are correct
     * before any change arrives. listener and the status fields are declared above this block, so
     * they are already initialized here.
     */
    init {
        btButtonDate.addOnPropertyChangedCallback(listener)
        updateState(btButtonDate.connectingText)
    }

    /**
     * Same instance as btButtonDate; unregisterListener removes the callback from it.
     */
    @get:JvmName("getConnectDialogModel") val button = btButtonDate

    /**
     * Each item updates only the fields of its own type, and items of other types are ignored. If
     * the list holds two items of one type, the later one wins. An empty list changes nothing
     * beyond the batteryColor reset.
     */
    fun updateFromItems(items: List<MainStateApp.Item>) {
        // сбросим предыдущий цвет
        batteryColor = 0
        items.forEach { item ->
            when (item) {
                is MainStateApp.Item.Bluetooth -> {
                    bluetoothText = item.description.getString(context)
                    // A null enabled value is treated like false; both map to COLOR_ERROR.
                    bluetoothColor =
                        when (item.enabled) {
                            null -> IntegerIds.COLOR_ERROR
                            true -> IntegerIds.COLOR_OK
                            false -> IntegerIds.COLOR_ERROR
                        }
                }
                is MainStateApp.Item.Location -> {
                    // The switch state has three values; null means unavailable and, like false,
                    // maps to COLOR_ERROR.
                    val (desc, color) = when (item.locationInBackgroundSwitchState) {
                        true -> "Контроль местоположения разрешён" to IntegerIds.COLOR_OK
                        false -> "Контроль местоположения запрещён" to IntegerIds.COLOR_ERROR
                        null -> "Контроль местоположения недоступен" to IntegerIds.COLOR_ERROR
                    }
                    locationText = desc
                    locationColor = color

                }
                is MainStateApp.Item.Battery -> {
                    // For example, a Low state with level 12 yields the warning text containing
                    // 12% with COLOR_WARN, while OFF yields COLOR_ERROR.
                    val (text, color) = when (val state = item.state) {
                        BatteryIndicator.Mode.OFF -> "Контроль заряда батареи отключен" to IntegerIds.COLOR_ERROR
                        is BatteryIndicator.Normal -> "Заряд батареи: ${state.level}%" to IntegerIds.COLOR_OK
                        is BatteryIndicator.Low -> "Заряд батареи (${state.level}%) ниже минимального уровня!" to IntegerIds.COLOR_WARN
                    }
                    batteryText = text
                    batteryPercent = color
                }
                is MainStateApp.Item.Server -> {
                    // The server item is shown through the signal fields.
                    val (desc, color) = if (item.available) {
                        "Контроль связи c сервером доступен" to IntegerIds.COLOR_OK
                    } else {
                        "Контроль связи c сервером недоступен" to IntegerIds.COLOR_ERROR
                    }
                    signalText = desc
                    signalLevel = color
                }
              else -> Unit
            }
        }
    }

    /**
     * After this call, changes to the model's connectingText no longer reach this object.
     */
    fun unregisterListener(){
        button.removeOnPropertyChangedCallback(listener)
    }

}
