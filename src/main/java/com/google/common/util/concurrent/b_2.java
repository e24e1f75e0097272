/*
 * Delivers a future's outcome to a callback. a registers an a_2 runnable as a listener on the
 * given executor, and when the future completes, the runnable reads the result through b and
 * routes it to onSuccess or onFailure.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import com.google.common.base.Preconditions;

public abstract class b_2 extends GwtFuturesCatchingSpecialization {
    private static final class a_2 implements Runnable {
        final Future u;
        final FutureCallback v;

        a_2(Future future, FutureCallback callback) {
            this.u = future;
            this.v = callback;
        }

        @Override
        public void run() {
            Object done;
            try {
                // b requires a finished future, which holds here because the runnable only runs as
                // a completion listener.
                done = b_2.b(this.u);
            } catch (ExecutionException e) {
                // Unwraps the wrapper so the callback sees the task's own failure.
                this.v.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                this.v.onFailure(e);
                return;
            }
            // onSuccess is outside the try, so an exception it throws is not sent to onFailure.
            this.v.onSuccess(done);
        }

        @Override
        public String toString() {
            return com.google.common.base.MoreObjects.toStringHelper(this).addValue(this.v).toString();
        }
    }

    public static void a(ListenableFuture listenableFuture, FutureCallback callback, Executor executor) {
        Preconditions.checkNotNull(callback);
        listenableFuture.addListener(new a_2(listenableFuture, callback), executor);
    }

    public static Object b(Future future) throws ExecutionException {
        Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
        // Ignores interrupts, and returns at once because the future is already done.
        return Uninterruptibles.getUninterruptibly(future);
    }
}
