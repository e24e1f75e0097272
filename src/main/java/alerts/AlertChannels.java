/*
 * Maps each alert kind to the three notification settings callers need: the channel id string, the
 * channel importance used when a channel is created, and the priority used when an alert is shown.
 * Each mapping is a switch that covers every enum constant, so a new constant needs a case in all
 * three, or these methods throw.
 */
package alerts;

import kotlin.NoWhenBranchMatchedException;

public abstract class AlertChannels {
    public static final int getImportance(AlertNotifier.AlertType alertType) {
        return importanceOf(alertType);
    }

    public static final String getChannelId(AlertNotifier.AlertType alertType) {
        return channelIdOf(alertType);
    }

    public static final int getPriority(AlertNotifier.AlertType alertType) {
        return priorityOf(alertType);
    }

    /**
     * Importance 0 (none) is for the foreground-service channel. 4 (high) is for delivery,
     * connection and both request kinds, and 3 (default) is for balance and battery.
     */
    private static final int importanceOf(AlertNotifier.AlertType alertType) {
        switch (alertType) {
            case FOREGROUND_SERVICE:
                return 0;
            case RESULT_SEND_ALERT:
                return 4;
            case CONNECTION_TO_SERVER:
                return 4;
            case LOW_BALANCE:
                return 3;
            case LOW_BATTERY:
                return 3;
            case PULT_REQUEST_LOCATION:
                return 4;
            case PULT_REQUEST_DETERMINATION_LOCATION:
                return 4;
            default:
                // Reached only for a constant that has no case; a null argument fails earlier,
                // when the switch reads the enum.
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final String channelIdOf(AlertNotifier.AlertType alertType) {
        switch (alertType) {
            case FOREGROUND_SERVICE:
                return "foreground_service";
            case RESULT_SEND_ALERT:
                return "result_send_alert";
            case CONNECTION_TO_SERVER:
                return "connection_to_server";
            case LOW_BALANCE:
                return "low_balance";
            case LOW_BATTERY:
                return "low_battery";
            case PULT_REQUEST_LOCATION:
                return "pult_request_location";
            case PULT_REQUEST_DETERMINATION_LOCATION:
                return "pult_request_determination_location";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * -2 is the minimum priority, 1 is high and 0 is default, grouping the types the same way
     * importanceOf does.
     */
    private static final int priorityOf(AlertNotifier.AlertType alertType) {
        switch (alertType) {
            case FOREGROUND_SERVICE:
                return -2;
            case RESULT_SEND_ALERT:
                return 1;
            case CONNECTION_TO_SERVER:
                return 1;
            case LOW_BALANCE:
                return 0;
            case LOW_BATTERY:
                return 0;
            case PULT_REQUEST_LOCATION:
                return 1;
            case PULT_REQUEST_DETERMINATION_LOCATION:
                return 1;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
