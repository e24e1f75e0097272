/*
 * Drives a real WebServerPreferenceInteractor, wired to settings storage on Robolectric's
 * application, through its change methods and reads the first result of checkServerConnection.
 * Each case expects a ServerResult.Error and compares its message, so the tests pin down which
 * check fires. Each case fills the fields an earlier check looks at, so only the intended check
 * can fail.
 */
package webserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import alert.AlertState;
import alert.ControlAlert;
import app.driver.Driver;
import app.foreground.ForegroundInteractor;
import app.http.PrtGrdWebManager;
import app.login.LoginMode;
import app.network.NetworkMonitor;
import app.server.ServerRepository;
import com.quanovik.multiplatform.tk.data.server.cs.iktc.CsConnectionManager;
import com.quanovik.multiplatform.tk.exception.UrlHostIncorrectException;
import device.settings.DeviceSettings;
import device.settings.ServerSettings;
import digest.CipherFactory;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import location.LocationSubscription;
import persistence.SettingsStorage;
import server.dto.ServerResult;
import services.ForegroundManager;
import socket.tcp.TcpSocketFactory;
import socket.udp.UdpSocketFactory;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B5: the connection form's validation, as checkServerConnection reports it before any network use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebServerPreferenceInteractorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsStorage storage = new SettingsStorage(app, "form");
    private final ServerSettings settings = new ServerSettings(storage);
    /**
     * The managers get null arguments and callbacks that only return Unit, so these tests rely on
     * validation failing before any of them is exercised.
     */
    private final ServerRepository repository = new ServerRepository(
            new PrtGrdWebManager(null, null, settings, new CipherFactory(), d -> Unit.INSTANCE),
            new CsConnectionManager(UdpSocketFactory.INSTANCE, settings, d -> Unit.INSTANCE),
            new Driver(TcpSocketFactory.INSTANCE, d -> Unit.INSTANCE), settings);
    private final WebServerPreferenceInteractor interactor = new WebServerPreferenceInteractor(
            new ForegroundInteractor(new DeviceSettings(storage), unused(ControlAlert.class), repository,
                    new LocationSubscription(unused(ForegroundManager.class)), true),
            repository, settings, new NetworkMonitor(app));

    /**
     * Builds a JDK dynamic proxy for an interface, so any call other than getAlertState throws
     * AssertionError and an unexpected use of ControlAlert or ForegroundManager fails the test.
     * type must be an interface, or newProxyInstance throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T unused(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Only the alert state is read while no connection is made.
            if (m.getName().equals("getAlertState")) return AlertState.NotConnected.INSTANCE;
            // The method name becomes the failure message and points at the call that was made.
            throw new AssertionError(m.getName());
        });
    }

    /**
     * Blocks on runBlocking until the flow's first emission. Because the result is cast to
     * ServerResult.Error, a success or any other result fails with ClassCastException rather than
     * an assertion message. From Java the suspend lambda takes its continuation c explicitly.
     */
    private String check() throws Exception {
        ServerResult r = (ServerResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(interactor.checkServerConnection(), c));
        return ((ServerResult.Error) r).getMessage();
    }

    /**
     * Sets all four fields before every check, so one case's values never carry over into the
     * next.
     */
    private String socket(String host, String port, String uid, String key) throws Exception {
        interactor.changeHost(host);
        interactor.changePort(port);
        interactor.changeLoginOrUid(uid);
        interactor.changePasswordOrKey(key);
        return check();
    }

    @Test
    public void socketFormChecksPortUidAndKeyInOrder() throws Exception {
        String key = "0123456789abcdef0123456789abcdef";
        // With every field empty, the missing-parameters message comes before any per-field
        // message.
        assertEquals("Отсутствуют параметры подключения", socket("", "", "", ""));
        // 65536 is one past the top of the range, and uid and key are valid, so only the port can
        // fail.
        assertEquals("Порт должен быть в промежутке 0 - 65535", socket("10.0.0.1", "65536", "7", key));
        // "x7" is not blank, yet it gets the empty-identifier message, so non-numeric text fails
        // the uid check under that wording.
        assertEquals("Идентификатор не должен быть пустым", socket("10.0.0.1", "5000", "x7", key));
        // 31 characters, one short of 32, with port and uid valid.
        assertEquals("Ключ шифрования должен быть длиной 32 символа", socket("10.0.0.1", "5000", "7", key.substring(1)));
    }

    @Test
    public void webFormNeedsHttpUrlLoginAndPassword() throws Exception {
        // No field is reset between the two checks below, so the second one sees the password
        // added after the first.
        interactor.applyLoginMode(LoginMode.LOGIN_PASSWORD);
        interactor.changeHost("ftp://10.0.0.1/iktc/");
        interactor.changeLoginOrUid("user");
        // No password has been set on this interactor, so the credential check fires before the
        // URL is examined.
        assertEquals("Логин и пароль не должны быть пустыми", check());
        interactor.changePasswordOrKey("pass");
        // With credentials filled, the ftp scheme is what fails. The expected text comes from a
        // freshly built exception, so its wording isn't duplicated here.
        assertEquals(new UrlHostIncorrectException().getMessage(), check());
    }
}
