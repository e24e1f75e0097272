/*
 * Builds on DelegatingFuture's completer-backed constructor. run waits for the input future, feeds
 * its value to the AsyncFunction and completes this future from the future that function returns.
 * cancel, run and both get overloads share pendingFuture, a one-slot queue carrying the cancel
 * interrupt flag, and a latch that run opens when it finishes. Blocking get calls wait on that
 * latch, so they return only once run has been invoked.
 */
package util.futures;

import androidx.core.util.Preconditions;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.common.util.concurrent.AsyncFunction;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Applies an async function to the result of the input future and completes
// with the result of the future that function returns.
class AsyncChainedFuture extends DelegatingFuture implements Runnable {
   private AsyncFunction function;
   private ListenableFuture inputFuture;
   volatile ListenableFuture pendingFuture;
   /**
    * Carries the mayInterruptIfRunning flag from a successful cancel. run can then apply it to a
    * pending future created after the cancel. With a capacity of one, put blocks while the slot is
    * full.
    */
   private final BlockingQueue<Boolean> queue = new LinkedBlockingQueue<>(1);
   /**
    * Opened in run's finally block on every path, so get can wait until pendingFuture is assigned
    * or this future is settled.
    */
   private final CountDownLatch doneLatch = new CountDownLatch(1);

   AsyncChainedFuture(AsyncFunction function, ListenableFuture inputFuture) {
      this.function = (AsyncFunction)Preconditions.checkNotNull(function);
      this.inputFuture = (ListenableFuture)Preconditions.checkNotNull(inputFuture);
   }

   private void cancelFuture(Future<?> future, boolean mayInterruptIfRunning) {
      if (future != null) {
         future.cancel(mayInterruptIfRunning);
      }

   }

   /**
    * Retries put after each interrupt so the flag is always stored, then restores the thread's
    * interrupt status.
    */
   private void putUninterruptibly(BlockingQueue<Boolean> queue, boolean element) {
      boolean interrupted = false;

      try {
         while(true) {
            try {
               queue.put(element);
               return;
            } catch (InterruptedException e) {
               interrupted = true;
            }
         }
      } finally {
         if (interrupted) {
            Thread.currentThread().interrupt();
         }

      }
   }

   /**
    * Same retry pattern as putUninterruptibly, for take: waits for the flag regardless of
    * interrupts, then re-asserts the interrupt.
    */
   private Boolean takeUninterruptibly(BlockingQueue<Boolean> queue) {
      boolean interrupted = false;

      try {
         while(true) {
            try {
               Boolean element = queue.take();
               return element;
            } catch (InterruptedException e) {
               interrupted = true;
            }
         }
      } finally {
         if (interrupted) {
            Thread.currentThread().interrupt();
         }

      }
   }

   /**
    * Only a cancel that actually changed state records the flag and propagates it to the input and
    * to any in-flight chained future.
    */
   public boolean cancel(boolean mayInterruptIfRunning) {
      boolean cancelled = super.cancel(mayInterruptIfRunning);
      if (cancelled) {
         this.putUninterruptibly(this.queue, mayInterruptIfRunning);
         this.cancelFuture(this.inputFuture, mayInterruptIfRunning);
         this.cancelFuture(this.pendingFuture, mayInterruptIfRunning);
      }

      return cancelled;
   }

   /**
    * If not yet done, blocks on the input first so its failure surfaces as an ExecutionException,
    * then on the latch, then on the chained future, before reading the final result.
    */
   public Object get() throws InterruptedException, ExecutionException {
      if (!this.isDone()) {
         // Read into a local because run clears the field in its finally block.
         Future localInputFuture = this.inputFuture;
         if (localInputFuture != null) {
            localInputFuture.get();
         }

         this.doneLatch.await();
         Future localPendingFuture = this.pendingFuture;
         if (localPendingFuture != null) {
            localPendingFuture.get();
         }
      }

      return super.get();
   }

   /**
    * Cancellation of the input becomes cancellation of this future, and a failed input becomes a
    * failure with the same cause.
    */
   public void run() {
      try {
         Object value;
         try {
            value = com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly(this.inputFuture);
         } catch (CancellationException e) {
            this.cancel(false);
            return;
         } catch (ExecutionException e) {
            this.setException(e.getCause());
            return;
         }

         // Publishing before the isCancelled check means a racing cancel is not missed: either
         // cancel sees this field or the check below sees the cancel.
         final ListenableFuture localPendingFuture = this.function.apply(value);
         this.pendingFuture = localPendingFuture;
         if (this.isCancelled()) {
            // cancel() has already queued its interrupt flag
            localPendingFuture.cancel(this.takeUninterruptibly(this.queue));
            this.pendingFuture = null;
            return;
         }

         // Because of directExecutor, the listener runs on whichever thread completes the pending
         // future. It copies that future's value, cancellation or failure into this one.
         localPendingFuture.addListener(new Runnable() {
            public void run() {
               try {
                  AsyncChainedFuture.this.set(com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly(localPendingFuture));
               } catch (CancellationException e) {
                  AsyncChainedFuture.this.cancel(false);
               } catch (ExecutionException e) {
                  AsyncChainedFuture.this.setException(e.getCause());
                  return;
               } finally {
                  // Cleared in every outcome so cancel and get stop touching a finished future.
                  AsyncChainedFuture.this.pendingFuture = null;
               }
            }
         }, com.google.common.util.concurrent.MoreExecutors.directExecutor());
      } catch (UndeclaredThrowableException e) {
         this.setException(e.getCause());
      } catch (Exception e) {
         this.setException(e);
      } catch (Error e) {
         this.setException(e);
      } finally {
         // Drops the function and input once used. Counting down last lets get proceed only after
         // pendingFuture is set or this future is settled.
         this.function = null;
         this.inputFuture = null;
         this.doneLatch.countDown();
      }

   }

   /**
    * Same sequence as get(), but all three waits draw on one shrinking nanosecond budget.
    */
   public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      if (!this.isDone()) {
         // For example, 2 SECONDS becomes 2,000,000,000 ns. If the input takes 0.5 s,
         // 1,500,000,000 ns remain for the latch and the later waits.
         TimeUnit localUnit = TimeUnit.NANOSECONDS;
         long localTimeout;
         if (unit != localUnit) {
            localTimeout = localUnit.convert(timeout, unit);
            unit = localUnit;
         } else {
            localTimeout = timeout;
         }

         Future localInputFuture = this.inputFuture;
         long currentTime;
         long elapsedTime;
         if (localInputFuture != null) {
            currentTime = System.nanoTime();
            localInputFuture.get(localTimeout, unit);
            elapsedTime = System.nanoTime() - currentTime;
            // Math.max keeps a negative measured interval from enlarging the budget.
            localTimeout -= Math.max(0L, elapsedTime);
         }

         currentTime = System.nanoTime();
         if (!this.doneLatch.await(localTimeout, unit)) {
            throw new TimeoutException();
         } else {
            elapsedTime = System.nanoTime() - currentTime;
            localTimeout -= Math.max(0L, elapsedTime);
            Future localPendingFuture = this.pendingFuture;
            if (localPendingFuture != null) {
               localPendingFuture.get(localTimeout, unit);
            }

            return super.get(localTimeout, unit);
         }
      } else {
         // Already done, so the caller's timeout is passed through unchanged.
         return super.get(timeout, unit);
      }
   }
}
