/*
 * Bridges a Play services Task to a Kotlin coroutine. An already finished task yields its result
 * or throws at once. Otherwise the caller suspends until a completion listener resumes the
 * continuation. Failures surface as the task's exception and cancellation as
 * CancellationException. awaitInternal can also tie coroutine cancellation back to a
 * CancellationTokenSource, though await passes none.
 */
package app.task;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class TaskAwaiter {
    /**
     * Returns the task's result right away when it is already complete,
     * otherwise suspends until the task completes.
     */
    public static final Object await(final Task task, Continuation $completion) {
        return awaitInternal(task, null, $completion);
    }

    /**
     * Returns the task result directly, or COROUTINE_SUSPENDED, in which case the value later
     * arrives through $completion.
     */
    private static final Object awaitInternal(final Task $this$awaitInternal, final CancellationTokenSource cancellationToken, Continuation $completion) {
        try {
            // The exception is checked before cancellation, and a successful task may still return
            // null from getResult.
            if ($this$awaitInternal.isComplete()) {
                Exception ex = $this$awaitInternal.getException();
                if (ex != null) {
                    throw ex;
                } else {
                    if ($this$awaitInternal.isCanceled()) {
                        throw new CancellationException("Task " + $this$awaitInternal + " was cancelled normally.");
                    } else {
                        return $this$awaitInternal.getResult();
                    }
                }
            } else {
                // Mode 1 is cancellable resumption, and intercepted makes resumption go through
                // the coroutine's dispatcher.
                CancellableContinuationImpl continuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted($completion), 1);
                CancellableContinuation cancellable = continuationImpl;
                // Links the continuation to the caller's job before it is handed out, so
                // cancelling the job reaches it.
                continuationImpl.initCancellability();
                // If the task has finished in the meantime, the listener can run right away on
                // this thread; DirectExecutor avoids any extra thread hop.
                $this$awaitInternal.addOnCompleteListener(DirectExecutor.DIRECT, new OnCompleteListener() {
                    @Override
                    public final void onComplete(Task task) {
                        Exception ex = task.getException();
                        if (ex == null) {
                            if (task.isCanceled()) {
                                // A cancelled task cancels the continuation, so the awaiting
                                // coroutine sees CancellationException.
                                cancellable.cancel(null);
                            } else {
                                Continuation continuation = cancellable;
                                Result.Companion companion = Result.Companion;
                                // The raw result is passed as a successful Result value.
                                continuation.resumeWith(task.getResult());
                            }
                        } else {
                            Continuation continuation = cancellable;
                            Result.Companion companion = Result.Companion;
                            // createFailure wraps the exception so the awaiting coroutine rethrows
                            // it on resumption.
                            continuation.resumeWith(ResultKt.createFailure(ex));
                        }

                    }
                });
                // Only when a token is given, cancelling the coroutine also cancels the token, so
                // the underlying work can stop.
                if (cancellationToken != null) {
                    final class CancelHandler extends Lambda implements Function1 {
                        CancelHandler() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object p1) {
                            onCancel((Throwable) p1);
                            return Unit.INSTANCE;
                        }

                        public final void onCancel(Throwable it) {
                            cancellationToken.cancel();
                        }
                    }

                    continuationImpl.invokeOnCancellation(new CancelHandler());
                }

                // Yields the value if the listener has already resumed; otherwise yields the
                // suspension marker.
                Object result = continuationImpl.getResult();
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    // This call only notifies debug probes; returning the marker is what actually
                    // suspends.
                    DebugProbesKt.probeCoroutineSuspended($completion);
                }

                return result;
            }
        } catch (Throwable throwable) {
            // Any throwable, including checked exceptions from getException, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original object is thrown, and the RuntimeException return
        // type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
