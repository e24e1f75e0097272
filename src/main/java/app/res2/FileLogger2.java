/*
 * Appends timestamped, tagged lines to one file, opening the file in append mode and closing it
 * within each write, so no handle stays open between calls and close has nothing to release.
 */
package app.res2;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

final class FileLogger2 {

    private final File file;

    public FileLogger2(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
    }

    public final void write(String currentTime, String tag, String text) {
        Intrinsics.checkNotNullParameter(currentTime, "currentTime");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        try {
            Writer bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            try {
                // For write("T", "Net", "ok") this appends T: [Net]: followed by a tab, ok and a
                // newline.
                bufferedWriter.append((CharSequence) currentTime).append((CharSequence) ": [").append((CharSequence) tag).append((CharSequence) "]:\t").append((CharSequence) text).append((CharSequence) "\n");
            } catch (Throwable th) {
                // closeFinally closes the writer, and if closing also fails it attaches that error
                // to th as suppressed, so th is still the exception rethrown.
                kotlin.io.CloseableKt.closeFinally(bufferedWriter, th);
                throw th;
            }
            kotlin.io.CloseableKt.closeFinally(bufferedWriter, null);
        } catch (Exception exception) {
            Log.e("APP", "", exception);
        }
    }

    public final void close() {
    }
}
