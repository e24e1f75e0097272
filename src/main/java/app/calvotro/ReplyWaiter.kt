/*
 * Wraps a ReceiptChannel keyed by the id as an Int. await() suspends on it, and complete()
 * forwards any id to it.
 */
package app.calvotro

/** Waits for the receipt of request [id]; receipts of other requests are ignored. */
internal class ReplyWaiter(id: UInt) {
    private val receipt = ReceiptChannel(id.toInt())

    suspend fun await() {
        receipt.awaitReceipt()
    }

    fun complete(id: UInt) = receipt.signalReceipt(id.toInt())
}
