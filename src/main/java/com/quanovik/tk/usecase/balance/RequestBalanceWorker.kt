/*
 * A WorkManager worker that reads the phone balance over USSD. It injects its dependencies, finds
 * the active SIM, reads that slot's USSD request text from the device settings, sends the request
 * and turns the result into output Data. Success output holds the keys value, limit and index, and
 * failure output holds reason, detail and index. When no SIM slot is known, index is -1.
 */
package com.quanovik.tk.usecase.balance

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.di.AppComponentHolder
import balance.failure.BalanceFailure
import device.settings.DeviceSettings
import javax.inject.Inject
import telephony.sim.SimInfoProvider
import telephony.sim.SubscriptionState
import telephony.sim.UssdResult

class RequestBalanceWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    @Inject lateinit var telephonyManager: telephony.sim.TelephonyWrapper
    @Inject lateinit var preferenceManager: DeviceSettings

    override suspend fun doWork(): Result {
        // Injection has to run first, because both lateinit fields are read below and would throw
        // if still unset.
        AppComponentHolder.Companion.appComponent.injectBalanceWorker(this)

        // Only the Available case has a slot to use. The null, permission-denied and unsupported
        // cases fail with index -1.
        return when (val simInfoResult = telephonyManager.getActiveSimInfo()) {
            is SubscriptionState.Available -> {
                requestBalance(simInfoResult.simSlot)
            }
            is SubscriptionState.PermissionDenied -> {
                failure(BalanceFailure.NOT_PERMISSION, -1)
            }
            null -> {
                failure(BalanceFailure.NEED_DATA, -1)
            }
            is SubscriptionState.Unsupported -> {
                failure(BalanceFailure.SERVICE_UNAVAILABLE, -1)
            }
        }

    }

    private suspend fun requestBalance(simInfoResult: SimInfoProvider.SimInfoResult.ActiveSim): Result {
        // Missing slot settings and an empty request text both give SETTING_REQUIRED, so the
        // caller knows the slot needs setup.
        val slotInfo = preferenceManager.getSimSlotInfo(simInfoResult.simSlotIndex)
            ?: return failure(BalanceFailure.SETTING_REQUIRED, simInfoResult.simSlotIndex)

        if (slotInfo.ussdRequestText.isEmpty()) {
            return failure(BalanceFailure.SETTING_REQUIRED, simInfoResult.simSlotIndex)
        }

        // USSD results map to failures as follows: Cancelled gives REQUEST_FAILURE; NoService and
        // Unknown give SERVICE_UNAVAILABLE; only Unknown adds its numeric code to the detail text.
        return when (val ussdResponseEvent = telephonyManager.sendUssd(
            slotInfo.ussdRequestText,
            simInfoResult.subscriptionId
        )) {
            is UssdResult.Success -> {
                success(
                    ussdResponseEvent.text,
                    slotInfo.limit,
                    simInfoResult.simSlotIndex
                )
            }

            is UssdResult.PermissionDenied -> {
                failure(
                    BalanceFailure.NOT_PERMISSION,
                    simInfoResult.simSlotIndex
                )
            }

            is UssdResult.Cancelled -> {
                failure(
                    BalanceFailure.REQUEST_FAILURE,
                    simInfoResult.simSlotIndex
                )
            }

            is UssdResult.NoService -> {
                failure(
                    BalanceFailure.SERVICE_UNAVAILABLE,
                    simInfoResult.simSlotIndex
                )
            }

            is UssdResult.Unknown -> {
                failure(
                    BalanceFailure.SERVICE_UNAVAILABLE,
                    simInfoResult.simSlotIndex,
                    description = "Код ошибки: ${ussdResponseEvent.code}"
                )
            }
        }

    }

    /**
     * The limit comes from the slot settings and may be null, in which case it is stored as null
     * in the output data.
     */
    private fun success(value: String, limit: String?, index: Int): Result = workDataOf(
        "value" to value,
        "limit" to limit,
        "index" to index
    ).let { work -> Result.success(work) }

    /**
     * The reason is stored as its enum name, so a reader can turn it back with valueOf. The detail
     * is null unless a description is passed.
     */
    private fun failure(reason: BalanceFailure, index: Int, description: String? = null): Result = workDataOf(
        "reason" to reason.name,
        "detail" to description,
        "index" to index,
    ).let { data -> Result.failure(data) }

    companion object

}
