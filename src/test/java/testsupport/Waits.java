/*
 * Lets tests wait on work other threads post to the main looper.
 */
package testsupport;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waiting in tests for what the app's threads and main looper do next. */
public final class Waits {
    private Waits() {
    }

    /** Runs the main looper until done holds or 15 s have passed; the caller asserts what it waited for. */
    public static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        // Checks before each pump, so a true condition returns at once; a timeout returns
        // silently, not throwing.
        for (long end = System.currentTimeMillis() + 15_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }
}
