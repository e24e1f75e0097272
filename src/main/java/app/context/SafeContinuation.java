/*
 * Wraps a continuation so a result is delivered once, even when resumption races with the caller
 * deciding whether to suspend. The volatile result field moves from UNDECIDED to either a stored
 * value or COROUTINE_SUSPENDED, and from there to RESUMED. Each move is a compare-and-set through
 * one field updater. Whichever of resumeWith and getOrThrow runs first decides whether the value
 * is returned directly or handed to the delegate.
 */
package app.context;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlin.Result;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {

    private static final Companion companion;
    /**
     * Bound by reflection to the field named result, so that field must stay a volatile Object
     * with this name or class initialisation fails.
     */
    private static final AtomicReferenceFieldUpdater<SafeContinuation, Object> resultUpdater;

    static {
        companion = new Companion();

        AtomicReferenceFieldUpdater
                newUpdater = AtomicReferenceFieldUpdater
                .newUpdater(SafeContinuation.class, Object.class, "result");

        resultUpdater = newUpdater;
    }

    public SafeContinuation(Continuation delegate) {
        // Starting in UNDECIDED lets either resumeWith or getOrThrow move first.
        this(delegate, CoroutineSingletons.UNDECIDED);
    }

    public SafeContinuation(Continuation delegate, Object result) {
        super();
        Intrinsics.checkNotNullParameter(delegate, "delegate");

        this.delegate = delegate;
        this.result = result;
    }

    private final Continuation delegate;
    private volatile Object result;

    @Override
    public void resumeWith(Object result) {
        // Loops because a failed compare-and-set means getOrThrow changed the state in the
        // meantime. For example, after getOrThrow returned SUSPENDED, a value v flips the state to
        // RESUMED and goes to the delegate. While still UNDECIDED, v is stored for getOrThrow, and
        // a later call then sees RESUMED or a stored value and throws.
        while(true) {
            Object current = this.result;
            if(current == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                if(resultUpdater.compareAndSet(this, IntrinsicsKt.getCOROUTINE_SUSPENDED(), CoroutineSingletons.RESUMED)) {
                    this.delegate.resumeWith(result);
                    return;
                }
            } else if(current != CoroutineSingletons.UNDECIDED) {
                throw new IllegalStateException("Already resumed");
            } else {
                if(resultUpdater.compareAndSet(this, CoroutineSingletons.UNDECIDED, result)) {
                    return;
                }
            }
        }
    }

    @Override
    public CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    /**
     * Returns SUSPENDED when it wins the switch from UNDECIDED or when the value has already gone
     * to the delegate. Otherwise it returns the stored value or throws a stored failure's
     * exception.
     */
    public final Object getOrThrow() {
        try {
            Object thisObject = this.result;
            if (thisObject == CoroutineSingletons.UNDECIDED) {
                if (resultUpdater.compareAndSet(this, CoroutineSingletons.UNDECIDED, IntrinsicsKt.getCOROUTINE_SUSPENDED())) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                thisObject = this.result;
            }

            if(thisObject == CoroutineSingletons.RESUMED) {
                thisObject = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            } else if(thisObject instanceof Result.Failure) {
                throw ((Result.Failure)thisObject).exception;
            }

            return thisObject;
        } catch (Throwable thrown) {
            // Every throwable, the stored failure included, is rethrown unchanged, so checked
            // exceptions need no declaration.
            throw rethrow(thrown);
        }
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation delegate = this.delegate;
        return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame)delegate : null;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    private static final class Companion {

        private Companion() {
        }
    }

}
