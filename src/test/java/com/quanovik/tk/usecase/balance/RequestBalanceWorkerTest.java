/*
 * Runs the app's start-up with a connected server process and fake telephony, then watches what
 * RequestBalanceWorker does: the USSD code it dials, the balance command the server prints, and
 * the low-balance notification. setUp prepares one SIM subscription and connects the
 * ServerRepository before each test calls onCreate itself. The tests poll with pumpUntil because
 * the worker and the server output run off the main thread. The slot configuration is read from
 * the preferences key control_balance_sim_slots_info, so a test that leaves it out exercises the
 * worker's failure path.
 */
package com.quanovik.tk.usecase.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Waits.pumpUntil;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.quanovik.tk.TkApplication;
import java.util.List;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import testsupport.PultServerProcess;

/**
 * The SIM balance as the app asks it at start with a server connected: RequestBalanceWorker's USSD
 * answer reaches stubs/server/PultServer.java in web mode, and a value under the limit is noticed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RequestBalanceWorkerTest.UssdTelephonyShadow.class)
public class RequestBalanceWorkerTest {
    /** The operator's side of a USSD request, which Robolectric's ShadowTelephonyManager lacks. */
    @Implements(TelephonyManager.class)
    public static class UssdTelephonyShadow extends ShadowTelephonyManager {
        /**
         * Static so the test can read the last dialled code after the worker ran; setUp resets it
         * to null before every test.
         */
        static String sentRequest;

        @Implementation(minSdk = Build.VERSION_CODES.O)
        protected void sendUssdRequest(String request, TelephonyManager.UssdResponseCallback callback, Handler handler) {
            sentRequest = request;
            // The answer is delivered synchronously inside the call, with no operator delay; the
            // test expects this text to be read as the value 12.5.
            callback.onReceiveUssdResponse(null, request, "Баланс 12,50 р.");
        }
    }

    private final TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
    private PultServerProcess pult;

    @Before
    public void setUp() throws Exception {
        // The start Robolectric made runs first, with no server set; each test starts the app again.
        ShadowLooper.idleMainLooper();
        UssdTelephonyShadow.sentRequest = null;
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        // SIM in slot 1 with subscription 7, used for mobile data.
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                        .setId(7).setSimSlotIndex(1).setCarrierName("op").buildSubscriptionInfo());
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // The telephony manager for subscription 7 is mapped to this same instance, so a
        // per-subscription manager the worker asks for still reaches the USSD shadow.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(7, phone);
        // The server is connected here, before each test runs onCreate, because the start-up only
        // asks for the balance with a server connected.
        pult = PultServerProcess.startWeb(app);
    }

    @After
    public void stop() {
        // Destroying the server process after each test keeps its output from mixing into the next
        // test.
        pult.close();
    }

    @Test
    public void startWithServerSendsBalanceAndLowNotice() throws Exception {
        // The JSON maps slot 1 to the code *100# and a limit of 50; commit rather than apply makes
        // sure the write has landed before onCreate reads it.
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("control_balance_sim_slots_info",
                "{\"1\":{\"index\":\"1\",\"ussd_request_text\":\"*100#\",\"limit\":\"50\"}}").commit();
        app.onCreate();
        // Waiting on the server's printed lines keeps the check end to end: only a command that
        // travelled over the connection shows up there.
        pumpUntil(() -> pult.out.stream().anyMatch(l -> l.startsWith("COMMAND balance")));
        assertEquals("*100#", UssdTelephonyShadow.sentRequest);
        String sent = pult.out.stream().filter(l -> l.startsWith("COMMAND balance")).findFirst().orElse("");
        // 12.5 is below the limit 50.0, which is why a low-balance notification is expected next;
        // the line itself is the failure message.
        assertTrue(sent, sent.contains("\"value\":12.5") && sent.contains("\"limit\":50.0") && sent.contains("\"indexSlot\":1"));
        Supplier<List<String>> low = () -> shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications().stream().filter(n -> n.getChannelId().startsWith("low_balance"))
                .map(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()).toList();
        pumpUntil(() -> !low.get().isEmpty());
        // Exactly one notice is expected; a second would mean the low value was reported twice.
        assertEquals(1, low.get().size());
    }

    @Test
    public void missingSlotSettingSendsNothing() throws Exception {
        app.onCreate();
        // The request ends as failed, with the reason the worker gives.
        pumpUntil(() -> failedFor("SETTING_REQUIRED"));
        assertTrue(failedFor("SETTING_REQUIRED"));
        // This waits a fixed 1.5 s of real time, giving a late request the chance to appear before
        // the negative checks.
        long end = System.currentTimeMillis() + 1500;
        pumpUntil(() -> System.currentTimeMillis() > end);
        assertNull(UssdTelephonyShadow.sentRequest);
        assertTrue(pult.out.stream().noneMatch(l -> l.startsWith("COMMAND balance")));
    }

    private boolean failedFor(String reason) {
        try {
            // Work is found by the tag equal to the worker's class name, and only a FAILED entry
            // carrying the expected reason counts.
            return WorkManager.getInstance(app).getWorkInfosByTag(RequestBalanceWorker.class.getName()).get().stream()
                    .anyMatch(w -> w.getState() == WorkInfo.State.FAILED && reason.equals(w.getOutputData().getString("reason")));
        } catch (Exception e) {
            // get() can throw on interruption or failure; rethrowing as an AssertionError fails
            // the test instead of hiding the error.
            throw new AssertionError(e);
        }
    }
}
