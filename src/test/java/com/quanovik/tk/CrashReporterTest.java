/*
 * Checks CrashReporter as an uncaught-exception handler. A crash is written to a fileStacktrace-
 * file in the cache folder, the same text goes to the report callback, and the exception is then
 * passed to the handler that was the default before. The test swaps the JVM-wide default handler
 * and restores it in finally, so later tests keep their own handler.
 */
package com.quanovik.tk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReporterTest {

    @Test
    public void crashIsWrittenToTheCacheFolderThenHandedToThePreviousHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> previous = new AtomicReference<>();
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before the reporter is created, so this recorder is the default handler in
        // place when CrashReporter is built, which the last assertion relies on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.set(e));
        try {
            AtomicReference<String> reported = new AtomicReference<>();
            // The callback records the message it receives, so it can be compared with the file's
            // text.
            CrashReporter reporter = new CrashReporter(app, (throwable, message) -> reported.set(message));
            // A cause chain of two, so the file has to hold the inner message as well as the outer
            // one.
            Throwable crash = new IllegalStateException("outer", new ArithmeticException("inner"));

            // Called directly on the test thread; nothing is thrown here, so the checks run
            // afterwards.
            reporter.uncaughtException(Thread.currentThread(), crash);

            // Exactly one file with this prefix is expected in the cache folder.
            File[] files = app.getCacheDir().listFiles((dir, name) -> name.startsWith("fileStacktrace-"));
            assertEquals(1, files.length);
            String text = new String(Files.readAllBytes(files[0].toPath()));
            assertTrue(text.contains("Message: outer"));
            assertTrue("the cause chain is followed", text.contains("Message: inner"));
            assertEquals(text, reported.get());
            assertSame(crash, previous.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}
