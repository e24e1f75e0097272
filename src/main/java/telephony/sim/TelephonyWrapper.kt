/*
 * getActiveSimInfo may return null; sendUssd suspends until its UssdResult for the given
 * subscription is ready.
 */
package telephony.sim

/**
 * The SIM queries RequestBalanceWorker makes; SimInfoProvider implements them. Declared in Kotlin so
 * that sendUssd is a suspend function for the worker.
 */
interface TelephonyWrapper {
    fun getActiveSimInfo(): SubscriptionState?

    suspend fun sendUssd(text: String, subscriptionId: Int): UssdResult
}
