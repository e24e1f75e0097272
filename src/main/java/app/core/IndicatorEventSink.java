/*
 * No-op Function1 singleton: invoke casts its argument to Duration, ignores it and returns Unit;
 * AppComponent passes it to ConnectionManager2.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.time.Duration;
import kotlin.Unit;

final class IndicatorEventSink extends Lambda implements Function1 {
    public static final IndicatorEventSink INSTANCE = new IndicatorEventSink();

    IndicatorEventSink() {
        super(1);
    }

    public void accept(Duration duration) {
    }

    @Override
    public Object invoke(Object obj) {
        accept((Duration) obj);
        return Unit.INSTANCE;
    }
}
