/*
 * Pairs an HTTP response with the throwable that came with it. Both are required to be non-null at
 * construction and are kept in final fields.
 */
package app.concurrent;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResponse {

    private final io.ktor.client.statement.HttpResponse response;
    private final Throwable cause;

    public ErrorResponse(io.ktor.client.statement.HttpResponse response, Throwable cause) {
        super();

        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(cause, "cause");
        this.response = response;
        this.cause = cause;
    }
}
