/*
 * Counts from 0 up to 12 and notifies its listener, passing itself, after each counted step. A
 * fraction done is getCurrent over getTotal, for example 6 of 12.
 */
package progress;

import listener.ProgressListener;

/**
 * Progress of one connection set-up, advanced by the GATT session at each step: service discovery,
 * the two notification enables, up to eight characteristic reads and the first RSSI read.
 */
public final class ProgressInfo {
    private static final int STEPS = 12;
    private final ProgressListener listener;
    private int current;

    public ProgressInfo(ProgressListener listener) {
        this.listener = listener;
    }

    public void step() {
        // Calls beyond the twelfth do nothing and notify nobody, so the count never exceeds
        // getTotal.
        if (current < STEPS) {
            current++;
            listener.onProgress(this);
        }
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return STEPS;
    }
}
