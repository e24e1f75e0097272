/*
 * Walks the settings UI into the connection form and connects the app's server repository to a
 * PultServerProcess started on free ports with a fixed key. Every test calls startPult first,
 * because the @After method closes pult without a null check. openForm opens the "settings" screen
 * and taps the connection row, which it reaches through the root fragment's private binding. It
 * returns the form binding of the fragment shown next and stores that fragment in screen, which is
 * later used to reach its view model. Input goes through type, which idles the main looper after
 * each edit, and connect submits the form and waits until the repository state reports connected.
 */
package app.mainpreference;

import static testsupport.Waits.pumpUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alert.ControlAlert;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import app.about.AboutBinding;
import app.about.AboutFragment2;
import app.res2.IdIds;
import app.ui.binding.ConnectParamsBindingImpl;
import app.ui.binding.CredentialsFormBinding;
import address.Address;
import com.quanovik.tk.TkApplication;
import com.quanovik.tk.ui.base.ContainerActivity;
import connection.UseProtocol;
import geo.LocationRequest2;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.dto.ServerInfo;
import testsupport.PultServerProcess;
import webserver.TkPreferences;

/**
 * B5 with C3-C5: from the settings root the user opens the connection screen, fills the form and
 * connects to the stand-in; the app's alert, location and test message then reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionScreenTest {
    /**
     * The same key string is passed to the server process with --key and typed into the form or
     * config, so both sides share it.
     */
    private static final String KEY = "000102030405060708090a0b0c0d0e0f";
    private final TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
    private PultServerProcess pult;
    /**
     * Two separate free ports: port serves the web and IKTC tests, itab the ITAB test.
     */
    private int port, itab;
    private WebServerPreferenceFragment screen;

    @After
    public void stop() {
        pult.close();
    }

    private void startPult() throws Exception {
        port = PultServerProcess.freePort();
        itab = PultServerProcess.freePort();
        // The first argument is the line the process prints once it is ready; the rest are its
        // command-line options.
        pult = new PultServerProcess("ITAB stand-in listening", "--port", "" + port, "--itab-port", "" + itab, "--key", KEY);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the owner must be exactly
        // the class declaring the field; setAccessible lets the test read private bindings and
        // view models.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private boolean printed(String line) {
        // String.matches must match the whole line, so callers add .* wherever their pattern sits
        // inside a line.
        return pult.out.stream().anyMatch(l -> l.matches(line));
    }

    /** Opens settings, taps the connection row, and returns the form. */
    private CredentialsFormBinding openForm() throws Exception {
        Intent intent = new Intent(app, ContainerActivity.class).putExtra("screen", "settings");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // rowMain, the connection row inside the binding's settings section, is clicked next to
        // open the form.
        AboutFragment2 root = (AboutFragment2) activity.getSupportFragmentManager().findFragmentById(IdIds.containerId);
        ((AboutBinding) field(root, "binding")).settings.rowMain.root.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(IdIds.containerId);
        screen = (WebServerPreferenceFragment) shown;
        return ((ConnectParamsBindingImpl) field(screen, "binding")).connectParamsItem;
    }

    private void type(EditText input, String text) {
        input.setText(text);
        // Idling after each setText lets text watchers and any posted form updates run before the
        // next field is filled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the IKTC stand-in's port, device 1234 and its key into the form. */
    private void typeIktcDevice(CredentialsFormBinding form) {
        type(form.inputFourth, "" + port);
        type(form.inputSecond, "1234");
        type(form.inputThird, KEY);
    }

    private void connect(CredentialsFormBinding form) throws InterruptedException {
        form.submitButton.performClick();
        pumpUntil(() -> app.serverRepository.getState().getValue().getConnected());
        // The assertion repeats the wait condition so that a timeout fails with the server's whole
        // output as its message.
        assertTrue(String.join("\n", pult.out), app.serverRepository.getState().getValue().getConnected());
    }

    private void alert() {
        app.controlAlert.onAlertAction(ControlAlert.Strategy.DEFAULT, "test");
    }

    @Test
    public void webModeConnectsAndTheAlertReachesTheServer() throws Exception {
        startPult();
        // what the form stores for login-and-password mode
        app.serverRepository.setServerInfo(ServerInfo.PrtGrdWeb.Companion.create("", null, false, false), true);
        // The web server info set above is already stored when openForm builds the form.
        CredentialsFormBinding form = openForm();
        assertTrue("an empty field takes input", form.inputFirst.isFocusable() && form.inputSecond.isEnabled());
        type(form.inputFirst, "http://127.0.0.1:" + port + "/ikts/x");
        type(form.inputSecond, "user");
        type(form.inputThird, "pass");
        connect(form);
        alert();
        pumpUntil(() -> printed("COMMAND alert.*"));
        // Exactly one line may contain cmd_a, so the alert is sent once and not repeated.
        assertEquals(1, pult.out.stream().filter(l -> l.contains("cmd_a")).count());
        assertTrue(printed(".*LOGIN ok.*/iktc/x.*") || printed(".*LOGIN ok.*"));
        assertTrue(printed("COMMAND alert.*"));
    }

    @Test
    public void aConnectTheCheckRefusesShowsItsMessageOnTheTopCard() throws Exception {
        startPult();
        CredentialsFormBinding form = openForm();
        // No host is typed into inputFirst, so the connect check refuses with the
        // empty-server-address message and the repository stays disconnected.
        typeIktcDevice(form);
        form.submitButton.performClick();
        pumpUntil(form.topCard::isShown);
        ArrayList<View> shown = new ArrayList<>();
        form.topCard.findViewsWithText(shown, "Адрес сервера не должен быть пустым", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shown.size() == 1 && shown.get(0).isShown());
        assertFalse(app.serverRepository.getState().getValue().getConnected());
    }

    @Test
    public void iktcConnectsAndTheAlertArrivesAsAConfirmedPacket() throws Exception {
        startPult();
        CredentialsFormBinding form = openForm();
        type(form.inputFirst, "127.0.0.1");
        typeIktcDevice(form);
        connect(form);
        alert();
        pumpUntil(() -> printed("IKTC receipt \\d+ sent"));
        // The whole data line must match, leaving only the seq, receipt and rid numbers free.
        assertTrue(String.join("\n", pult.out), printed("IKTC data type=2 seq=\\d+ receipt=\\d+ aid=0 rid=\\d+ code=0 cmd=1 args=01"));
    }

    @Test
    public void aHostTypedWithSurroundingSpacesConnectsTrimmed() throws Exception {
        startPult();
        CredentialsFormBinding form = openForm();
        type(form.inputFirst, " 127.0.0.1 ");
        typeIktcDevice(form);
        connect(form);
        // The stored host, read back from the saved CsBasic info, has the surrounding spaces
        // removed.
        assertEquals("127.0.0.1", ((ServerInfo.CsBasic) app.preferenceManager.getControlSettings().getServerInfo()).getHost());
    }

    @Test
    public void itabCarriesLocationAndTestMessageAndReportsAClosedLink() throws Exception {
        startPult();
        CredentialsFormBinding form = openForm();
        // a scanned config with one ITAB server, as the QR result hands it to the screen
        MainPreferenceViewModel model = (MainPreferenceViewModel) field(screen, "viewModel");
        // onResultReceived takes a Preference2 carrying device 1234, the shared key and a single
        // ITAB server on the itab port.
        model.onResultReceived(new TkPreferences.Preference2(null, false, "1234", KEY, true,
                List.of(new TkPreferences.Server("127.0.0.1", itab, UseProtocol.ITAB))), 0);
        connect(form);
        Location fix = new Location("gps");
        fix.setLatitude(55.75);
        fix.setLongitude(-37.5);
        fix.setTime(1700000000123L);
        fix.setAccuracy(5f);
        // sendCommand and checkConnection are suspend functions, so each runs inside runBlocking
        // with the continuation passed as the last argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> app.serverRepository.sendCommand(new LocationRequest2(fix), new Address.Text("Lenina 1"), c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> app.serverRepository.checkConnection(c));
        // the battery and app-info reports the connect starts come first
        pumpUntil(() -> printed("ITAB frame .* type=8 .*"));
        // Only frame types 1, 4, 5 and 8 are kept, each cut down to what follows "type=", so other
        // frames sent on connect don't change the comparison.
        List<String> frames = pult.out.stream().filter(l -> l.matches("ITAB frame .* type=[1458] .*")).map(l -> l.replaceAll(".*type=", "")).toList();
        // Worked example: latitude 55.75 becomes 5545.0 (55° 45.0'), -37.5 becomes 03730.0 with W,
        // accuracy 5 goes as type 4 with body 5, the text address as type 5, and the connection
        // check as type 8 with an empty body.
        assertEquals(List.of("1 body='$GPRMC,221320.123,A,5545.0,N,03730.0,W,0.0,0.0,141123,,,*3f'", "4 body=5",
                "5 body='Lenina 1'", "8 body="), frames);

        // Closing the server process drops the link, and the repository's state must then turn to
        // not connected.
        pult.close();
        pumpUntil(() -> !app.serverRepository.getState().getValue().getConnected());
        assertFalse(app.serverRepository.getState().getValue().getConnected());
    }
}
