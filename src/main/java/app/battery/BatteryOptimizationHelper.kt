/*
 * Asks the system to exempt this app from battery optimization, but only on API 23 and later and
 * only when the app is not already exempt. It first tries the direct per-app request screen. If no
 * activity handles that request, a dialog explains the manual steps, and its positive button opens
 * the general optimization list. If that list screen is also missing, a toast is shown instead.
 */
package app.battery

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.quanovik.tk.R

/**
 * Запрашивает отключение оптимизации батареи для приложения.<p/>
 *
 * Если системный запрос открыть не удалось, показывается диалог
 * с подсказкой и переходом к общему списку настроек оптимизации.
 */
fun Context.requestIgnoreBatteryOptimization() {
    // The power manager check and the request action exist only from API level 23, so older
    // devices do nothing here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            try {
                val intent = Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:${packageName}")
                )
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AlertDialog.Builder(this)
                    .setMessage(
                        "Для корректной работы приложения в фоновом режиме" +
                                " на следующем экране выберите \"Все приложения\"," +
                                " найдите \"${getString(R.string.app_name)}\" и укажите," +
                                " чтобы приложение не экономило заряд"
                    )
                    .setTitle("Работа в фоновом режиме")
                    .setNegativeButton("Отмена", ::onDialogCancelled)
                    .setPositiveButton("Хорошо") { _, _ -> openIgnoreBatterySettings(this) }
                    .show()
            }
        }
    }
}

/**
 * Passed as the negative button's listener. The dialog dismisses itself when a button is pressed,
 * so nothing else is needed here.
 */
private fun onDialogCancelled(d: DialogInterface, i: Int) {
    // Отмена не требует действий
}

private fun openIgnoreBatterySettings(context: Context) {
    try {
        context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
    } catch (exception: ActivityNotFoundException) {
        Toast.makeText(context, "Не удалось открыть экран", Toast.LENGTH_SHORT).show()
    }
}
