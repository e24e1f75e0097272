/*
 * Prepares or starts coroutines from a two-argument block, a receiver and a completion. Each is
 * built with the library's unintercepted creation and then intercepted.
 */
package app.context;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.Unit;

public abstract class ContinuationKt {

    public static final Continuation createCoroutine(Function2 block, Object receiver, Continuation completion) {

        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");

        // Because the wrapper starts in the suspended state, its first resumeWith is forwarded to
        // the intercepted coroutine and a second one throws.
        return new SafeContinuation(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), IntrinsicsKt.getCOROUTINE_SUSPENDED());
    }

    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {

        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");

        Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));

        // Resumes at once with a successful Unit result, which runs the block until its first
        // suspension.
        continuation.resumeWith(Result.constructorImpl(Unit.INSTANCE));
    }
}
