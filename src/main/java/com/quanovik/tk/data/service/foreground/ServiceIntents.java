/*
 * Builds explicit intents aimed at ForegroundService, letting an optional Function1 add extras
 * before the intent is returned. A null function yields a bare intent, as used when stopping the
 * service.
 */
package com.quanovik.tk.data.service.foreground;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;

public abstract class ServiceIntents {

    static Intent buildServiceIntent(Context context, Function1 configure) {
        Intent intent = new Intent(context, ForegroundService.class);
        if (configure != null) {
            configure.invoke(intent);
        }

        return intent;
    }

    public static Intent buildIntent(Context context, Function1 configure) {
        return buildServiceIntent(context, configure);
    }
}
