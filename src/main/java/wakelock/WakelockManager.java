/*
 * Creates one partial wakelock at construction. The isHeld checks make both calls idempotent:
 * repeated acquires need only one release, and a release without an acquire does nothing.
 */
package wakelock;

import android.content.Context;
import android.os.PowerManager;

/**
 * A partial wakelock under the given tag, held between acquire and release.
 */
public final class WakelockManager {
    private final PowerManager.WakeLock wakeLock;

    public WakelockManager(Context context, String tag) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
    }

    public void acquire() {
        if (!this.wakeLock.isHeld()) {
            // No timeout is given, so the lock stays held until release.
            this.wakeLock.acquire();
        }
    }

    public void release() {
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }
}
