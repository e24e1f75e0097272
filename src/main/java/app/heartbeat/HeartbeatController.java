package app.heartbeat;

import D3.B_2;
import D3.c_2;
import D3.e_2;
import D3.r;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.t_2;

import b4.b_2;

import app.tasks.m_2;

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

/**
 * Stores heartbeats and packs them into a compressed header. All storage access is serialized on
 * this instance.
 */
public class HeartbeatController implements HeartbeatInfo, DeviceManager {
    private final Context context;
    private final Executor executor;
    private final Set components;
    private final b_2 clockProvider;
    private final b_2 storageProvider;

    private HeartbeatController(
            Context context,
            String applicationId,
            Set components,
            b_2 clockProvider,
            Executor executor) {
        // The lambda defers creating HeartbeatStorage until the provider is first asked for it.
        this(
                () -> createStorage(context, applicationId),
                components,
                executor,
                clockProvider,
                context);
    }

    public static c_2 getComponent() {
        var blockingExecutor =
                B_2.a(C3.a_2.class, Executor.class);
        return c_2.f(HeartbeatController.class,
                HeartbeatInfo.class,
                DeviceManager.class)
                .b(r.j(Context.class))
                .b(r.j(com.google.firebase.f_2.class))
                .b(r.m(HeartbeatComponent.class))
                .b(r.l(h4.i_2.class))
                .b(r.i(blockingExecutor))
                .e(container -> HeartbeatController.createInstance(blockingExecutor, container))
                .c();
    }

    private static HeartbeatController createInstance(B_2 blockingExecutor, e_2 container) {
        return new HeartbeatController(
                (Context) container.a(Context.class),
                ((com.google.firebase.f_2) container.a(com.google.firebase.f_2.class)).o(),
                container.c(HeartbeatComponent.class),
                container.e(h4.i_2.class),
                (Executor) container.f(blockingExecutor));
    }

    private String buildHeartbeatJson() throws IOException, JSONException {
        // Reading and clearing happen under one lock shared with recordHeartbeat, so a concurrent
        // store is neither lost nor sent twice. If encoding later throws, the cleared entries are
        // not restored.
        synchronized (this) {
            HeartbeatStorage storage = (HeartbeatStorage) storageProvider.get();
            List heartbeats = storage.getHeartbeats();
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
            // Payload shape: {"heartbeats":[{"agent":..,"dates":[..]}],"version":"2"}. With empty
            // storage the array is empty.
            object2.put("heartbeats", array);
            object2.put("version", "2");
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            // Flag 11 is URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1) combined.
            try (Base64OutputStream base64Stream = new Base64OutputStream(byteStream, 11)) {
                // The streams close in nested order: gzip writes its trailer into the Base64
                // stream, which then writes its final bytes. Reading byteStream before both close
                // gives truncated data.
                try (OutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
                    gzipStream.write(object2.toString().getBytes("UTF-8"));
                }
            }
            // Base64 output is plain ASCII, so decoding it as UTF-8 loses nothing.
            return byteStream.toString("UTF-8");
        }
    }

    private static HeartbeatStorage createStorage(Context context, String applicationId) {
        return new HeartbeatStorage(context, applicationId);
    }

    private Void recordHeartbeat() {
        // This lock is shared with buildHeartbeatJson, so a store cannot land between its read and
        // its clear.
        synchronized (this) {
            ((HeartbeatStorage) storageProvider.get()).storeHeartbeat(System.currentTimeMillis(), ((h4.i_2) clockProvider.get()).a());
            return null;
        }
    }

    @Override
    public c3.j_2 getHeartbeatsHeader() {
        // When t_2.a(context) is false, this returns an already completed result holding "" and
        // queues no work.
        return !t_2.a(this.context) ? m_2.f("") : m_2.c(this.executor, () -> this.buildHeartbeatJson());
    }

    public c3.j_2 flushHeartbeats() {
        // With no components, or when t_2.a(context) is false, this completes with null without
        // touching storage.
        return this.components.size() <= 0
                ? m_2.f(null)
                : (!t_2.a(this.context) ? m_2.f(null) : m_2.c(this.executor, () -> this.recordHeartbeat()));
    }

    HeartbeatController(
            b_2 storageProvider,
            Set components,
            Executor executor,
            b_2 clockProvider,
            Context appContext) {
        this.storageProvider = storageProvider;
        this.components = components;
        this.executor = executor;
        this.clockProvider = clockProvider;
        this.context = appContext;
    }
}
