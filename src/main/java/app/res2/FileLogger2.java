package app.res2;

import K8.Intrinsics;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

final class FileLogger2 {

    private final File file;

    public FileLogger2(File file) {
        Intrinsics.f(file, "file");
        this.file = file;
    }

    /**
     * Opens the file in append mode on every call. Each call writes one line: "time: [tag]:\ttext"
     * followed by a newline. Any exception is logged under "APP" and never rethrown.
     */
    public final void write(String currentTime, String tag, String text) {
        Intrinsics.f(currentTime, "currentTime");
        Intrinsics.f(tag, "tag");
        Intrinsics.f(text, "text");
        try {
            Writer bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            try {
                bufferedWriter.append((CharSequence) currentTime).append((CharSequence) ": [").append((CharSequence) tag).append((CharSequence) "]:\t").append((CharSequence) text).append((CharSequence) "\n");
            } catch (Throwable th) {
                // Closes the writer while passing along the pending throwable before rethrowing
                // it.
                H8.a_2.a(bufferedWriter, th);
                throw th;
            }
            // Normal close, which also flushes the buffered line to disk.
            H8.a_2.a(bufferedWriter, null);
        } catch (Exception exception) {
            Log.e("APP", "", exception);
        }
    }

    /**
     * Does nothing, because every write closes its own writer.
     */
    public final void close() {
    }
}
