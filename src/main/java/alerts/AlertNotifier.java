/*
 * Turns app events into user alerts: notifications on per-type channels, or bare sound and
 * vibration through the feedback manager, plus a torch flash for battery events. Event methods
 * read per-event switches from DeviceSettings and pass them to dispatchAlert. That method either
 * hands the sound and vibration flags to a small callback object that posts the notification, or
 * plays the default sound and vibration directly. The callbacks reach this notifier's private
 * state through the static accessors.
 */
package alerts;

import app.balance.BalanceControlKt;
import events.AlertSink;
import feedback.FeedbackManager;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import notification.NotificationHelper;
import device.settings.DeviceSettings;
import torch.TorchManager;

import android.app.Notification;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public final class AlertNotifier implements AlertSink {
    private final Context context;
    private final DeviceSettings preferences;
    private final NotificationHelper notifications;
    private final FeedbackManager feedback;
    private final TorchManager torch;
    /**
     * Both lazies cache one value for the notifier's lifetime, so every channel and alert shares
     * the same AudioAttributes and the same pattern array.
     */
    private final Lazy audioAttributes;
    private final Lazy vibrationPattern;

    public AlertNotifier(Context context, DeviceSettings preferenceManager, NotificationHelper notificationManager, FeedbackManager feedbackManager, TorchManager torchManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(feedbackManager, "feedbackManager");
        Intrinsics.checkNotNullParameter(torchManager, "torchManager");
        this.context = context;
        this.preferences = preferenceManager;
        this.notifications = notificationManager;
        this.feedback = feedbackManager;
        this.torch = torchManager;
        this.audioAttributes = LazyKt.lazy(AlertAudioAttributes.INSTANCE);
        this.vibrationPattern = LazyKt.lazy(VibrationPattern.INSTANCE);
        // Notification channels exist only from API 26, so older devices skip creating them.
        if (Build.VERSION.SDK_INT >= 26) {
            createChannels();
        }
    }

    /**
     * These static accessors let the callback and channel-setup classes reach private fields and
     * helpers.
     */
    public static final Context getContext(AlertNotifier alertNotifier) {
        return alertNotifier.context;
    }

    public static final AudioAttributes getAudioAttributes(AlertNotifier alertNotifier) {
        return alertNotifier.getAudioAttributesValue();
    }

    public static final Uri getDefaultSound(AlertNotifier alertNotifier) {
        return alertNotifier.getDefaultSoundUri();
    }

    public static final long[] getVibrationPattern(AlertNotifier alertNotifier) {
        return alertNotifier.getVibrationPatternValue();
    }

    public static final FeedbackManager getFeedback(AlertNotifier alertNotifier) {
        return alertNotifier.feedback;
    }

    public static final NotificationHelper getNotifications(AlertNotifier alertNotifier) {
        return alertNotifier.notifications;
    }

    private final void createChannels() {
        for (AlertType alertType : AlertType.values()) {
            if (alertType != AlertType.LOW_BALANCE) {
                // ChannelSetup fills in the name, sound, vibration and badge for each type; the
                // importance comes from AlertChannels.
                this.notifications.createChannel(AlertChannels.getChannelId(alertType), AlertChannels.getImportance(alertType), new ChannelSetup(alertType, this));
            }
        }
    }

    private final AudioAttributes getAudioAttributesValue() {
        return (AudioAttributes) this.audioAttributes.getValue();
    }

    private final Uri getDefaultSoundUri() {
        Uri DEFAULT_NOTIFICATION_URI = Settings.System.DEFAULT_NOTIFICATION_URI;
        return DEFAULT_NOTIFICATION_URI;
    }

    private final long[] getVibrationPatternValue() {
        return (long[]) this.vibrationPattern.getValue();
    }

    // With notifications enabled the callback shows them; otherwise only sound and vibration are played.
    private final void dispatchAlert(boolean showNotification, boolean withSound, boolean withVibration, Function2 onlyFeedbackWhenDisabled) {
        // Example: notifications on, sound off and vibration on calls the callback with (false,
        // true), and the callback decides what to do with each flag.
        if (showNotification) {
            onlyFeedbackWhenDisabled.invoke(Boolean.valueOf(withSound), Boolean.valueOf(withVibration));
            return;
        }
        // Notifications off: nothing is posted, and each enabled flag plays the default sound or
        // the shared vibration pattern once.
        if (withSound) {
            FeedbackManager feedbackManager = this.feedback;
            Uri defaultSound = getDefaultSoundUri();
            Intrinsics.checkNotNullExpressionValue(defaultSound, "<get-defaultSound>(...)");
            feedbackManager.playSound(defaultSound);
        }
        if (withVibration) {
            this.feedback.vibrate(getVibrationPatternValue());
        }
    }

    @Override // events.AlertSink
    public void show(int id, String title, String msg, boolean showSilentOnly) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // showSilentOnly picks the channel with no sound, vibration or badge, and also nulls the
        // sound and vibration on the alert itself. Otherwise the location channel gets the default
        // sound and pattern. Only this alert passes the caller's id through.
        AlertType alertType = showSilentOnly ? AlertType.PULT_REQUEST_DETERMINATION_LOCATION : AlertType.PULT_REQUEST_LOCATION;
        this.notifications.showBigTextAlert(AlertChannels.getChannelId(alertType), title, msg, msg, showSilentOnly ? null : getDefaultSoundUri(), showSilentOnly ? null : getVibrationPatternValue(), AlertChannels.getPriority(alertType), Integer.valueOf(id));
    }

    @Override // events.AlertSink
    public void showConnectionStatus(boolean isConnected) {
        // All three connection settings are read at call time, so a changed setting applies to the
        // next status change.
        dispatchAlert(this.preferences.isConnectNotification(), this.preferences.isConnectNotificationSound(), this.preferences.isConnectNotificationVibrate(), new ConnectionAlert(isConnected, this));
    }

    public enum AlertType {
        FOREGROUND_SERVICE,
        RESULT_SEND_ALERT,
        CONNECTION_TO_SERVER,
        LOW_BALANCE,
        LOW_BATTERY,
        PULT_REQUEST_LOCATION,
        PULT_REQUEST_DETERMINATION_LOCATION;

        private static final EnumEntries<AlertType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public final Notification getForegroundNotification() {
        // The foreground-service type has importance 0 and priority -2, the lowest values in
        // AlertChannels.
        return this.notifications.buildBackgroundNotification(AlertChannels.getChannelId(AlertType.FOREGROUND_SERVICE));
    }

    @Override // events.AlertSink
    public void showAlarmDelivered() {
        final class ResultSendAlert extends Lambda implements Function2 {
            ResultSendAlert() {
                super(2);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                sendResult(((Boolean) obj).booleanValue(), ((Boolean) obj2).booleanValue());
                return Unit.INSTANCE;
            }

            public final void sendResult(boolean sound, boolean vibration) {
                NotificationHelper notificationHelper = AlertNotifier.this.notifications;
                AlertType alertType = AlertType.RESULT_SEND_ALERT;
                // Mask 64 marks the seventh argument as defaulted, so the null there is replaced
                // by the declared default. Sound and vibration are passed as null, and the sound
                // flag goes unused.
                NotificationHelper.showAlert$default(notificationHelper, AlertChannels.getChannelId(alertType), "Тревога доставлена на пульт охраны успешно", "", null, null, AlertChannels.getPriority(alertType), null, 64, null);
                // This type's channel has vibration off, so vibration is played here through the
                // feedback manager instead.
                if (vibration) {
                    AlertNotifier.this.feedback.vibrate(AlertNotifier.this.getVibrationPatternValue());
                }
            }
        }
        // Sound is fixed to false for this event, so with notifications off only vibration can
        // play.
        dispatchAlert(this.preferences.isResultSendAlertNotification(), false, this.preferences.isResultSendAlertNotificationVibrate(), new ResultSendAlert());
    }

    @Override // events.AlertSink
    public void showBatteryNotification(AlertSink.BatteryLevel level, int percent, boolean useFlashlight) {
        Intrinsics.checkNotNullParameter(level, "event");
        dispatchAlert(this.preferences.isBatteryNotification(), this.preferences.isBatteryNotificationSound(), this.preferences.isBatteryNotificationVibrate(), new BatteryAlert(level, percent, this));
        // The flash runs however the alert was delivered, even when both notification and feedback
        // are off.
        if (useFlashlight) {
            this.torch.flash();
        }
    }

    /**
     * The SIM balance fell under the limit set for its slot. createChannels leaves the low_balance
     * channel out, so it is created here, before the notice.
     */
    public final void showLowBalance(float value, float limit) {
        AlertType alertType = AlertType.LOW_BALANCE;
        this.notifications.createChannel(AlertChannels.getChannelId(alertType), AlertChannels.getImportance(alertType), new ChannelSetup(alertType, this));
        // Both amounts are formatted by getFormattedRubBalance, and the same text goes into both
        // the short and the expanded body.
        String text = "Баланс SIM-карты (" + BalanceControlKt.getFormattedRubBalance(value) + ") ниже порога (" + BalanceControlKt.getFormattedRubBalance(limit) + ")";
        // Sound and vibration are always on for low balance: no settings are read and no id is
        // given.
        this.notifications.showBigTextAlert(AlertChannels.getChannelId(alertType), "Контроль баланса SIM-карты", text, text, getDefaultSoundUri(), getVibrationPatternValue(), AlertChannels.getPriority(alertType), null);
    }
}
