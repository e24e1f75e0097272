/*
 * Reports wall-clock time in milliseconds since the Unix epoch from System.currentTimeMillis. Both
 * the static now and the Companion's now read the clock directly instead of one delegating to the
 * other.
 */
package quanovik.multiplatform.library;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Clock {
    public static final Companion Companion = new Companion(null);

    public static long now() { return System.currentTimeMillis(); }
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final long now() {
            return System.currentTimeMillis();
        }
    }
}
