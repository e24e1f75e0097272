/*
 * Runs the whole TkApplication under Robolectric, connected in web mode to a server process, and
 * checks the locations it sends: tracker fixes, answers to the server's location requests, and
 * fixes during an alert. Tests grant or withhold location permissions, feed fixes and
 * accelerometer events through the platform shadows, write requests into the process's standard
 * input and read the resulting location commands from its output. Much of the app works on its own
 * threads and timers, so tests wait with pumpUntil and fixed sleeps rather than expecting results
 * right after a step. The application and its control settings are the app's own, so each test
 * sets what it needs before connecting.
 */
package app.location;

import static testsupport.Waits.pumpUntil;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import alert.AlertState;
import alert.ControlAlert;

import com.quanovik.tk.TkApplication;
import com.quanovik.tk.data.service.foreground.ForegroundService;
import connection.ConnectionType;
import device.settings.ServerSettings;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Location from the running app in web mode, against stubs/server/PultServer.java: the tracker's
 * fixes (C6) and the answer to the pult's location request (C7).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationRequestTest {
    /**
     * The application Robolectric created for this test; the control settings below are the ones
     * the app itself reads.
     */
    private final TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
    private final ServerSettings settings = app.preferenceManager.getControlSettings();
    private PultServerProcess pult;

    @After
    public void stop() {
        if (pult != null) pult.close();
    }

    /** Starts the stand-in and connects the app's repository to it, as the connection screen does. */
    private void connect() throws Exception {
        pult = PultServerProcess.startWeb(app);
    }

    private List<String> locations() {
        // Only lines starting with "COMMAND location" count, in the order the process printed
        // them.
        return pult.out.stream().filter(l -> l.startsWith("COMMAND location")).toList();
    }

    private static Location fix(long time, float speed) {
        // Every fix is at the same coordinates with accuracy 5, so only time and speed tell fixes
        // apart in the sent JSON.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.75);
        fix.setLongitude(37.625);
        fix.setTime(time);
        fix.setAccuracy(5f);
        fix.setSpeed(speed);
        // The shadow passes fixes no faster than the tracker asked for, by their elapsed time.
        fix.setElapsedRealtimeNanos(time * 1_000_000L);
        return fix;
    }

    @Test
    public void trackerSendsMovingFixThenStationaryFixOnce() throws Exception {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // An accelerometer is registered so the stop detector has a sensor to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The connection type and tracker flag are set before connecting, so the connection starts
        // with them in place.
        settings.setType(ConnectionType.MOBILE);
        settings.setTrackerEnable(true);
        // The tracker's permission poll (every 3 s) sees the grant; connecting then starts the updates.
        Thread.sleep(3500);
        connect();
        LocationManager manager = app.getSystemService(LocationManager.class);
        // The tracker has asked for GPS updates once the shadow lists a listener.
        pumpUntil(() -> !shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        long t = System.currentTimeMillis();
        // A moving fix at 10 m/s, stamped 6 s ago; it must become the first location command.
        shadowOf(manager).simulateLocation(fix(t - 6000, 10f));
        pumpUntil(() -> locations().size() == 1);
        // Standing still: the accelerometer settles, three fixes 3 s apart at one place.
        for (int i = 0; i < 50; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.81f}).build());
        }
        for (int i = 0; i < 3; i++) {
            // Fixes at t-3000, t and t+3000, 3 s apart, each with speed 0.
            shadowOf(manager).simulateLocation(fix(t - 3000 + i * 3000L, 0f));
        }
        pumpUntil(() -> locations().size() == 2);
        // The extra 2.5 s give the app time to send any further fix, which would then fail the
        // count check below.
        Thread.sleep(2500);
        List<String> sent = locations();
        assertEquals(String.join("\n", sent), 2, sent.size());
        // The moving fix must go out with its own time, accuracy and speed, in this field order.
        assertTrue(sent.get(0), sent.get(0).matches(".*\"lat\":55\\.75,\"lon\":37\\.625,\"dt\":" + (t - 6000) + ",\"acc\":5\\.0,\"spd\":10\\.0.*"));
        // Of the fixes at rest, only the second, the first the stop detector pins, is sent.
        assertTrue(sent.get(1), sent.get(1).matches(".*\"lat\":55\\.75,\"lon\":37\\.625,\"dt\":" + t + ",.*\"spd\":0\\.0.*"));
    }

    @Test
    public void requestWithoutLocationPermissionAnswersNoPermissionCode() throws Exception {
        // The user setting allows answering server requests, but this test grants no location
        // permission.
        settings.setPultRequestLocationUserPermission(true);
        connect();
        askLocation(77);
        // Waits for the answer to aid 77, then checks that it is the only location command and
        // carries code 5.
        pumpUntil(() -> locations().stream().anyMatch(l -> l.contains("\"pult_aid\":77")));
        // 5: the app lacks the location permission.
        assertEquals(List.of(true), locations().stream().map(l -> l.contains("\"pult_aid\":77") && l.contains("\"code\":5")).toList());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The app also posts a notification whose id is the request's aid, 77; its title is read
        // from the extras.
        pumpUntil(() -> shadowOf(notifications).getNotification(77) != null);
        Notification shown = shadowOf(notifications).getNotification(77);
        assertEquals("Местоположение не определено", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** The server asks for the app's location under this aid. */
    private void askLocation(int aid) throws Exception {
        // A request is one line "location <aid>" on the process's standard input, flushed so the
        // process sees it at once.
        pult.process.getOutputStream().write(("location " + aid + "\n").getBytes(StandardCharsets.UTF_8));
        pult.process.getOutputStream().flush();
    }

    /** The next service intent the app starts, after idling the main looper for it. */
    private Intent nextStarted() throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        // Keeps the first intent found across retries, because getNextStartedService removes it
        // from the shadow's queue and a later call would not return it again.
        pumpUntil(() -> next.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedService()) != null);
        return next.get();
    }

    @Test
    public void requestSwitchesRunningServiceToLocationTypeAndBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        settings.setPultRequestLocationUserPermission(true);
        connect();
        // Background work is asked for after connecting, so the interactor has a server and starts
        // the service.
        app.getForegroundInteractor().startBackgroundWorkByIfNeedUse();
        // The first started intent goes to a service built by hand, created and started the way
        // Android would.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, nextStarted()).create().startCommand(0, 1).get();
        askLocation(78);
        // The location request makes the app start the service again, and delivering that intent
        // switches its type.
        service.onStartCommand(nextStarted(), 0, 2);
        // Special use plus location while the request is served.
        assertEquals(0x40000008, service.getForegroundServiceType());
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).simulateLocation(fix(System.currentTimeMillis(), 0f));
        // Once a fix comes in, the app sends another start intent, which puts the service back to
        // the type it had before the request.
        service.onStartCommand(nextStarted(), 0, 3);
        assertEquals(0x40000000, service.getForegroundServiceType());
        pumpUntil(() -> locations().stream().anyMatch(l -> l.contains("\"pult_aid\":78")));
        // The answer to aid 78 carries the simulated fix's latitude.
        assertTrue(locations().toString(), locations().get(0).contains("\"lat\":55.75"));
    }

    @Test
    public void requestWithoutFixAnswersFailureOnceThePlatformGivesUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        settings.setPultRequestLocationUserPermission(true);
        connect();
        askLocation(79);
        LocationManager manager = app.getSystemService(LocationManager.class);
        // A listed request shows the app has asked GPS for a fix for aid 79.
        pumpUntil(() -> !shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // No fix comes: after 30 s the platform hands the app a null location.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        pumpUntil(() -> locations().stream().anyMatch(l -> l.contains("\"pult_aid\":79")));
        // -1: the fix failed.
        assertEquals(List.of(true), locations().stream().map(l -> l.contains("\"pult_aid\":79") && l.contains("\"code\":-1")).toList());
        // With location on but GPS off, the next request fails at once as well.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        askLocation(80);
        pumpUntil(() -> locations().stream().anyMatch(l -> l.contains("\"pult_aid\":80")));
        // There are two location commands by now, and only the second answers aid 80 with code -1.
        assertEquals(List.of(false, true), locations().stream().map(l -> l.contains("\"pult_aid\":80") && l.contains("\"code\":-1")).toList());
    }

    @Test
    public void alertKeepsSendingFixesAfterTrackingTurnsOffAndOn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        settings.setType(ConnectionType.MOBILE);
        connect();
        ControlAlert alert = app.getControlAlert();
        // Starts an alert with the default strategy; the wait below needs it delivered and GPS
        // updates registered.
        alert.onAlertAction(ControlAlert.Strategy.DEFAULT, "test");
        LocationManager manager = app.getSystemService(LocationManager.class);
        // The tracker's permission poll (every 3 s) sees the grant and starts the alert's updates.
        pumpUntil(() -> alert.getAlertState().equals(new AlertState.DeliveredAlert(true))
                && !shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // The background grant is withdrawn and given back while the alert is on.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Withdrawing the background grant must make the tracker drop its GPS listener, and giving
        // it back must register one again while the alert stays on.
        pumpUntil(() -> shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        pumpUntil(() -> !shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // A fix after the grant is restored must still reach the server as a location command.
        shadowOf(manager).simulateLocation(fix(System.currentTimeMillis(), 10f));
        pumpUntil(() -> !locations().isEmpty());
        // The permission change must not have ended the alert.
        assertTrue(alert.isAlertActive());
        assertTrue(locations().toString(), !locations().isEmpty() && locations().get(0).contains("\"lat\":55.75"));
    }
}
