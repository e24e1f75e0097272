/*
 * Acts as an uncaught-exception handler that builds a plain-text crash report and saves it before
 * the crash goes on to normal handling. The constructor reads the app's version name and code
 * once. Each crash report holds a timestamp, the SDK level, those version values, the thread and
 * the exception's cause chain. The report is appended to a per-day file in the cache directory,
 * passed to the optional callback, and then forwarded to the handler that was the default when
 * this object was built.
 */
package com.quanovik.tk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
  private final DateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yy HH:mm");
  /**
   * Day-month-year with no time, so all crashes on the same day land in one file name.
   */
  private final DateFormat fileDateFormat = new SimpleDateFormat("dd-MM-yy");

  private final File cacheDir;
  /**
   * Captured when the reporter is constructed, so it holds whichever handler was the default at
   * that moment, before this one is installed.
   */
  private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  /**
   * Kept as "Nan" and -1 when the package lookup below throws NameNotFoundException.
   */
  private String versionName = "Nan";
  private int versionCode = -1;
  private final CrashCallback listener;

  public CrashReporter(Context context, CrashCallback crashCallback) {
    this.cacheDir = context.getCacheDir();
    this.listener = crashCallback;
    final PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
      versionName = info.versionName;
      versionCode = info.versionCode;
    } catch (PackageManager.NameNotFoundException ignored) {
    }
  }

  /**
   * Writes one Exception/Message/Stacktrace block per throwable, outermost first, then recurses
   * into getCause until it reaches null. A null message is appended as the text "null".
   */
  private void appendStackTrace(Throwable throwable, StringBuilder builder) {
    if (throwable == null) return;
    final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
    builder.append("Exception: ").append(throwable.getClass().getName()).append("\n");
    builder.append("Message: ").append(throwable.getMessage()).append("\n");
    builder.append("Stacktrace:").append("\n");
    for (StackTraceElement element: stackTraceElements) {
      builder.append("\t").append(element.toString()).append("\n");
    }
    appendStackTrace(throwable.getCause(), builder);
  }


  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    final long time = System.currentTimeMillis();
    final Date date = new Date(time);
    final StringBuilder builder = new StringBuilder();
    builder.append("\n");
    builder.append("-----------------------------------");
    builder.append("\n");
    builder.append(dateTimeFormat.format(date));
    builder.append("\n");
    // Date.toString adds a second stamp that includes seconds and the time zone, which the
    // minute-resolution format above lacks.
    builder.append(new Date()).append("\n");
    builder.append(String.format("Android Version: %s\n", Build.VERSION.SDK_INT));
    builder.append(String.format("Version Name: %s\n", versionName));
    builder.append(String.format("Version Code: %d\n", versionCode));
    builder.append(thread.toString()).append("\n");
    appendStackTrace(throwable, builder);

    // Save the crash report to file
    File reportFile = new File(cacheDir, String.format("fileStacktrace-%s.txt", fileDateFormat.format(new Date(time))));
    final String report = builder.toString();
    final File parentFile = reportFile.getParentFile();
    // The file is written only if the cache directory exists or can be created. Otherwise nothing
    // is saved, but the callback and the default handler still run.
    if (parentFile.isDirectory() || parentFile.mkdirs()) {
      // Append mode lets several crashes on one day pile up in the same file, each starting with
      // the dashed separator line.
      try (FileWriter writer = new FileWriter(reportFile, true)) {
        writer.write(report);
      } catch (IOException e) {
        Log.d("ttt", "!!! SAVE NOT STACKfTRACE !!!", e);
      }
    }
    if (listener != null) {
      listener.onCrash(throwable, report);
    }
    if (defaultHandler != null) {
      // Forwarding last means the report is already on disk before the previous handler runs.
      defaultHandler.uncaughtException(thread, throwable);
    }
  }

  /**
   * Receives the same report text that was appended to the file.
   */
  interface CrashCallback {
    void onCrash(Throwable throwable, String message);
  }
}
