package com.quanovik.tk;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quanovik.tk.data.receiver.ShutdownReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.di.AppComponentHolder;

/**
 * The app from the manifest starts: onCreate runs to its end (the shutdown receiver, its last
 * registration, is in place) and the DI graph hands the same ServerRepository to every consumer.
 */
@RunWith(RobolectricTestRunner.class)
public class TkApplicationTest {

    @Test
    public void startsWithOneGraph() {
        TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();

        boolean shutdownRegistered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            shutdownRegistered |= wrapper.getBroadcastReceiver() instanceof ShutdownReceiver
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_SHUTDOWN);
        }
        assertTrue(shutdownRegistered);

        ShutdownReceiver receiver = new ShutdownReceiver();
        AppComponentHolder.Companion.getAppComponent().injectShutdownReceiver(receiver);
        assertSame(app.serverRepository, receiver.serverRepository);
    }
}
