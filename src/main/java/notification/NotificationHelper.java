/*
 * Creates notification channels and posts notifications through NotificationManagerCompat. A
 * channel is keyed by a caller-chosen prefix, and its stored id is that prefix plus "|" and a
 * random UUID. Later lookups find the channel by that prefix. createChannel must run before
 * showAlert or showBigTextAlert on API 26+; otherwise the lookup yields null and nothing is shown.
 * Both show methods pass a text callback into showNotification, which sets the shared fields,
 * applies the callback and posts the result.
 */
package notification;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.res2.DrawableIds;

import com.quanovik.tk.ui.base.ContainerActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public final class NotificationHelper
{
    private final Context context;
    private final NotificationManagerCompat notificationManager;
    /**
     * Source of notification ids when a caller supplies none.
     */
    private final Random random;
    
    public NotificationHelper(final Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        Intrinsics.checkNotNullExpressionValue(manager, "from(...)");
        this.notificationManager = manager;
        this.random = new Random();
    }
    
    // Below API 26 there are no channels, so an empty id is returned.
    private final String findChannelId(final String keyChannel) {
        final String result;
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26+ the first channel whose id starts with keyChannel plus "|", ignoring
            // case, is returned. The result is null when there is none.
            final List channels = this.notificationManager.getNotificationChannels();
            Intrinsics.checkNotNullExpressionValue(channels, "getNotificationChannels(...)");
            final Iterator iterator = channels.iterator();
            NotificationChannel notificationChannel;
            while (true) {
                if (!iterator.hasNext()) {
                    notificationChannel = null;
                    break;
                }
                notificationChannel = (NotificationChannel)iterator.next();
                final String id = notificationChannel.getId();
                Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
                // Channels are created with ids from makeUniqueTag, so a stored id is keyChannel
                // followed by "|" and a suffix.
                if (StringsKt.startsWith(id, keyChannel + "|", true)) {
                    break;
                }
            }
            final NotificationChannel notificationChannel2 = notificationChannel;
            if (notificationChannel2 != null) {
                result = notificationChannel2.getId();
            }
            else {
                result = null;
            }
        }
        else {
            // Below API 26 the result is never null, so the show methods continue with an empty
            // channel id.
            result = "";
        }
        return result;
    }
    
    private final String makeUniqueTag(final String str) {
        // The random suffix makes each created id unique. For example, "alerts" becomes "alerts|"
        // followed by a UUID.
        return str + "|" + UUID.randomUUID();
    }
    
    private final int randomId() {
        // nextInt gives 0 to 9999998, so ids range from 10000000 to 19999998. Collisions are
        // unlikely but possible.
        return this.random.nextInt(9999999) + 10000000;
    }
    
    // Default-argument bridge: bit 0x40 leaves the notification id unset.
    public static void showAlert$default(final NotificationHelper helper, final String keyChannel, final CharSequence title, final CharSequence contentText, final Uri uri, final long[] vibrationPattern, final int priority, final Integer notificationId, final int mask, final Object marker) {
        // Only bit 0x40 is inspected; every other argument is forwarded unchanged.
        helper.showAlert(keyChannel, title, contentText, uri, vibrationPattern, priority, (mask & 0x40) != 0 ? null : notificationId);
    }
    
    // Default-argument bridge: bit 0x80 leaves the notification id unset.
    public static void showBigTextAlert$default(final NotificationHelper helper, final String keyChannel, final CharSequence title, final CharSequence text, final CharSequence bigText, final Uri uri, final long[] vibrationPattern, final int priority, final Integer notificationId, final int mask, final Object marker) {
        // Only bit 0x80 is inspected; every other argument is forwarded unchanged.
        helper.showBigTextAlert(keyChannel, title, text, bigText, uri, vibrationPattern, priority, (mask & 0x80) != 0 ? null : notificationId);
    }
    
    public final Notification buildBackgroundNotification(final String keyChannel) {
        Intrinsics.checkNotNullParameter(keyChannel, "keyChannel");
        final String channelId = this.findChannelId(keyChannel);
        String s2;
        // A missing channel becomes an empty id, so the builder still receives a non-null string.
        if (channelId == null) {
            s2 = "";
        }
        else {
            s2 = channelId;
        }
        final Notification notification = new NotificationCompat.Builder(this.context, s2)
                .setSmallIcon(DrawableIds.ic_notification)
                .setContentIntent(this.createContentIntent())
                .setPriority(-2)
                .setContentTitle("\u0424\u043e\u043d\u043e\u0432\u0430\u044f \u0440\u0430\u0431\u043e\u0442\u0430")
                .setSound(null)
                .setDefaults(0)
                .setAutoCancel(false)
                .build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        return notification;
    }
    
    public final void createChannel(final String keyChannel, final int importance, final Function1 blockAction) {
        Intrinsics.checkNotNullParameter(keyChannel, "keyChannel");
        Intrinsics.checkNotNullParameter(blockAction, "blockAction");
        // A channel is created only when none with this prefix exists, so repeated calls are
        // no-ops. Settings that blockAction would apply to an existing channel are not re-applied.
        if (Build.VERSION.SDK_INT >= 26 && this.findChannelId(keyChannel) == null) {
            final NotificationChannelCompat.Builder channelBuilder = new NotificationChannelCompat.Builder(
                    this.makeUniqueTag(keyChannel),
                    importance
            );
            // The caller configures the builder, for example sound or vibration, before it is
            // built and registered.
            blockAction.invoke(channelBuilder);
            final NotificationChannelCompat channel = channelBuilder.build();
            this.notificationManager.createNotificationChannel(channel);
        }
    }
    
    private final PendingIntent createContentIntent() {
        final Context context = this.context;
        // Every notification gets the same request code, so they share one PendingIntent that
        // opens the main screen.
        return PendingIntent.getActivity(context, 1, ContainerActivity.Companion.intentForMain(context), 201326592);
    }
    
    private final void showNotification(final String channelId, final CharSequence title, final Uri uri, final long[] vibrationPattern, final int priority, final Integer notificationId, final Function1 blockAction) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId)
                .setSmallIcon(DrawableIds.ic_notification)
                .setAutoCancel(true)
                .setColorized(true)
                .setContentTitle(title)
                .setContentIntent(this.createContentIntent())
                .setDefaults(4)
                .setPriority(priority)
                .setSound(uri)
                .setVibrate(vibrationPattern);
        Intrinsics.checkNotNullExpressionValue(builder, "setVibrate(...)");
        // The callback runs after the common fields, so it can add text or a style on top of them.
        blockAction.invoke(builder);
        final Notification notification = builder.build();
        final NotificationManagerCompat notificationManager = this.notificationManager;
        int i;
        // A caller-given id replaces any notification already shown with that id. Without one, a
        // random id makes each alert appear separately.
        if (notificationId != null) {
            i = notificationId;
        }
        else {
            i = this.randomId();
        }
        notificationManager.notify(i, notification);
    }
    
    public final void showAlert(final String keyChannel, final CharSequence title, final CharSequence text, final Uri uri, final long[] vibrationPattern, final int priority, final Integer notificationId) {
        Intrinsics.checkNotNullParameter(keyChannel, "keyChannel");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "contentText");
        final String channelId = this.findChannelId(keyChannel);
        // Returns silently when the channel has not been created yet.
        if (channelId == null) {
            return;
        }
        this.showNotification(channelId, title, uri, vibrationPattern, priority, notificationId, new ContentTextAction(text));
    }
    
    public final void showBigTextAlert(final String keyChannel, final CharSequence title, final CharSequence text, final CharSequence bigText, final Uri uri, final long[] vibrationPattern, final int priority, final Integer notificationId) {
        Intrinsics.checkNotNullParameter(keyChannel, "keyChannel");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "shortContentText");
        Intrinsics.checkNotNullParameter(bigText, "contentBigText");
        final String channelId = this.findChannelId(keyChannel);
        if (channelId == null) {
            return;
        }
        // The title is used twice: as the content title and as the big-text title.
        this.showNotification(channelId, title, uri, vibrationPattern, priority, notificationId, new BigTextAction(text, title, bigText));
    }
}
