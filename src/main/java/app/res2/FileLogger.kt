/*
 * Writes timestamped, tagged lines to a file in the app cache directory through a FileLogger2
 * sink, but only while logging is enabled. enable() checks free storage, opens the sink, writes
 * header lines and starts a once-a-minute coroutine that watches storage and file size. disable()
 * cancels that coroutine and closes the sink. isEnabled, job and sink are the shared state, and
 * every logging method goes through write(), which drops messages while disabled.
 */
package app.res2

import android.content.Context
import android.os.Build
import logging.AppLogger.LogSink as Logger
import logging.AppLogger.LogTag as Tag
import app.logging.BtLogger
import com.quanovik.tk.LoggerNotEnableException
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FileLogger(context: Context, private val onForceDisable: () -> Unit) : Logger, BtLogger {

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var job: Job? = null
    private var sink: FileLogger2? = null

    val logFile = File(context.cacheDir, "tk_log.txt")

    @Volatile
    var isEnabled = false
        private set

    private fun deviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Keeps the manufacturer from appearing twice. The check is case-sensitive, so a model
        // "X1" from manufacturer "X" stays "X1".
        return if (model.contains(manufacturer)) model else "$manufacturer $model"
    }


    private fun write(tag: String, text: String) {
        if (!isEnabled) return
        val time = timeFormat.format(LocalDateTime.now())
        sink?.write(time, tag, text)
    }

    override fun logTagged(tag: String, text: String) {
        // The "ВТК::" prefix here and "COMMON::" in logCommon let both sources share one file and
        // still be told apart. log(String, String) writes its tag unchanged.
        write("ВТК::$tag", text)
    }

    override fun log(tag: Tag, message: String) = logCommon(tag, message)

    fun logCommon(tag: Tag, message: String) {
        write("COMMON::${tag.name}", message)
    }

    fun log(tag: String, text: String) = write(tag, text)

    fun deleteLogFile(): Boolean = logFile.delete()

    fun disable() {
        if (!isEnabled) return
        // The marker is logged before isEnabled is cleared, because write() discards everything
        // once the flag is false.
        logCommon(Tag.COMMON, "!LOGGER DISABLE!")
        isEnabled = false
        job?.cancel()
        job = null
        sink?.close()
        sink = null
    }

    @Throws(LoggerNotEnableException::class)
    fun enable() {
        if (isEnabled) return

        var freeSpace = logFile.freeSpace
        // File.getFreeSpace returns 0 when the path is not usable, so the file is created and the
        // space is read again.
        if (freeSpace == 0L) {
            logFile.createNewFile()
            freeSpace = logFile.freeSpace
        }
        // With 50 MiB free this throws with "50" in the message, and isEnabled stays false.
        if (freeSpace < LOG_MINIMUM_SPACE) {
            throw LoggerNotEnableException("Недостаточно памяти для протоколирования (свободно: ${(freeSpace / 1024 / 1024).toInt()} Мб)")
        }

        isEnabled = true
        sink = FileLogger2(logFile)

        // Drop a log file older than one week
        val lastModified = logFile.lastModified()
        if (lastModified > 0 && System.currentTimeMillis() - lastModified > 604_800_000L) {
            logFile.delete()
        }

        logCommon(Tag.COMMON, "!LOGGER ENABLE!")
        logCommon(Tag.COMMON, "VERSION: 3.2 1 20030303")
        logCommon(Tag.COMMON, "Android: ${Build.VERSION.SDK_INT}, Device: ${deviceName()}")

        // Once a minute: force-disable on low storage, drop the file when it grows too large
        job = scope.launch(Dispatchers.Default) {
            while (isActive) {
                val space = logFile.freeSpace
                // A result of zero is treated as unknown rather than full, so it does not force a
                // disable.
                if (space != 0L && space < LOG_MINIMUM_SPACE) {
                    disable()
                    logFile.delete()
                    // The callback runs on Dispatchers.Default, after disable() has already
                    // cleared the state.
                    onForceDisable()
                    break
                }
                if (logFile.length() > LOG_MAXIMUM_SPACE) {
                    logFile.delete()
                }
                delay(1.minutes)
            }
        }
    }

    companion object {
        /**
         * 104,857,600 bytes serve both as the minimum free space and as the largest allowed log
         * file.
         */
        private const val LOG_MINIMUM_SPACE = 100 * 1024 * 1024L
        private const val LOG_MAXIMUM_SPACE = LOG_MINIMUM_SPACE
        private val timeFormat = DateTimeFormatter.ofPattern("dd.MM.yy HH:mm:ss.SSS")
    }
}
