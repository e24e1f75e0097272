package notification;

import J8.Function1;

import K8.Intrinsics;
import K8.Lambda;

import androidx.core.app.NotificationCompat;

import v8.Unit;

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
        Intrinsics.f(builder, "$this$showNotification");
        // The big text style is attached only when the short text is non-empty. With empty short
        // text, bigText is dropped.
        if (this.text.length() > 0) {
            builder.k(this.text);
            builder.w(this.text);
            builder.v(new NotificationCompat.BigTextStyle(builder).i(this.title).h(this.bigText));
        }
    }
    
    @Override
    public Object invoke(final Object p1) {
        this.applyBigText((NotificationCompat.Builder)p1);
        return Unit.INSTANCE;
    }
}
