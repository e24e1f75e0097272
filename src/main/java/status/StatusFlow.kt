package status

import alert.CountdownSignal
import common.flow.CommonFlow

/** The alert's countdown signals, as ControlAlertGateway hands them to the main screen. */
typealias StatusFlow = CommonFlow<CountdownSignal>
