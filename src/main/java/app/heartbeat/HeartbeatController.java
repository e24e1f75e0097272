/*
 * Records heartbeats and turns them into a compressed header string. getComponent registers
 * createInstance as the factory, which takes the context, the app's persistence key, the
 * HeartbeatComponent set, a UserAgentPublisher provider and a background executor from the
 * container. flushHeartbeats stores the current time and user agent, and getHeartbeatsHeader later
 * drains storage and encodes it. Both run on the executor, skip the work while the device user is
 * locked, and hold this object's monitor so a record cannot interleave with a drain.
 */
package app.heartbeat;

import com.google.firebase.components.Qualified;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import com.google.firebase.inject.Provider;

import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatController implements HeartbeatInfo, DeviceManager {
    private final Context context;
    private final Executor executor;
    private final Set components;
    /**
     * Supplies the UserAgentPublisher whose user agent recordHeartbeat stores.
     */
    private final Provider clockProvider;
    /**
     * Each get() call runs the lambda from the private constructor, building a fresh
     * HeartbeatStorage for the app id.
     */
    private final Provider storageProvider;

    private HeartbeatController(
            Context context,
            String applicationId,
            Set components,
            Provider clockProvider,
            Executor executor) {
        // Reorders the arguments for the package-private constructor and defers storage creation
        // to the provider.
        this(
                () -> createStorage(context, applicationId),
                components,
                executor,
                clockProvider,
                context);
    }

    /**
     * The same instance is exposed under HeartbeatController, HeartbeatInfo and DeviceManager; the
     * executor dependency is the Executor qualified with the Background annotation.
     */
    public static Component getComponent() {
        var blockingExecutor =
                Qualified.qualified(com.google.firebase.annotations.concurrent.Background.class, Executor.class);
        return Component.builder(HeartbeatController.class,
                HeartbeatInfo.class,
                DeviceManager.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.required(com.google.firebase.FirebaseApp.class))
                .add(Dependency.setOf(HeartbeatComponent.class))
                .add(Dependency.requiredProvider(com.google.firebase.platforminfo.UserAgentPublisher.class))
                .add(Dependency.required(blockingExecutor))
                .factory(container -> HeartbeatController.createInstance(blockingExecutor, container))
                .build();
    }

    private static HeartbeatController createInstance(Qualified blockingExecutor, ComponentContainer container) {
        return new HeartbeatController(
                (Context) container.get(Context.class),
                ((com.google.firebase.FirebaseApp) container.get(com.google.firebase.FirebaseApp.class)).getPersistenceKey(),
                container.setOf(HeartbeatComponent.class),
                container.getProvider(com.google.firebase.platforminfo.UserAgentPublisher.class),
                (Executor) container.get(blockingExecutor));
    }

    /**
     * Reads all stored heartbeats, clears storage, and returns them as base64 text of gzipped JSON
     * shaped {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}. With nothing stored, the
     * array is empty but the string is still produced.
     */
    private String buildHeartbeatJson() throws IOException, JSONException {
        synchronized (this) {
            HeartbeatStorage storage = (HeartbeatStorage) storageProvider.get();
            List heartbeats = storage.getHeartbeats();
            // Storage is cleared before encoding, so under the lock each heartbeat goes into at
            // most one header; an exception later in this method still leaves them removed.
            storage.clearHeartbeats();
            JSONArray array = new JSONArray();

            for (int i = 0; i < heartbeats.size(); ++i) {
                HeartbeatEntry entry = (HeartbeatEntry) heartbeats.get(i);
                JSONObject object = new JSONObject();
                object.put("agent", entry.getUserAgent());
                object.put("dates", new JSONArray(entry.getDates()));
                array.put(object);
            }

            JSONObject object2 = new JSONObject();
            object2.put("heartbeats", array);
            object2.put("version", "2");
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            try (Base64OutputStream base64Stream = new Base64OutputStream(byteStream, 11)) {
                // The gzip stream is nested inside the base64 one so it closes first, writing its
                // trailer before base64 finishes; byteStream is read only after both are closed.
                try (OutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
                    gzipStream.write(object2.toString().getBytes("UTF-8"));
                }
            }
            return byteStream.toString("UTF-8");
        }
    }

    private static HeartbeatStorage createStorage(Context context, String applicationId) {
        return new HeartbeatStorage(context, applicationId);
    }

    private Void recordHeartbeat() {
        synchronized (this) {
            ((HeartbeatStorage) storageProvider.get()).storeHeartbeat(System.currentTimeMillis(), ((com.google.firebase.platforminfo.UserAgentPublisher) clockProvider.get()).getUserAgent());
            return null;
        }
    }

    @Override
    public com.google.android.gms.tasks.Task getHeartbeatsHeader() {
        // While the user is locked, the result is an empty string at once, without touching
        // storage.
        return !UserManagerCompat.isUserUnlocked(this.context) ? Tasks.forResult("") : Tasks.call(this.executor, () -> this.buildHeartbeatJson());
    }

    public com.google.android.gms.tasks.Task flushHeartbeats() {
        // No work is done when no HeartbeatComponent is registered or the user is locked; both
        // cases complete with null.
        return this.components.size() <= 0
                ? Tasks.forResult(null)
                : (!UserManagerCompat.isUserUnlocked(this.context) ? Tasks.forResult(null) : Tasks.call(this.executor, () -> this.recordHeartbeat()));
    }

    HeartbeatController(
            Provider storageProvider,
            Set components,
            Executor executor,
            Provider clockProvider,
            Context appContext) {
        this.storageProvider = storageProvider;
        this.components = components;
        this.executor = executor;
        this.clockProvider = clockProvider;
        this.context = appContext;
    }
}
