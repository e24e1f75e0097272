package app.btbutton;

import static testsupport.Waits.pumpUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.quanovik.android.btbuttonui.ui.settings.BtButtonPreferenceMainFragment;
import com.quanovik.tk.TkApplication;
import com.quanovik.tk.ui.base.ContainerActivity;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

import app.bluetooth.ui.BtButtonFragment;
import app.button.ConnectCommand;
import app.databinding.WizardBinding;
import app.ui2.BtButtonNotifyFragment;
import app.di.AppComponentHolder;
import quanovik.multiplatform.library.BluetoothLeService;
import quanovik.multiplatform.library.DfuConnectionManager;
import storage.DevicePrefs;
import testsupport.PultServerProcess;

/**
 * The BLE button (D1-D4) in the running app: Robolectric's Bluetooth shadows act as the button. It
 * is paired through the wizard the settings' card opens, its click action is chosen on the settings
 * that wizard shows once a button is saved, and its presses arrive as GATT notifications on the click
 * characteristic.
 */
@RunWith(RobolectricTestRunner.class)
public class BtButtonControllerTest {
    private static final String VENDOR = "62150001-4202-93ae-eb11-164fe4e131a1";
    private static final String CCCD = "00002902-0000-1000-8000-00805f9b34fb";

    private final Application app = RuntimeEnvironment.getApplication();
    private final BtButtonController controller = AppComponentHolder.Companion.getAppComponent().getDataSource();
    private final BtButtonPrefs prefs = AppComponentHolder.Companion.getAppComponent().getRepository();
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic clicks;
    private PultServerProcess pult;
    private ActivityController<ContainerActivity> screen;

    @After
    public void stop() {
        // Unpairs as the settings' unpair entry does; the BLE client lives on in the process.
        controller.getClient().disconnect();
        if (pult != null) pult.close();
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, String uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties, 0);
        c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(CCCD), 0));
        service.addCharacteristic(c);
        return c;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
    }

    /** The button near by, and Android ready to bind the app's service when asked. */
    private BluetoothManager button(String mac, boolean bluetoothOn) {
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        shadowOf(adapter).setEnabled(bluetoothOn);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName("Pritok-BTK-01");
        shadowOf(device).setCreatedBond(true);
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                service.onBind(new Intent(app, BluetoothLeService.class)));
        return manager;
    }

    /** Chooses the button as the wizard's device choice does (for the tests past pairing). */
    private void pair(String mac) throws Exception {
        BluetoothManager manager = button(mac, true);
        controller.getClient().writeData(new ConnectCommand(mac));
        connect(manager, mac);
    }

    /** The shadows bond the chosen button and answer its GATT session until the MAC is saved. */
    private void connect(BluetoothManager manager, String mac) throws Exception {
        // The button accepts the bond the service asks for; Android then tells the app.
        pumpUntil(() -> device.getBondState() != BluetoothDevice.BOND_NONE);
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING));
        idle();
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);

        // Its GATT database: the vendor service (key table, clicks) and the battery service (level,
        // and a power state it only notifies, not readable).
        BluetoothGattService vendor = new BluetoothGattService(UUID.fromString(VENDOR), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(vendor, "62150002-4202-93ae-eb11-164fe4e131a1", BluetoothGattCharacteristic.PROPERTY_WRITE);
        clicks = characteristic(vendor, "62150003-4202-93ae-eb11-164fe4e131a1", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService battery = new BluetoothGattService(UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(battery, "00002a19-0000-1000-8000-00805f9b34fb",
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY).setValue(new byte[]{80});
        characteristic(battery, "00002a1a-0000-1000-8000-00805f9b34fb", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        shadowOf(gatt).addDiscoverableService(vendor);
        shadowOf(gatt).addDiscoverableService(battery);
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        shadowOf(gatt).notifyConnection(mac);
        // The MAC is stored once the first full read pass ends; the button's info then reaches the
        // app's settings on the main thread.
        pumpUntil(() -> mac.equals(savedMac()) && mac.equals(prefs.getLastButton()));
    }

    /**
     * Robolectric starts an Application per test in one process, whose statics keep the BLE client
     * of the first start: the MAC goes to that client's context, as it would in a real process.
     */
    private static String savedMac() {
        return new DevicePrefs(DfuConnectionManager.Companion.getAppContext()).getMac();
    }

    /** Settings root, then the external button's card: the wizard, or its settings once a button is saved. */
    private BtButtonFragment openButtonCard() throws InterruptedException {
        Intent intent = new Intent(app, ContainerActivity.class).putExtra("screen", "settings");
        screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        ContainerActivity activity = screen.get();
        idle();
        activity.findViewById(com.quanovik.tk.R.id.rowExtButton).performClick();
        idle();
        return (BtButtonFragment) activity.getSupportFragmentManager().findFragmentByTag("PRITOK_BTK_01");
    }

    /** The card's wizard from its start, Bluetooth turned on in the checks step, on to the 5 s scan. */
    private ShadowBluetoothLeScanner scanFromTheWizard(BluetoothManager manager) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        View root = openButtonCard().requireView();
        WizardBinding wizard = DataBindingUtil.bind((View) root.findViewById(com.quanovik.tk.R.id.view_flipper).getParent());
        wizard.backButton.performClick(); // the binding's backButton is the one that steps forward
        idle();
        ((ViewGroup) wizard.wizardButton1.getRoot()).getChildAt(0).performClick(); // the Bluetooth row
        idle();
        ShadowBluetoothLeScanner scanner = shadowOf(manager.getAdapter().getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, null, -50, 0L));
        for (int i = 0; i < 4 && scanner.getScanCallbacks().isEmpty(); i++) {
            wizard.backButton.performClick();
            idle();
        }
        return scanner;
    }

    /**
     * The user's pairing: the card opens the wizard; start, turn Bluetooth on in the checks step, on
     * through the steps to the 5 s scan, which finds the advertising button; choose it.
     */
    @Test
    public void pairingFromTheWizardEndsBondedAndSaved() throws Exception {
        String mac = "C0:11:22:33:44:55";
        BluetoothManager manager = button(mac, false);
        scanFromTheWizard(manager);
        // the scan's end, 5 s on, shows the found buttons
        Supplier<ListView> found = () -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d.getListView() : null;
        };
        pumpUntil(() -> found.get() != null);
        ListView rows = found.get();
        shadowOf(rows).performItemClick(0);
        connect(manager, mac);
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        assertEquals(mac, savedMac());
        assertEquals(mac, prefs.getLastButton());

        // Back leaves the button's screen for the settings root, whose row tells the button is connected.
        ContainerActivity activity = screen.get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        TextView summary = activity.findViewById(com.quanovik.tk.R.id.rowExtButton).findViewById(com.quanovik.tk.R.id.summary);
        assertEquals(app.getString(com.quanovik.tk.R.string.ext_bt_button_connected), summary.getText().toString());
    }

    @Test
    public void turningTheScreenDuringTheScanLetsItEndQuietly() throws Exception {
        ShadowBluetoothLeScanner scanner = scanFromTheWizard(button("C0:11:22:33:44:66", false));
        screen.recreate();
        // The scan ends 5 s on; its last result reaches the screen the turn left behind.
        pumpUntil(() -> scanner.getScanCallbacks().isEmpty());
        idle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("PRITOK_BTK_01"));
    }

    @Test
    public void theServiceLetsTheDeviceSleepOnceItIsDestroyed() {
        ServiceController<BluetoothLeService> service = Robolectric.buildService(BluetoothLeService.class).create();
        service.get().initialize(app);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        service.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private void press(int... values) {
        for (int value : values) {
            clicks.setValue(new byte[]{(byte) value});
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, clicks);
        }
    }

    /** The alerts the stand-in received, waiting up to ms (while the main looper runs) for the first. */
    private long alerts(long ms) throws InterruptedException {
        long n = 0;
        for (long t = 0; t < ms && n == 0; t += 100) {
            idle();
            n = pult.out.stream().filter(l -> l.contains("COMMAND alert")).count();
        }
        return n;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The external button's card, its settings (the wizard's once a button is saved), its click-action entry, then the row at index. */
    private void chooseClickAction(int index) throws InterruptedException {
        BtButtonPreferenceMainFragment settings = (BtButtonPreferenceMainFragment) openButtonCard()
                .getChildFragmentManager().findFragmentById(com.quanovik.tk.R.id.fragmentContainer);
        settings.findPreference("bt_button_click").performClick();
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        rows.getAdapter().getView(index, null, rows).performClick();
    }

    @Test
    public void onlyTheChosenClickSendsAnAlertToTheServer() throws Exception {
        pult = PultServerProcess.startWeb((TkApplication) app);
        pair("C0:11:22:33:44:66");
        chooseClickAction(1); // the double click

        press(1, 0);
        assertEquals(0, alerts(4500)); // past the double-click window and the 3 s alert countdown
        assertNull(notifications().getNotification(15112011));
        press(1, 0, 1, 0);
        assertEquals(1, alerts(15000));
        assertNotNull(notifications().getNotification(15112011));
    }

    /** The button's settings, their notification entry, then the alert row's state box; a double click then posts or not. */
    @Test
    public void theAlertStateBoxDecidesTheClickNotification() throws Exception {
        pair("C0:11:22:33:44:77");
        BtButtonFragment card = openButtonCard();
        ((BtButtonPreferenceMainFragment) card.getChildFragmentManager().findFragmentById(com.quanovik.tk.R.id.fragmentContainer))
                .findPreference("bt_button_notify").performClick();
        idle();
        BtButtonNotifyFragment notify = (BtButtonNotifyFragment) card.requireActivity().getSupportFragmentManager()
                .findFragmentById(com.quanovik.tk.R.id.containerId);
        for (boolean on : new boolean[]{false, true}) {
            notify.findPreference("alert_state").performClick();
            assertEquals(on, prefs.getNotifySettings(prefs.getLastButton()).alert.state);
            app.getSystemService(NotificationManager.class).cancelAll();
            press(1, 0, 1, 0);
            for (int i = 0; i < 20; i++) idle(); // past the double-click window
            assertEquals(on, notifications().getNotification(15112011) != null);
        }
    }
}
