package com.quanovik.tk.ui.base;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error consumer that discards every Throwable it receives.
 */
final class ThrowableIgnorer implements j8.c_2 {
    public static final ThrowableIgnorer INSTANCE = new ThrowableIgnorer();

    private ThrowableIgnorer() {
    }

    @Override
    public void accept(Object obj) {
        ignoreError((Throwable) obj);
    }

    public final void ignoreError(Throwable th) {
        Intrinsics.f(th, "it");
    }
}
