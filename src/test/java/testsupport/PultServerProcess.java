package testsupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The monitoring-server stand-in stubs/server/PultServer.java run on 127.0.0.1, with what it prints. */
public final class PultServerProcess implements AutoCloseable {
    public final Process process;
    public final List<String> out = new CopyOnWriteArrayList<>();

    /** Starts the stand-in with the given options and waits for its line holding ready. */
    public PultServerProcess(String ready, String... options) throws IOException {
        File dir = new File("").getAbsoluteFile();
        while (!new File(dir, "stubs/server/PultServer.java").exists()) dir = dir.getParentFile();
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                new File(dir, "stubs/server/PultServer.java").getPath()));
        command.addAll(List.of(options));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line = in.readLine(); line != null && !line.contains(ready); line = in.readLine()) { }
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) out.add(line);
            } catch (IOException closed) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Override
    public void close() {
        process.destroy();
    }
}
