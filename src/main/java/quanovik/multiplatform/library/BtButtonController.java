package quanovik.multiplatform.library;

import kotlin.jvm.internal.DefaultConstructorMarker;

import data.ConnectCommand;
import bluetooth.BleSession;
import listener.BatteryReport;
import listener.BleCallback;
import listener.BleListener;
import listener.DeviceFinder;
import listener.DeviceInfo;
import listener.PressButtonListener;
import listener.ProgressListener;
import listener.RssiListener;
import listener.ScanListener;

/**
 * Fluent wrapper: each with* call sets a listener on the session or the manager and returns this
 * for chaining.
 */
public class BtButtonController {
    public static final Companion Companion = new Companion(null);
    private final BleSession connection;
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
        // The session is read once here, so later state changes in the manager do not reach this
        // field.
        this.connection = platform.getConnectState();
    }

    public final BtButtonController withBatteryReport(BatteryReport batteryReport) {
        // Battery reporting uses the default interval; the 2 is the mask that tells the helper to
        // fill in that default.
        BleSession.setBatteryReport$default(this.connection, batteryReport, 0L, 2, null);
        return this;
    }

    public final BtButtonController withConnect(BleListener connect) {
        this.connection.setConnect(connect);
        return this;
    }

    public final BtButtonController withDeviceInfo(DeviceInfo deviceInfo) {
        this.connection.setDeviceInfo(deviceInfo);
        return this;
    }

    public final BtButtonController withCallback(BleCallback callback) {
        this.connection.setCallback(callback);
        return this;
    }

    public final BtButtonController withProgress(ProgressListener progressConnect) {
        this.platform.setProgressListener(progressConnect);
        return this;
    }

    public final BtButtonController withLogger(LogHub.LogSink iLogger) {
        this.platform.setLogger(iLogger);
        return this;
    }

    public final BtButtonController withPressButton(PressButtonListener pressButton) {
        this.connection.setPressButton(pressButton);
        return this;
    }

    public final BtButtonController withRssiLevel(RssiListener rssiLevel) {
        this.connection.setRssiLevel(rssiLevel);
        return this;
    }

    /**
     * Despite the name, this sends the command through the manager's connect.
     */
    public final void writeData(ConnectCommand connectData) {
        this.platform.connect(connectData);
    }

    public final void startScan(long timeout, DeviceFinder findDevice, ScanListener scanListener) {
        this.platform.startScan(timeout, findDevice, scanListener);
    }

    /**
     * Only stops the scan; it does not call connect on the manager.
     */
    public final void connect() {
        this.platform.stopScan();
    }

    public final void disconnect() {
        this.platform.disconnect();
    }

    /**
     * Refreshes the manager's connection state rather than tearing anything down.
     */
    public final void stop() {
        this.platform.refreshConnectState();
    }
}
