/*
 * Lets a coroutine suspend until the receipt whose number equals expectedRid is signalled, using a
 * one-shot CompletableDeferred.
 */
package app.calvotro;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

import kotlin.Unit;

public final class ReceiptChannel {

    private final int expectedRid;
    private final CompletableDeferred receiptChannel;

    public ReceiptChannel(final int expectedRid) {
        this.expectedRid = expectedRid;
        // The deferred is created with no parent job, so it is not cancelled along with any
        // enclosing coroutine.
        this.receiptChannel = CompletableDeferredKt.CompletableDeferred((kotlinx.coroutines.Job) null);
    }

    public Object awaitReceipt(Continuation continuation) {
        final var result = receiptChannel.await(continuation);
        // If await suspends, the suspension marker is passed up so the caller suspends too;
        // otherwise the wait has already finished.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }

    public void signalReceipt(final int num) {
        // Other receipt numbers are ignored, and completing an already completed deferred has no
        // effect, so only the first matching signal counts.
        if (expectedRid == num) {
            receiptChannel.complete(Unit.INSTANCE);
        }
    }

}
