/*
 * Immutable value holding a thread limit and an executor, created through the nested Builder.
 * Equality and hash code both use the two fields, so two option sets with the same values match
 * and hash alike.
 */
package app.barcode;

import com.google.android.gms.common.internal.Objects;

import java.util.concurrent.Executor;

public class DetectorOptions {

    private final int maxThreads;
    private final Executor executor;

    private DetectorOptions(int maxThreads, Executor executor) {
        this.maxThreads = maxThreads;
        this.executor = executor;
    }

    public final int getMaxThreads() {
        return maxThreads;
    }

    public final Executor getExecutor() {
        return executor;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof DetectorOptions)) {
            return false;
        }
        DetectorOptions options = (DetectorOptions)other;
        // Executors are compared with a null-tolerant equality, so two options that both lack an
        // executor are equal.
        return maxThreads == options.maxThreads && Objects.equal(executor, options.executor);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(maxThreads, executor);
    }

    public static class Builder {

        /**
         * build() copies the builder's current values, so an untouched builder yields maxThreads 0
         * and a null executor.
         */
        private int maxThreads = 0;
        private Executor executor;

        public DetectorOptions build() {
            return new DetectorOptions(maxThreads, executor);
        }
    }
}
