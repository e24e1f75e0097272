package notification;

import J8.Function1;

import K8.Intrinsics;
import K8.Lambda;

import androidx.core.app.NotificationCompat;

import v8.Unit;

final class ContentTextAction
        extends Lambda
        implements Function1 {
    final CharSequence text;
    
    ContentTextAction(final CharSequence text) {
        super(1);
        this.text = text;
    }
    
    public final void applyContentText(final NotificationCompat.Builder builder) {
        Intrinsics.f(builder, "$this$showNotification");
        // Empty text leaves the content text and ticker unset rather than setting them blank.
        if (this.text.length() > 0) {
            builder.k(this.text);
            builder.w(this.text);
        }
    }
    
    @Override
    public Object invoke(final Object p1) {
        this.applyContentText((NotificationCompat.Builder) p1);
        return Unit.INSTANCE;
    }
}
