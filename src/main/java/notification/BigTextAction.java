/*
 * Callback applied to a notification builder before it is built. It sets the short text and
 * ticker, plus an expanded big-text style with its own title. showBigTextAlert passes it into
 * showNotification.
 */
package notification;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;

final class BigTextAction
        extends Lambda
        implements Function1
{
    final CharSequence text;
    final CharSequence bigText;
    final CharSequence title;
    
    BigTextAction(final CharSequence text, final CharSequence title, final CharSequence bigText) {
        super(1);
        this.text = text;
        this.title = title;
        this.bigText = bigText;
    }
    
    public final void applyBigText(final NotificationCompat.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$showNotification");
        // With empty text nothing is set, including the big-text style, so bigText never appears
        // on its own.
        if (this.text.length() > 0) {
            builder.setContentText(this.text);
            builder.setTicker(this.text);
            builder.setStyle(new NotificationCompat.BigTextStyle(builder).setBigContentTitle(this.title).bigText(this.bigText));
        }
    }
    
    @Override
    public Object invoke(final Object p1) {
        this.applyBigText((NotificationCompat.Builder)p1);
        return Unit.INSTANCE;
    }
}
