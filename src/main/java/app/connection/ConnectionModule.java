/*
 * Reads the stored mode, host, port, id and key, and uses defaults for any that are missing. It
 * returns early when every value is still at its default. Otherwise it builds a CsBasic, sets the
 * alert mode to MOBILE and passes the host, port, id and key to DriverSync.connectBlocking. A true
 * result stores a copy of the info with both flags set and switches the protocol to ITAB. A false
 * result stores the info as built and leaves the protocol unchanged.
 */
package app.connection;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.content.Context;

import persistence.SettingsStorage;

import kotlin.UInt;

import app.core.AppComponent;

import server.dto.ServerInfo.CsBasic;

import connection.ConnectionType;

import connection.UseProtocol;

/**
 * Holds no state except prefs, which the constructor creates and configure only reads.
 */
public final class ConnectionModule implements ModuleInitializer {
    private final SettingsStorage prefs;

    /**
     * component must be non-null; the check throws before any stored setting is read.
     */
    public void configure(AppComponent component) {
        Intrinsics.checkNotNullParameter(component, "module");

        // mode is only ever compared with "1"; any other value skips both default branches below.
        String mode = prefs.getString("mode_interface");
        if (mode == null) mode = "1";
        String host = prefs.getString("host");
        if (host == null) host = "";
        String portStr = prefs.getString("port");
        // A missing or non-numeric port becomes 6004, e.g. "abc" gives 6004 and "7000" gives 7000;
        // no range check follows, so "-1" or "99999" pass through unchanged.
        int port = (portStr != null) ? (StringsKt.toIntOrNull(portStr) != null) ? StringsKt.toIntOrNull(portStr) : 6004 : 6004;
        String deviceId = prefs.getString("id");
        if (deviceId == null) deviceId = "";
        String key = prefs.getString("key");
        if (key == null) key = "0123456789ABCDEF0123456789abcdef";

        // Nothing to apply while every stored value is still at its default
        if (host.length() <= 0 && deviceId.length() <= 0 && Intrinsics.areEqual(mode, "1") && port == 6004 && Intrinsics.areEqual(key, "0123456789ABCDEF0123456789abcdef")) return;

        // Without host and id, a default port is replaced by -1 and the key is cleared
        if (host.length() <= 0 && deviceId.length() <= 0 && Intrinsics.areEqual(mode, "1")) {
            // The host is already empty in this branch, so only the port decides: 6004 becomes -1,
            // while a stored 7000 is kept even though the key is still cleared.
            port =  (port == 6004 && host.length() <= 0) ? -1 : port;
            key = "";
        }

        host = host.length() == 0 ? "" : host;
        // An empty or non-numeric id becomes -1, e.g. "42" gives 42 and "" gives -1.
        int id = (StringsKt.toIntOrNull(deviceId) != null) ? StringsKt.toIntOrNull(deviceId).intValue() : -1;
        CsBasic csBasic = new CsBasic(host, port, id, key, false, false);

        // The alert mode is set before the connection attempt and stays MOBILE whatever that
        // attempt returns.
        component.getSettingsStore().setAlertMode(ConnectionType.MOBILE);

        // configure cannot store anything until this call returns, because its boolean result
        // alone chooses which server info is saved.
        if (app.core.DriverSync.connectBlocking(component.getSoundPresenter(), csBasic.getHost(), csBasic.getPort(), csBasic.getDeviceUid(), csBasic.getDeviceKey())) {
            // Mask 15 keeps the first four fields from csBasic, so the null and 0 arguments are
            // ignored and only the two flags change from false to true.
            component.getSettingsStore().getControlSettings().setServerInfo(CsBasic.copy$default(csBasic, null, 0, 0, null, true, true, 15, null));
            component.getSettingsStore().getControlSettings().setProtocol(UseProtocol.ITAB);
        } else {
            // Both flags stay false here, and the previously set protocol is left as it was.
            component.getSettingsStore().getControlSettings().setServerInfo(csBasic);
        }
    }

    public ConnectionModule(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.prefs = new SettingsStorage(context, null);
    }
}
