/*
 * Observable delegate for the manager's pult-connection flag. It logs every assignment. Only when
 * the value actually changes does it post PultConnectionChanged with the new value to the
 * manager's message queue, so assigning the same value again just writes a log line.
 */
package app.http

import command.Command
import logging.AppLogger
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ConnectToPultDelegate(
    initialValue: Boolean,
    private val manager: PrtGrdWebManager
) : ObservableProperty<Boolean>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean
    ) {
        AppLogger.log("PrtGrdWebManager::_isConnectToPult old=$oldValue; new=$newValue")

        if (oldValue != newValue) {
            manager.messageQueue.post(Command.PultConnectionChanged(newValue))
        }
    }
}
