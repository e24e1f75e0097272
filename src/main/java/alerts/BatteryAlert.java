/*
 * Posts the low-battery or battery-restored notification when AlertNotifier.dispatchAlert hands it
 * the sound and vibration flags. It captures the event kind, the charge percent and the notifier.
 */
package alerts;

import events.AlertSink;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import notification.NotificationHelper;

final class BatteryAlert extends Lambda implements Function2 {
    /**
     * Holds the charge percent, not the level enum; $type holds that.
     */
    final int $level;
    final AlertSink.BatteryLevel $type;
    final AlertNotifier this$0;

    BatteryAlert(AlertSink.BatteryLevel batteryLevel, int percent, AlertNotifier alertNotifier) {
        super(2);
        this.$type = batteryLevel;
        this.$level = percent;
        this.this$0 = alertNotifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        sendBatteryAlert(((Boolean) obj).booleanValue(), ((Boolean) obj2).booleanValue());
        return Unit.INSTANCE;
    }

    public final void sendBatteryAlert(boolean sound, boolean vibration) {
        String str;
        AlertSink.BatteryLevel batteryLevel = this.$type;
        // LOW and RESTORATION each get their own message, and any other kind throws. Example: LOW
        // with 15 gives a text containing (15%) with the below-minimum wording.
        if (batteryLevel != AlertSink.BatteryLevel.LOW) {
            if (batteryLevel != AlertSink.BatteryLevel.RESTORATION) {
                throw new NoWhenBranchMatchedException();
            }
            str = "Заряд батареи (" + this.$level + "%) в норме";
        } else {
            str = "Заряд батареи (" + this.$level + "%) ниже минимального значения!";
        }
        NotificationHelper notificationHelper = AlertNotifier.getNotifications(this.this$0);
        AlertNotifier.AlertType alertType = AlertNotifier.AlertType.LOW_BATTERY;
        // Mask 128 defaults the eighth argument, the id. Each flag becomes either the default
        // sound or the shared pattern, or null to leave it off.
        NotificationHelper.showBigTextAlert$default(notificationHelper, AlertChannels.getChannelId(alertType), "Контроль уровня заряда батареи", str, str, sound ? AlertNotifier.getDefaultSound(this.this$0) : null, vibration ? AlertNotifier.getVibrationPattern(this.this$0) : null, AlertChannels.getPriority(alertType), null, 128, null);
    }
}
