/*
 * Function object that tags a service intent with the location_start type value, which makes
 * ForegroundService add location to its foreground type. ForegroundServiceManager passes its
 * single INSTANCE from startLocationType.
 */
package com.quanovik.tk.data.service.foreground;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LocationStartAction extends Lambda implements Function1 {
    public static final LocationStartAction INSTANCE = new LocationStartAction();

    LocationStartAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        putLocationStartExtra((Intent) obj);
        return Unit.INSTANCE;
    }

    public final void putLocationStartExtra(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$this$startServiceUseIntent");
        ForegroundService.ActionKeys actionKeys = ForegroundService.keys;
        intent.putExtra(actionKeys.getTypeExtra(), actionKeys.getLocationStartValue());
    }
}
