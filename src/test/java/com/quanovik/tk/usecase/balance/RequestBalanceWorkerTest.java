package com.quanovik.tk.usecase.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The balance request: active SIM slot, its configured USSD text, and the worker's output data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RequestBalanceWorkerTest.UssdTelephonyShadow.class)
public class RequestBalanceWorkerTest {
    /** The operator's side of a USSD request, which Robolectric's ShadowTelephonyManager lacks. */
    @Implements(TelephonyManager.class)
    public static class UssdTelephonyShadow extends ShadowTelephonyManager {
        static String sentRequest;
        static String answer;
        static int failureCode;

        @Implementation(minSdk = Build.VERSION_CODES.O)
        protected void sendUssdRequest(String request, TelephonyManager.UssdResponseCallback callback, Handler handler) {
            sentRequest = request;
            if (answer != null) {
                callback.onReceiveUssdResponse(null, request, answer);
            } else {
                callback.onReceiveUssdResponseFailed(null, request, failureCode);
            }
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UssdTelephonyShadow.sentRequest = null;
        UssdTelephonyShadow.answer = null;
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        // SIM in slot 1 with subscription 7, used for mobile data.
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                        .setId(7).setSimSlotIndex(1).setCarrierName("op").buildSubscriptionInfo());
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(7, phone);
        configure("{\"1\":{\"index\":\"1\",\"ussd_request_text\":\"*100#\",\"limit\":\"50\"}}");
    }

    private void configure(String slots) {
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                .putString("control_balance_sim_slots_info", slots).commit();
    }

    private ListenableWorker.Result run() throws Exception {
        Executor direct = Runnable::run;
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, direct, new WorkManagerTaskExecutor(direct), null, null, null);
        RequestBalanceWorker worker = new RequestBalanceWorker(app, params);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> worker.doWork(cont));
    }

    @Test
    public void ussdAnswerGivesValueLimitAndSlotIndex() throws Exception {
        UssdTelephonyShadow.answer = "Balance 120.50";
        ListenableWorker.Result result = run();
        assertEquals("*100#", UssdTelephonyShadow.sentRequest);
        assertTrue(result instanceof ListenableWorker.Result.Success);
        Data out = result.getOutputData();
        assertEquals("Balance 120.50", out.getString("value"));
        assertEquals("50", out.getString("limit"));
        assertEquals(1, out.getInt("index", -9));
    }

    @Test
    public void failedUssdGivesReasonAndSlotIndex() throws Exception {
        UssdTelephonyShadow.failureCode = -1;
        Data out = run().getOutputData();
        assertEquals("REQUEST_FAILURE", out.getString("reason"));
        assertEquals(1, out.getInt("index", -9));
        // Any code other than -1 and -2 is reported with the code in "detail".
        UssdTelephonyShadow.failureCode = 5;
        ListenableWorker.Result result = run();
        assertTrue(result instanceof ListenableWorker.Result.Failure);
        assertEquals("SERVICE_UNAVAILABLE", result.getOutputData().getString("reason"));
        assertTrue(result.getOutputData().getString("detail").endsWith("5"));
    }

    @Test
    public void slotWithoutRequestTextSendsNoUssd() throws Exception {
        configure("{\"1\":{\"index\":\"1\",\"ussd_request_text\":\"\",\"limit\":\"50\"}}");
        Data out = run().getOutputData();
        assertNull(UssdTelephonyShadow.sentRequest);
        assertEquals("SETTING_REQUIRED", out.getString("reason"));
        assertEquals(1, out.getInt("index", -9));
    }

    @Test
    public void withoutPhoneStatePermissionNoSlotIsResolved() throws Exception {
        shadowOf(app).denyPermissions("android.permission.READ_PHONE_STATE");
        Data out = run().getOutputData();
        assertEquals("NOT_PERMISSION", out.getString("reason"));
        assertEquals(-1, out.getInt("index", -9));
    }
}
