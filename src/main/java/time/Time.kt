/*
 * Wall-clock epoch milliseconds, which jump when the system clock is changed.
 */
package time

fun nowMillis(): Long = System.currentTimeMillis()
