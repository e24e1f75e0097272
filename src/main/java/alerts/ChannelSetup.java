/*
 * Configures a notification channel builder for one alert type; AlertNotifier passes it as the
 * lambda to NotificationHelper.createChannel. It sets the channel name from string resources and,
 * for each type, the sound with the shared audio attributes, vibration and the badge.
 */
package alerts;

import androidx.core.app.NotificationChannelCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.res2.StringIds;

final class ChannelSetup extends Lambda implements Function1 {
    final AlertNotifier.AlertType $alertType;
    final AlertNotifier this$0;

    ChannelSetup(AlertNotifier.AlertType alertType, AlertNotifier alertNotifier) {
        super(1);
        this.$alertType = alertType;
        this.this$0 = alertNotifier;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        configureChannel((NotificationChannelCompat.Builder) obj);
        return Unit.INSTANCE;
    }

    public final void configureChannel(NotificationChannelCompat.Builder channelFunction) {
        // The checked name refers to the lambda receiver, which is the builder being configured.
        Intrinsics.checkNotNullParameter(channelFunction, "$this$createChannel");
        // The branches test ordinals, so they depend on the declaration order of AlertType: 0 is
        // the foreground service and 6 is the determination location request. Reordering or
        // inserting constants shifts which settings each type gets.
        int ordinal = this.$alertType.ordinal();
        if (ordinal == 0) {
            channelFunction.setName(AlertNotifier.getContext(this.this$0).getString(StringIds.channel_foreground_service));
            channelFunction.setShowBadge(false);
            channelFunction.setVibrationEnabled(false);
            channelFunction.setSound(null, null);
            return;
        }
        // Delivery result: the channel is silent with vibration off. When the setting asks for
        // vibration, ResultSendAlert vibrates through the feedback manager instead.
        if (ordinal == 1) {
            channelFunction.setSound(null, null);
            channelFunction.setVibrationEnabled(false);
            channelFunction.setShowBadge(true);
            channelFunction.setName(AlertNotifier.getContext(this.this$0).getString(StringIds.channel_result_send_alert));
            return;
        }
        // Connection, balance, battery and location request (ordinals 2 to 5) get the same default
        // sound, attributes, vibration and badge; only the name differs.
        if (ordinal == 2) {
            channelFunction.setSound(AlertNotifier.getDefaultSound(this.this$0), AlertNotifier.getAudioAttributes(this.this$0));
            channelFunction.setShowBadge(true);
            channelFunction.setVibrationEnabled(true);
            channelFunction.setName(AlertNotifier.getContext(this.this$0).getString(StringIds.channel_connection_to_server));
            return;
        }
        if (ordinal == 3) {
            channelFunction.setSound(AlertNotifier.getDefaultSound(this.this$0), AlertNotifier.getAudioAttributes(this.this$0));
            channelFunction.setShowBadge(true);
            channelFunction.setVibrationEnabled(true);
            channelFunction.setName(AlertNotifier.getContext(this.this$0).getString(StringIds.channel_low_balance));
            return;
        }
        if (ordinal == 4) {
            channelFunction.setSound(AlertNotifier.getDefaultSound(this.this$0), AlertNotifier.getAudioAttributes(this.this$0));
            channelFunction.setShowBadge(true);
            channelFunction.setVibrationEnabled(true);
            channelFunction.setName(AlertNotifier.getContext(this.this$0).getString(StringIds.channel_low_battery));
            return;
        }
        if (ordinal == 5) {
            channelFunction.setSound(AlertNotifier.getDefaultSound(this.this$0), AlertNotifier.getAudioAttributes(this.this$0));
            channelFunction.setVibrationEnabled(true);
            channelFunction.setShowBadge(true);
            channelFunction.setName(AlertNotifier.getContext(this.this$0).getString(StringIds.channel_pult_request_location));
            return;
        }
        // An ordinal past 6 leaves the builder unchanged, with no name set.
        if (ordinal != 6) {
            return;
        }
        // Determination requests are fully silent and badge-free, matching the null sound and
        // vibration that show passes when showSilentOnly is set.
        channelFunction.setSound(null, null);
        channelFunction.setVibrationEnabled(false);
        channelFunction.setShowBadge(false);
        channelFunction.setName(AlertNotifier.getContext(this.this$0).getString(StringIds.channel_pult_request_determination_location));
    }
}
