/*
 * Checked exception that carries a message and a retry flag. The message is also passed to
 * Exception, so getMessage returns it. isRetryable reports the flag given at construction. The
 * marker constructor lets callers leave out the message.
 */
package quanovik.multiplatform.library;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BondError extends Exception {
    private final String msg;
    private final boolean retryable;

    public BondError(String msg, boolean retryable) {
        super(msg);
        this.msg = msg;
        this.retryable = retryable;
    }

    // Falls back to the default message when bit 0 of defaults is set.
    public BondError(String msg, boolean retryable, int defaults, DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 ? "Сопряжение не удалось" : msg, retryable);
    }

    public final boolean isRetryable() {
        return this.retryable;
    }
}
