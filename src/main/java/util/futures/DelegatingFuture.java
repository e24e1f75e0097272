/*
 * Wraps a ListenableFuture and forwards listener, cancel, get and status calls to it. A
 * package-private no-argument constructor instead builds the delegate with CallbackToFutureAdapter
 * and keeps its Completer. Subclasses such as AsyncChainedFuture can then complete the future
 * through set and setException. With the wrapping constructor those two methods return false.
 */
package util.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Preconditions;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DelegatingFuture implements ListenableFuture {
   /**
    * Null when constructed around an existing future; assigned once by the resolver in the
    * no-argument constructor.
    */
   CallbackToFutureAdapter.Completer completer;
   private final ListenableFuture delegate;

   DelegatingFuture(ListenableFuture future) {
      this.delegate = (ListenableFuture)Preconditions.checkNotNull(future);
   }

   public static DelegatingFuture wrap(ListenableFuture future) {
      // Avoids double wrapping: an existing DelegatingFuture is returned as is.
      return future instanceof DelegatingFuture ? (DelegatingFuture)future : new DelegatingFuture(future);
   }

   public void addListener(Runnable listener, Executor executor) {
      this.delegate.addListener(listener, executor);
   }

   boolean set(Object result) {
      return this.completer != null ? this.completer.set(result) : false;
   }

   public boolean cancel(boolean mayInterruptIfRunning) {
      return this.delegate.cancel(mayInterruptIfRunning);
   }

   boolean setException(Throwable exception) {
      return this.completer != null ? this.completer.setException(exception) : false;
   }

   /**
    * Guava's transformAsync applies the function on executor after this future succeeds. The
    * result is wrapped again so chaining can continue.
    */
   public final DelegatingFuture transform(com.google.common.util.concurrent.AsyncFunction function, Executor executor) {
      return wrap(com.google.common.util.concurrent.Futures.transformAsync(this, function, executor));
   }

   public Object get() throws InterruptedException, ExecutionException {
      return this.delegate.get();
   }

   public boolean isCancelled() {
      return this.delegate.isCancelled();
   }

   public boolean isDone() {
      return this.delegate.isDone();
   }

   public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return this.delegate.get(timeout, unit);
   }

   // Backs this future with a completer so subclasses can set the result.
   DelegatingFuture() {
      this.delegate = CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver() {
         public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
            // At most one completer may attach; a second call fails with IllegalStateException.
            Preconditions.checkState(DelegatingFuture.this.completer == null, "The result can only set once!");
            DelegatingFuture.this.completer = completer;
            // CallbackToFutureAdapter uses the returned object as the future's debug tag.
            return "FutureChain[" + DelegatingFuture.this + "]";
         }
      });
   }
}
