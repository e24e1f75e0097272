/*
 * Unwraps chains of CancellationException to reach the first cause that is not one.
 */
package app.concurrent;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CancellationException;

public abstract class ThrowablesKt {

    /**
     * A CancellationException wrapping another whose cause is an IOException returns the
     * IOException. A null cause leaves result null, so the original throwable is returned, and a
     * self-referencing cause returns the original too.
     */
    public static final Throwable rootCause(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");

        var result = throwable;

        while (result instanceof CancellationException) {
            CancellationException ce = (CancellationException) result;
            if (Intrinsics.areEqual(result, ce.getCause()))
                return throwable;
            result = ce.getCause();
        }

        if (result == null) {
            result = throwable;
        }

        return result;
    }
}
