/*
 * Builds the user-facing alert status text from three flows. The combine call runs the lambda
 * again whenever the Pult connection, the tracker state or the alert state emits, but only after
 * all three have emitted at least once. The result is wrapped in AlertStatus together with the
 * connection flag.
 */
package app.control

import alert.AlertState
import alert.ControlAlert
import app.queue.TrackerInteractor
import app.vpn.ui.AlertStatus
import pult.ConnectToPultInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class AlertStatusProvider(
    private val controlAlert: ControlAlert,
    private val trackerInteractor: TrackerInteractor,
    private val connectToPultInteractor: ConnectToPultInteractor,
) {

    fun statusFlow(): Flow<AlertStatus> = combine(
        connectToPultInteractor.connectionFlow(),
        trackerInteractor.stateFlow,
        controlAlert.state
    ) { connection, tracker, alert ->

        StringBuilder().apply {


            when (alert) {

                is AlertState.DeliveredAlert -> {
                    // A silent delivered alert reports success whatever the connection is.
                    // Otherwise the text shows that the alert is being sent, or that there is no
                    // connection and it keeps trying.
                    if (alert.silent) {
                        append("Тревога доставлена на пульт охраны успешно!")

                    } else if (connection) {
                        append("Отправка тревоги...")

                    } else {
                        append(
                            "Отсутствует подключение!\n" +
                                    "Попытка отправить тревогу..."
                        )
                    }
                }

                AlertState.NotConnected -> {
                    if (connection) {
                        append("Готов к отправке тревоги")

                    } else {
                        append("Отсутствует подключение!")
                    }
                }

                is AlertState.AlertError -> {
                    // An alert error adds no alert line. The text is then empty, or it starts with
                    // the newline of the tracker line.
                    Unit
                }
            }

            // The tracker line goes under the alert line. For example, NotConnected with a
            // connection and the tracker on gives the ready text, then a newline, then the
            // coordinates-sending text.
            if (tracker) {
                if (connection) {
                    append("\nКоординаты передаются...")

                } else {
                    append("\nПопытка передать координаты...")
                }
            }


        }.toString()
            .let { AlertStatus(connection, it) }


    }
}
