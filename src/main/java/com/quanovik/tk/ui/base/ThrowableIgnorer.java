/*
 * Error consumer that accepts any Throwable and drops it; given to subscribe, it makes a stream
 * error end the subscription quietly instead of going to RxJava's global error handler.
 */
package com.quanovik.tk.ui.base;

import kotlin.jvm.internal.Intrinsics;

final class ThrowableIgnorer implements io.reactivex.rxjava3.functions.Consumer {
    public static final ThrowableIgnorer INSTANCE = new ThrowableIgnorer();

    private ThrowableIgnorer() {
    }

    @Override
    public void accept(Object obj) {
        ignoreError((Throwable) obj);
    }

    public final void ignoreError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "it");
    }
}
