/*
 * No-op Function1 singleton: invoke casts its argument to Duration, discards it and returns Unit;
 * AppComponent passes it to PrtGrdWebManager.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.time.Duration;
import kotlin.Unit;

final class ListEventSink extends Lambda implements Function1 {
    public static final ListEventSink INSTANCE = new ListEventSink();

    ListEventSink() {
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
