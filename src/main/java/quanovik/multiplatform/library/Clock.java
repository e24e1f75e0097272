package quanovik.multiplatform.library;

import K8.k_2;

/**
 * Wall-clock time source in milliseconds since the epoch.
 */
public abstract class Clock {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(k_2 marker) {
            this();
        }

        public final long now() {
            return System.currentTimeMillis();
        }
    }
}
