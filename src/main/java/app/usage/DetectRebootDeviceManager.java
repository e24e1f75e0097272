/*
 * Decides on the first isEligible call whether a time value, derived from the clock reading and
 * the system uptime, has moved by more than 15 minutes from the value stored in server settings.
 * The check records its intermediate values in the fields behind the getters and writes the new
 * value back to settings. Until it runs, the getters return null unless a setter was called.
 */
package app.usage;

import quanovik.multiplatform.library.Clock;

import device.SystemInfo;

import duration.Duration;
import duration.DurationKt;
import duration.DurationUnit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import device.settings.ServerSettings;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DetectRebootDeviceManager {
    public final boolean isEligible() {
        return ((Boolean) this.eligible.getValue()).booleanValue();
    }
    /**
     * Kotlin lazy runs the check at most once per instance; later calls reuse the cached Boolean
     * without reading or saving settings again.
     */
    private final Lazy eligible;
    private final SystemInfo systemInfo;
    private final ServerSettings preferenceManager;
    private Integer delta;
    private Duration uptime;
    private Duration sinceLastCheck;
    private Duration interval;
    private Duration lastSessionTime;
    public DetectRebootDeviceManager(SystemInfo systemInfo, ServerSettings preferenceManager) {
        super();
        Intrinsics.checkNotNullParameter(systemInfo, "systemInfo");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        final Function0<Boolean> function1 = new Function0<Boolean>() {



            @Override
            public Boolean invoke() { 
                long nowMilli = Clock.now();
                final long uptime = DurationKt.toDuration(nowMilli, DurationUnit.MILLISECONDS);
                setUptime(Duration.of(uptime));
                long lastRebootMillis = DurationKt.toDuration(systemInfo.getUptime(), DurationUnit.MILLISECONDS);
                setSinceLastCheck(Duration.of(lastRebootMillis));
                // The interval is the clock reading minus the system uptime, and it is this value
                // that is compared with and saved to settings.
                long delta = Duration.minus(uptime, lastRebootMillis);
                setInterval(Duration.of(delta));
                Duration duration = preferenceManager.getTimeRebootDevice();
                if (duration != null) {
                    long lastElapsed = duration.unbox();
                    setLastSessionTime(Duration.of(lastElapsed));
                    // If the stored and new values differ by 20 minutes, currentDelta is 20, the
                    // new value is saved and the result is true. A 10-minute gap saves and returns
                    // false. A gap that toMinutes turns into 0 returns false without saving.
                    int currentDelta = (int) Math.abs(Duration.toMinutes(Duration.minus(lastElapsed, delta)));
                    setDelta(currentDelta);
                    if (currentDelta == 0) {
                        return false;
                    }
                    if (currentDelta <= 15) {
                        saveElapsed(delta);
                        return false;
                    }
                    saveElapsed(delta);
                    return true;
                }
                // With no stored value, the check only saves the current value and returns false,
                // leaving delta and lastSessionTime null.
                saveElapsed(delta);
                return false;
            }
        };

        this.systemInfo = systemInfo;
        this.preferenceManager = preferenceManager;
        eligible = LazyKt.lazy(function1);
    }

    /**
     * Uses the settings field, which is assigned before the lazy is created and so is set whenever
     * the check runs.
     */
    private void saveElapsed(long elapsedMillis) {
        preferenceManager.setTimeRebootDevice(Duration.of(elapsedMillis));
    }

    public final Integer getDelta() {
        return delta;
    }


    public final Duration getInterval() {
        return interval;
    }

    public final Duration getSinceLastCheck() {
        return sinceLastCheck;
    }

    public final Duration getUptime() {
        return uptime;
    }

    public final void setInterval(Duration duration) {
        interval = duration;
    }

    public final void setSinceLastCheck(Duration duration) {
        sinceLastCheck = duration;
    }

    public final void setUptime(Duration duration) {
        uptime = duration;
    }

    public final Duration getLastSessionTime() {
        return lastSessionTime;
    }

    public final void setLastSessionTime(Duration duration) {
        lastSessionTime = duration;
    }

    public final void setDelta(Integer integer) {
        delta = integer;
    }

}
