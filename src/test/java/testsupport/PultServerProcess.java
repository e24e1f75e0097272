/*
 * Launches stubs/server/PultServer.java as a separate Java process on the local machine, waits for
 * its ready line, and then collects every later line of its merged output into out for tests to
 * search. startWeb ties it to the app: it picks a free port, starts the process there and connects
 * the app's ServerRepository to it in web mode, while close ends the process.
 */
package testsupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.quanovik.tk.TkApplication;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.dto.ConnectionResult;
import server.dto.ServerInfo;

/** The monitoring-server stand-in stubs/server/PultServer.java run on 127.0.0.1, with what it prints. */
public final class PultServerProcess implements AutoCloseable {
    public final Process process;
    /**
     * The daemon reader thread writes this list while tests read it, hence a copy-on-write list.
     */
    public final List<String> out = new CopyOnWriteArrayList<>();

    /** Starts the stand-in with the given options and waits for its line holding ready. */
    public PultServerProcess(String ready, String... options) throws IOException {
        // Walks up from the working directory until a folder holds the server source, so tests run
        // the same from the module or from the project root.
        File dir = new File("").getAbsoluteFile();
        while (!new File(dir, "stubs/server/PultServer.java").exists()) dir = dir.getParentFile();
        // Runs the source file directly with the JVM that runs the tests, using Java's single-file
        // source launch.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                new File(dir, "stubs/server/PultServer.java").getPath()));
        command.addAll(List.of(options));
        // stderr is merged into stdout so one reader sees both, and the process cannot block on a
        // full error pipe.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Lines before the ready text are discarded; if the process exits first, readLine returns
        // null and the constructor returns without error.
        for (String line = in.readLine(); line != null && !line.contains(ready); line = in.readLine()) { }
        Thread reader = new Thread(() -> {
            try {
                // Reading goes on until the stream ends, which happens after close destroys the
                // process.
                for (String line; (line = in.readLine()) != null; ) out.add(line);
            } catch (IOException closed) {
            }
        });
        // A daemon thread, so a reader blocked in readLine does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /** Connects the app's own ServerRepository in web mode to a stand-in on this port, as the settings screen does. */
    public static void connectWeb(TkApplication app, int port) throws InterruptedException {
        ServerInfo web = ServerInfo.PrtGrdWeb.Companion.create("http://127.0.0.1:" + port + "/iktc/",
                new ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser("user", "pass"), true, true);
        // runBlocking waits on the calling thread until connectServer finishes, so the app is
        // connected before the test goes on.
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> app.getServerRepository().connectServer(web, c));
        // Any result other than Connected fails the test, with that result in the message.
        if (result != ConnectionResult.Connected.INSTANCE) {
            throw new AssertionError("not connected: " + result);
        }
    }

    /** Starts the stand-in on a free port and connects the app to it in web mode. */
    public static PultServerProcess startWeb(TkApplication app) throws IOException, InterruptedException {
        int port = freePort();
        // The ready text is the line the process prints once it listens; --itab-port is passed as
        // 0 alongside the web port.
        PultServerProcess pult = new PultServerProcess("PULT stand-in listening", "--port", "" + port, "--itab-port", "0");
        connectWeb(app, port);
        return pult;
    }

    public static int freePort() throws IOException {
        // Port 0 lets the operating system pick a free port, which is read back before the socket
        // closes.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Override
    public void close() {
        // destroy ends the process, which also ends the reader thread's stream.
        process.destroy();
    }
}
