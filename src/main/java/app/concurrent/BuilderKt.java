/*
 * Creates a fresh HeadersBuilder, passes it to the non-null block to fill, then builds the
 * Headers, so everything the block adds is included.
 */
package app.concurrent;

import kotlin.jvm.functions.Function1;

import io.ktor.http.Headers;
import io.ktor.http.HeadersBuilder;

import kotlin.jvm.internal.Intrinsics;

public abstract class BuilderKt {
    public static final Headers build(Function1 consumer) {
        Intrinsics.checkNotNullParameter(consumer, "block");
        var builder = new HeadersBuilder();
        consumer.invoke(builder);
        return builder.build();
    }
}
