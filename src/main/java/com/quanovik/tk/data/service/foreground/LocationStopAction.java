/*
 * Function object that tags a service intent with the location_stop type value, returning
 * ForegroundService to the mask without location. ForegroundServiceManager passes its single
 * INSTANCE from stopLocationType, which sends another foreground start rather than stopping the
 * service.
 */
package com.quanovik.tk.data.service.foreground;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LocationStopAction extends Lambda implements Function1 {
    public static final LocationStopAction INSTANCE = new LocationStopAction();

    LocationStopAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        putLocationStopExtra((Intent) obj);
        return Unit.INSTANCE;
    }

    public final void putLocationStopExtra(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$this$startServiceUseIntent");
        ForegroundService.ActionKeys actionKeys = ForegroundService.keys;
        intent.putExtra(actionKeys.getTypeExtra(), actionKeys.getLocationStopValue());
    }
}
