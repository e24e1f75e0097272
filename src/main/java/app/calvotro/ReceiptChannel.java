package app.calvotro;

import A8.d_2;

import B8.b_2;

import V8.x_2;
import V8.z_2;

import v8.E_2;

public final class ReceiptChannel {

    private final int expectedRid;
    private final x_2 receiptChannel;

    public ReceiptChannel(final int expectedRid) {
        this.expectedRid = expectedRid;
        // One channel per expected receipt number; receipts with another number are ignored.
        this.receiptChannel = z_2.b(null, 1, null);
    }

    public Object awaitReceipt(d_2 continuation) {
        final var result = receiptChannel.N(continuation);
        // A suspended result is passed through unchanged so the caller can resume later.
        if (result == b_2.e()) {
            return result;
        } else {
            return E_2.a;
        }
    }

    public void signalReceipt(final int num) {
        // Only a receipt whose number equals the expected rid wakes the waiter.
        if (expectedRid == num) {
            receiptChannel.c0(E_2.a);
        }
    }

}
