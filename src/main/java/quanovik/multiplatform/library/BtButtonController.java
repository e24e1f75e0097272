/*
 * Fluent front end over a DfuConnectionManager. Each with* setter installs one listener and
 * returns this, so calls can be chained. The remaining methods pass scan, connect and disconnect
 * requests on to the manager. Battery, connection, device-info, error, press and RSSI listeners go
 * to the session object taken from the manager's state holder, while progress and logging go to
 * the manager itself.
 */
package quanovik.multiplatform.library;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.button.ConnectCommand;
import app.bluetooth.ButtonController;
import app.callback.BatteryReportData;
import app.callback.ErrorCallback;
import app.callback.BleListener;
import listener.DeviceFinder;
import app.callback.DeviceInfoCallback;
import app.callback.PressCallback;
import listener.ProgressListener;
import app.callback.RssiCallback;
import listener.ScanListener;

public class BtButtonController {
    /**
     * Kotlin companion holder with no members of its own.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Session fetched once in the constructor; every session-level with* call writes to this same
     * object.
     */
    private final ButtonController connection;
    private final DfuConnectionManager platform;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public BtButtonController(DfuConnectionManager platform) {
        this.platform = platform;
        // The state holder must already hold a session here, because this final field is read once
        // and never re-read.
        this.connection = platform.getConnectionStateHolder().getSession();
    }

    public final BtButtonController withBatteryReport(BatteryReportData batteryReport) {
        // Battery reporting keeps the session's current interval.
        this.connection.setBatteryReport(batteryReport, this.connection.getBatteryInterval());
        return this;
    }

    public final BtButtonController withConnect(BleListener connect) {
        this.connection.setConnectCallback(connect);
        return this;
    }

    public final BtButtonController withDeviceInfo(DeviceInfoCallback deviceInfo) {
        this.connection.setDeviceInfoCallback(deviceInfo);
        return this;
    }

    public final BtButtonController withCallback(ErrorCallback callback) {
        this.connection.setErrorCallback(callback);
        return this;
    }

    /**
     * Unlike the session listeners, progress goes to the manager rather than to the session.
     */
    public final BtButtonController withProgress(ProgressListener progressConnect) {
        this.platform.setProgressListener(progressConnect);
        return this;
    }

    public final BtButtonController withLogger(LogHub.LogSink iLogger) {
        this.platform.setLogger(iLogger);
        return this;
    }

    public final BtButtonController withPressButton(PressCallback pressButton) {
        this.connection.setPressListener(pressButton);
        return this;
    }

    public final BtButtonController withRssiLevel(RssiCallback rssiLevel) {
        this.connection.setRssiListener(rssiLevel);
        return this;
    }

    public final void writeData(ConnectCommand connectData) {
        this.platform.connect(connectData);
    }

    /**
     * Timeout and both listeners pass through unchanged; the timeout is in whatever unit the
     * manager expects.
     */
    public final void startScan(long timeout, DeviceFinder findDevice, ScanListener scanListener) {
        this.platform.startScan(timeout, findDevice, scanListener);
    }

    public final void connect() {
        this.platform.stopScan();
    }

    public final void disconnect() {
        this.platform.disconnect();
    }

    public final void stop() {
        this.platform.refreshConnectState();
    }
}
