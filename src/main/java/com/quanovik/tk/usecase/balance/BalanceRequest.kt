/*
 * Runs one RequestBalanceWorker job through WorkManager and watches its WorkInfo until the job
 * finishes. Only a SUCCEEDED result is parsed, in a GlobalScope coroutine. The parsed value is
 * sent to ServerRepository and compared with the limit for the low-balance notice. The observer
 * removes itself at the first finished state, so it acts once per call.
 */
package com.quanovik.tk.usecase.balance

import alerts.AlertNotifier
import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.server.ServerRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Asks the SIM's balance once through RequestBalanceWorker and hands its output on: the value goes
 * to the server, and a value under the slot's limit raises the low-balance notice. A failed request
 * (no slot set, no permission, no answer) hands nothing on.
 */
fun requestBalance(context: Context, serverRepository: ServerRepository, alertNotifier: AlertNotifier) {
    val request = OneTimeWorkRequest.from(RequestBalanceWorker::class.java)
    val workManager = WorkManager.getInstance(context)
    workManager.enqueue(request)
    val work = workManager.getWorkInfoByIdLiveData(request.id)
    // observeForever is tied to no lifecycle, so removing the observer is the only thing that
    // stops it. A job that never finishes leaves it registered.
    work.observeForever(object : Observer<WorkInfo?> {
        override fun onChanged(value: WorkInfo?) {
            if (value == null || !value.state.isFinished) return
            work.removeObserver(this)
            if (value.state == WorkInfo.State.SUCCEEDED) {
                GlobalScope.launch { reportBalance(value.outputData, serverRepository, alertNotifier) }
            }
        }
    })
}

private suspend fun reportBalance(output: Data, serverRepository: ServerRepository, alertNotifier: AlertNotifier) {
    // The operator's USSD answer is text; its first number is the balance. An answer without one
    // is not reported.
    val value = Regex("-?\\d+([.,]\\d+)?").find(output.getString("value").orEmpty())
        ?.value?.replace(',', '.')?.toFloat() ?: return
    // As BalanceControl.threshold(): a limit that is unset or not a number is 0.
    val limit = output.getString("limit")?.toFloatOrNull() ?: 0f
    // The worker's output names no SIM.
    serverRepository.sendBalance(value, limit, null, output.getInt("index", -1))
    // For example, a value of 12.5 with a limit of 50 raises the notice, while a value equal to
    // the limit does not.
    if (value < limit) alertNotifier.showLowBalance(value, limit)
}
