/*
 * Checks FileLogger against a cache directory chosen per test. The logger is built on a
 * ContextWrapper whose getCacheDir returns that directory, and its turn-off callback sets
 * forcedOff. The first test logs through AppLogger, which forwards to whatever logger setLogger
 * installed. The second mounts a tmpfs and waits for the logger's own periodic check to call the
 * callback.
 */
package app.res2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import logging.AppLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The diagnostic file log: cacheDir/tk_log.txt, its free-space rule and its minute check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLoggerTest {
    /**
     * The callback writes this flag, and the polling loop in the second test reads it.
     */
    private final AtomicBoolean forcedOff = new AtomicBoolean();

    private FileLogger logger(File cacheDir) {
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getCacheDir() {
                return cacheDir;
            }
        };
        return new FileLogger(context, () -> {
            forcedOff.set(true);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void appLoggerCallsAppendTimedTaggedLinesAndAWeekOldLogIsDropped() throws Exception {
        FileLogger logger = logger(Files.createTempDirectory("cache").toFile());
        Files.write(logger.getLogFile().toPath(), "old\n".getBytes(StandardCharsets.UTF_8));
        logger.getLogFile().setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        logger.enable();
        AppLogger.setLogger(logger);
        AppLogger.log("hello");
        logger.disable();
        // After disable, AppLogger.log adds nothing, so the file ends with the disable marker
        // after five lines.
        AppLogger.log("after");

        List<String> lines = Files.readAllLines(logger.getLogFile().toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.get(0), lines.get(0).endsWith(": [COMMON::COMMON]:\t!LOGGER ENABLE!"));
        assertTrue(lines.get(3), lines.get(3).matches(
                "\\d\\d\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}: \\[COMMON::COMMON]:\thello"));
        assertTrue(lines.get(4).endsWith("!LOGGER DISABLE!"));
        assertEquals(5, lines.size());
    }

    /** Mounts (as root, like CI) a tmpfs of exactly 100 MiB, which the enable lines push below the limit. */
    @Test
    public void minuteCheckTurnsLoggingOffThroughTheCallbackWhenSpaceRunsLow() throws Exception {
        File cache = Files.createTempDirectory("tmpfs").toFile();
        // mount needs root; a non-zero exit code fails the test before the logger starts.
        assertEquals(0, new ProcessBuilder("mount", "-t", "tmpfs", "-o", "size=100m", "tmpfs", cache.getPath())
                .inheritIO().start().waitFor());
        try {
            FileLogger logger = logger(cache);
            logger.enable();
            // At most 300 waits of 50 ms each, 15 s in all, ending as soon as the callback has
            // fired.
            for (int i = 0; i < 300 && !forcedOff.get(); i++) {
                Thread.sleep(50);
            }
            assertTrue(forcedOff.get());
            assertFalse(logger.isEnabled());
            // When the callback turns logging off, the logger is left disabled and the log file no
            // longer exists.
            assertFalse(logger.getLogFile().exists());
        } finally {
            // Unmounting in finally releases the tmpfs even when an assertion fails.
            new ProcessBuilder("umount", cache.getPath()).inheritIO().start().waitFor();
        }
    }
}
