package app.concurrent;

import runtime.Intrinsics;

/**
 * Pairs a client response with the throwable raised for it. Both are required to be non-null at
 * construction.
 */
public final class ErrorResponse {

    private final client.HttpResponse response;
    private final Throwable cause;

    public ErrorResponse(client.HttpResponse response, Throwable cause) {
        super();

        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(cause, "cause");
        this.response = response;
        this.cause = cause;
    }
}
