/*
 * Function object that sets the type extra to the main value, the mode ForegroundService enters on
 * a plain start. ForegroundServiceManager.start passes its single INSTANCE to ServiceIntents when
 * launching the service.
 */
package com.quanovik.tk.data.service.foreground;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StartForegroundAction extends Lambda implements Function1 {
    public static final StartForegroundAction INSTANCE = new StartForegroundAction();

    StartForegroundAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        putStartExtra((Intent) obj);
        return Unit.INSTANCE;
    }

    public final void putStartExtra(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$this$startServiceUseIntent");
        ForegroundService.ActionKeys actionKeys = ForegroundService.keys;
        intent.putExtra(actionKeys.getTypeExtra(), actionKeys.getMainValue());
    }
}
