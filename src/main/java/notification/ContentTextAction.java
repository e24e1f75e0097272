/*
 * Callback applied to a notification builder before it is built. It sets the content text and
 * ticker; showAlert passes it into showNotification.
 */
package notification;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;

final class ContentTextAction
        extends Lambda
        implements Function1 {
    final CharSequence text;
    
    ContentTextAction(final CharSequence text) {
        super(1);
        this.text = text;
    }
    
    public final void applyContentText(final NotificationCompat.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$showNotification");
        // Empty text leaves the builder unchanged, so the notification shows only its title.
        if (this.text.length() > 0) {
            builder.setContentText(this.text);
            builder.setTicker(this.text);
        }
    }
    
    @Override
    public Object invoke(final Object p1) {
        this.applyContentText((NotificationCompat.Builder) p1);
        return Unit.INSTANCE;
    }
}
