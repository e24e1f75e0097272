/*
 * Starts and stops ForegroundService for callers of ForegroundManager, sending intents whose type
 * extra tells the service which foreground mode to enter. A running flag, set by start and cleared
 * by stop, gates the two location switches so they never launch the service unless it was started
 * through this manager. Each start passes a fixed action object that fills in the extra.
 */
package com.quanovik.tk.data.service.foreground;

import android.content.Context;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import services.ForegroundManager;

public final class ForegroundServiceManager implements ForegroundManager {

    private final Context context;
    /**
     * Changed only by start and stop on this instance; it is not updated if the service ends some
     * other way.
     */
    private boolean running;

    public ForegroundServiceManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    private void startForegroundWith(Function1 configure) {
        // startForegroundService requires the service to call startForeground soon after; each
        // action passed here sets a type value that handleStartIntent recognises.
        ContextCompat.startForegroundService(this.context, ServiceIntents.buildIntent(this.context, configure));
    }

    @Override
    public void start() {
        AppLogger.INSTANCE.debug("[ForegroundServiceManager] start");
        this.running = true;
        startForegroundWith(StartForegroundAction.INSTANCE);
    }

    @Override
    public void stop() {
        AppLogger.INSTANCE.debug("[ForegroundServiceManager] stop");
        this.running = false;
        Context context = this.context;
        // A null action leaves the intent without extras; stopService only needs the target
        // component.
        context.stopService(ServiceIntents.buildServiceIntent(context, null));
    }

    @Override
    public void startLocationType() {
        if (!this.running) return;
        AppLogger.INSTANCE.debug("[ForegroundServiceManager] startForegroundLocationType");
        startForegroundWith(LocationStartAction.INSTANCE);
    }

    @Override
    public void stopLocationType() {
        if (!this.running) return;
        AppLogger.INSTANCE.debug("[ForegroundServiceManager] stopForegroundLocationType");
        startForegroundWith(LocationStopAction.INSTANCE);
    }
}
