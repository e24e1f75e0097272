/*
 * Signals for the countdown flow; SUCCESS is the only value.
 */
package alert

enum class CountdownSignal {
    /** An alert was sent. */
    SUCCESS
}
