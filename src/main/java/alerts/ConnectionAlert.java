/*
 * Posts the connection-to-server notification once AlertNotifier.dispatchAlert finds notifications
 * enabled, choosing the text from the captured connection state.
 */
package alerts;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import notification.NotificationHelper;

final class ConnectionAlert extends Lambda implements Function2 {
    final boolean $isConnected;
    final AlertNotifier this$0;

    ConnectionAlert(boolean isConnected, AlertNotifier alertNotifier) {
        super(2);
        this.$isConnected = isConnected;
        this.this$0 = alertNotifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        sendConnectionStatus(((Boolean) obj).booleanValue(), ((Boolean) obj2).booleanValue());
        return Unit.INSTANCE;
    }

    public final void sendConnectionStatus(boolean sound, boolean vibration) {
        // true gives the restored message, false the lost-connection one.
        String str = this.$isConnected ? "Связь с сервером восстановлена" : "Потеряна связь с сервером";
        NotificationHelper notificationHelper = AlertNotifier.getNotifications(this.this$0);
        AlertNotifier.AlertType alertType = AlertNotifier.AlertType.CONNECTION_TO_SERVER;
        // The body is empty. Sound and vibration become the default sound and shared pattern only
        // when their flags are set, and mask 64 defaults the id.
        NotificationHelper.showAlert$default(notificationHelper, AlertChannels.getChannelId(alertType), str, "", sound ? AlertNotifier.getDefaultSound(this.this$0) : null, vibration ? AlertNotifier.getVibrationPattern(this.this$0) : null, AlertChannels.getPriority(alertType), null, 64, null);
    }
}
