package app.concurrent;

import functions.Function1;

import http.Headers;
import http.HeadersBuilder;

import runtime.Intrinsics;

public abstract class BuilderKt {
    /**
     * Runs the block against a fresh builder, then returns the headers built from it.
     */
    public static final Headers build(Function1 consumer) {
        Intrinsics.checkNotNullParameter(consumer, "block");
        var builder = new HeadersBuilder(0, 1, null);
        consumer.invoke(builder);
        return builder.build();
    }
}
