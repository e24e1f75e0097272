/*
 * Builds a Notification.Builder bound to a channel id, which needs API 26.
 */
package app.btbutton;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationHelper {
    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
