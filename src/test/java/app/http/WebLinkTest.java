/*
 * Tests the web link layer: WebServerManager logging in to a server process over HTTP, and
 * PrtGrdHttpClient sending commands through it. One test checks that a refused login throws
 * UserAuthorizedException and leaves no current API. Another starts the process with a short
 * cipher lifetime and checks that a later alert sets the cipher up again before it is sent. The
 * last runs a plain JDK HttpServer that answers each round with a chosen status, to check which
 * exception each status maps to and that an unreachable server gives ConnectException.
 */
package app.http;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanovik.multiplatform.tk.exception.*;
import com.sun.net.httpserver.HttpServer;

import device.settings.ServerSettings;
import digest.CipherFactory;
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage;
import io.ktor.http.URLUtilsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import persistence.SettingsStorage;
import server.dto.ServerInfo;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web link (C3) against the monitoring-server stand-in stubs/server/PultServer.java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebLinkTest {
    private PultServerProcess pult;
    private int port;

    @After
    public void stop() {
        // pult stays null when a test never starts the process, as the status-code test does.
        if (pult != null) pult.close();
    }

    private void startPult(String... extra) throws Exception {
        port = PultServerProcess.freePort();
        // The fixed options come first and the extras are appended, so a test can add flags such
        // as --cipher-ttl.
        List<String> options = new java.util.ArrayList<>(List.of("--port", "" + port, "--itab-port", "0"));
        options.addAll(List.of(extra));
        pult = new PultServerProcess("PULT stand-in listening", options.toArray(new String[0]));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Function1<Continuation, Object> call) throws Exception {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }

    private WebServerManager manager() {
        ServerSettings settings = new ServerSettings(new SettingsStorage(RuntimeEnvironment.getApplication(), "web"));
        // Builds a new manager on each call, over the same "web" settings storage; its callback
        // always returns Unit.
        return new WebServerManager(GlobalScope.INSTANCE, null, null, settings, new CipherFactory(), (result, c) -> kotlin.Unit.INSTANCE);
    }

    private ServerInfo.PrtGrdWeb web(String password) {
        // Only the password varies, so a test can make the login pass or fail against the /iktc/
        // path.
        return ServerInfo.PrtGrdWeb.Companion.create("http://127.0.0.1:" + port + "/iktc/",
                new ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser("user", password), true, false);
    }

    /** Counts the stand-in's output lines holding part, once its output has been quiet for 100 ms. */
    private long count(String part) throws InterruptedException {
        for (int size = -1, i = 0; i < 150 && size != pult.out.size(); i++) {
            size = pult.out.size();
            Thread.sleep(100);
        }
        return pult.out.stream().filter(l -> l.contains(part)).count();
    }

    private ResultPrtGrdCommand alert(WebServerManager m) throws Exception {
        // Re-authorizes first, then sends one Alert on the API that returns, so every call goes
        // through both steps against the server.
        PrtGrdHttpClient api = run(c -> m.reauthorize(c));
        return run(c -> api.sendCommandWithReply(PrtGrdCommand.Alert.INSTANCE, c));
    }

    @Test
    public void refusedLoginIsUserAuthorizedException() throws Exception {
        startPult();
        WebServerManager m = manager();
        try {
            run(c -> m.resetAndAuthorize(web("wrong"), c));
            throw new AssertionError("login passed");
        } catch (UserAuthorizedException e) {
            assertTrue(e.getMessage().contains("логином"));
        }
        // After the refused login the manager holds no API.
        assertEquals(null, m.getCurrentApi2());
    }

    /** The client re-creates a cipher whose server expiry is less than 5 minutes away before the next request. */
    @Test
    public void expiredCipherIsSetUpAgain() throws Exception {
        // A lifetime of 301 s is one second above the 5-minute limit, so right after login the
        // cipher is still good, but about 1.5 s later less than 300 s remain.
        startPult("--cipher-ttl", "301");
        WebServerManager m = manager();
        run(c -> m.resetAndAuthorize(web("pass"), c));
        alert(m);
        Thread.sleep(1500);
        // With roughly 299.5 s of the 301 s left, the client must set the cipher up again before
        // this alert, which still comes back with code 1.
        assertEquals(1, alert(m).getCode());
        Thread.sleep(300);
        // The extra 300 ms let the output settle; the process must show two cmd_a lines and two
        // alert commands, one for each alert sent.
        assertEquals(2, count("cmd_a"));
        assertEquals(2, count("COMMAND alert"));
    }

    @Test
    public void httpStatusesMapToExceptions() throws Exception {
        AtomicInteger status = new AtomicInteger();
        // Port 0 lets the system pick a free port. The handler answers every path with the status
        // currently in status and no body, since -1 is passed as the length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> { ex.sendResponseHeaders(status.get(), -1); ex.close(); });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        EncodedHttpClient http = new EncodedHttpClient(URLUtilsKt.Url(url), manager(), new CipherFactory(), new AcceptAllCookiesStorage());
        // The client is built straight over an EncodedHttpClient at the server's root URL, with no
        // login step.
        PrtGrdHttpClient api = new PrtGrdHttpClient(http, url, 0L);
        Map<Integer, Class<?>> expected = Map.of(400, BadRequestException.class, 401, UserAuthorizedException.class,
                403, ForbiddenRequestException.class, 404, ResourceNotFoundException.class, 406, ServerNotFoundException.class,
                429, TooManyRequestException.class, 500, InternalServerErrorException.class, 502, ServerNotRespondingException.class,
                503, ServiceUnavailableException.class, 418, HttpRequestFailException.class);
        // Map.of gives no fixed order, so each round sets its own status before pinging. 418 is
        // not one of the mapped statuses and must give the general HttpRequestFailException.
        for (Map.Entry<Integer, Class<?>> e : expected.entrySet()) {
            status.set(e.getKey());
            try {
                run(c -> api.ping(c));
                throw new AssertionError("no failure for " + e.getKey());
            } catch (Exception ex) {
                // The exact class is compared, so a subclass of the expected exception would fail
                // the check.
                assertEquals("status " + e.getKey(), e.getValue(), ex.getClass());
            }
        }
        // With the server stopped, the ping must fail with the library's own ConnectException
        // rather than java.net's.
        server.stop(0);
        try {
            run(c -> api.ping(c));
            throw new AssertionError("no failure without server");
        } catch (Exception ex) {
            assertEquals(com.quanovik.multiplatform.tk.exception.ConnectException.class, ex.getClass());
        }
    }
}
