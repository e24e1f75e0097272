/*
 * Reads and writes device preferences as keyed values in a SettingsStorage. Each notification flag
 * is a boolean key with a fixed default when the key is absent. Alert mode, alert slot, slot count
 * and the notification event flow are delegated to a ServerSettings built over the same storage.
 * Per-slot balance data comes from one JSON string that is decoded once and then served from
 * memory.
 */
package device.settings;

import connection.ConnectionType;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.SharedFlow;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.json.Json;

import sim.balance.model.SimSlotControlBalance;

import persistence.SettingsStorage;

public final class DeviceSettings {
    /**
     * Null until the first getSimSlotsInfo call. This class never writes the map back to storage.
     */
    private Map<String, SimSlotControlBalance> simSlotsInfo;
    /**
     * Shares this class's storage, so its values persist beside the flags written here.
     */
    private final ServerSettings controlSettings;
    private final SettingsStorage storage;
    
    public DeviceSettings(
            SettingsStorage storage
    ) {
        super();
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
        this.controlSettings = new ServerSettings(storage);
    }
    
    // Decodes the stored slot map once; a missing or unreadable value gives an empty map.
    private final Map<String, SimSlotControlBalance> getSimSlotsInfo() {
        Map<String, SimSlotControlBalance> current;
        if ((current = simSlotsInfo) == null) {
            current = null;
            final String storedJson;
            // The stored value is a JSON object keyed by slot number as a string.
            if ((storedJson = storage.getString("control_balance_sim_slots_info")) != null) {
                try {
                    final Json unconsumedInput = Json.Default;
                    unconsumedInput.getSerializersModule();
                    // The serializer is nullable, so a stored JSON null decodes to null and ends
                    // up as an empty map below.
                    current = (Map<String, SimSlotControlBalance>) unconsumedInput.decodeFromString(
                         BuiltinSerializersKt.getNullable(
                                new LinkedHashMapSerializer(
                                      StringSerializer.INSTANCE,
                                    SimSlotControlBalance.Companion.serializer()
                                )
                        ),
                        storedJson
                    );
                }
                catch (final Exception unused) {
                    current = null;
                }
            }
            if (current == null) {
                current = new LinkedHashMap<>();
            }
            // An empty map is cached too, so storage changes made after this point are not
            // re-read.
            simSlotsInfo = current;
        }
        Map<String, SimSlotControlBalance> map;
        if ((map = simSlotsInfo) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_simSlotsInfo");
            map = null;
        }
        return map;
    }
    
    public final void setAlertMode(
            final ConnectionType alertMode
    ) {
        Intrinsics.checkNotNullParameter(alertMode, "<set-?>");
        // Alert mode is persisted through ServerSettings rather than under a key of its own here.
        controlSettings.setType(alertMode);
    }
    
    public final void setHardwareButtonSendAlert(final boolean b) {
        storage.putBoolean("use_hardware_button_send_alert", b);
    }
    
    public final void setAlertSlot(final int versionPreference) {
        // This is the same value getSimSlotCount returns, so setting the alert slot changes the
        // reported slot count.
        controlSettings.setVersionPreference(versionPreference);
    }
    
    public final void setInfoHardwareButtonSendAlert(final boolean b) {
        storage.putBoolean("info_use_hardware_button_send_alert", b);
    }
    
    /**
     * An absent key reads as true for every battery, connect and result-alert flag. The
     * hardware-button flags default to false instead.
     */
    public final boolean isBatteryNotification() {
        final Boolean value = storage.getBoolean("control_battery_notification_use");
        return value != null ? value.booleanValue() : true;
    }
    
    public final boolean isBatteryNotificationSound() {
        final Boolean value = storage.getBoolean("control_battery_notification_use_sound");
        return value != null ? value.booleanValue() : true;
    }
    
    public final boolean isBatteryNotificationVibrate() {
        final Boolean value = storage.getBoolean("control_battery_notification_use_vibrate");
        return value != null ? value.booleanValue() : true;
    }
    
    public final boolean isLoggingAppEnabled() {
        final LogKeys instance = LogKeys.INSTANCE;
        final Boolean value = storage.getBoolean(instance.getLoggingKey());
        // The key and default come from the nested singletons: "logging_app_enable", with false
        // when absent.
        return value != null ? value.booleanValue() : DefaultFalse.INSTANCE.getDefaultValue();
    }
    
    public final ServerSettings getControlSettings() {
        return controlSettings;
    }
    
    public final boolean isConnectNotification() {
        final Boolean value = storage.getBoolean("connect_notification_use");
        return value != null ? value.booleanValue() : true;
    }
    
    public final boolean isConnectNotificationSound() {
        final Boolean value = storage.getBoolean("connect_notification_use_sound");
        return value != null ? value.booleanValue() : true;
    }
    
    public final boolean isConnectNotificationVibrate() {
        final Boolean value = storage.getBoolean("connect_notification_use_vibrate");
        return value != null ? value.booleanValue() : true;
    }
    
    public final SharedFlow getNotificationSettings() {
        // The notification settings flow is the ServerSettings event stream itself.
        return controlSettings.getEvents();
    }
    
    public final boolean isResultSendAlertNotification() {
        final Boolean value = storage.getBoolean("result_send_alert_notification_use");
        return value != null ? value.booleanValue() : true;
    }
    
    public final boolean isResultSendAlertNotificationVibrate() {
        final Boolean value = storage.getBoolean("result_send_alert_notification_use_vibrate");
        return value != null ? value.booleanValue() : true;
    }
    
    public final SimSlotControlBalance getSimSlotInfo(
            final int i
    ) {
        // The slot number is looked up as its decimal string, for example 2 becomes "2". The
        // result is null when that slot has no stored entry.
        return getSimSlotsInfo().get(String.valueOf(i));
    }
    
    public final boolean isHardwareButtonSendAlert() {
        final Boolean value = storage.getBoolean("use_hardware_button_send_alert");
        return value != null ? value.booleanValue() : false;
    }
    
    public final int getSimSlotCount() {
        // The count is the ServerSettings version preference, which setAlertSlot also writes.
        return controlSettings.getVersionPreference();
    }
    
    public final boolean isInfoHardwareButtonSendAlert() {
        final Boolean value = storage.getBoolean("info_use_hardware_button_send_alert");
        return value != null ? value.booleanValue() : false;
    }
    
    public final void disableHardwareButtonSendAlert() {
        // Stores false under the same key that isHardwareButtonSendAlert reads.
        setHardwareButtonSendAlert(false);
    }
    
    public final void setBatteryNotification(final boolean b) {
        storage.putBoolean("control_battery_notification_use", b);
    }
    
    public final void setBatteryNotificationSound(final boolean b) {
        storage.putBoolean("control_battery_notification_use_sound", b);
    }
    
    public final void setBatteryNotificationVibrate(final boolean b) {
        storage.putBoolean("control_battery_notification_use_vibrate", b);
    }
    
    public final void setLoggingAppEnabled(final boolean b) {
        final LogKeys instance = LogKeys.INSTANCE;
        storage.putBoolean(instance.getLoggingKey(), b);
    }
    
    public final void setConnectNotification(final boolean b) {
        storage.putBoolean("connect_notification_use", b);
    }
    
    public final void setConnectNotificationSound(final boolean b) {
        storage.putBoolean("connect_notification_use_sound", b);
    }
    
    public final void setConnectNotificationVibrate(final boolean b) {
        storage.putBoolean("connect_notification_use_vibrate", b);
    }
    
    public final void setResultSendAlertNotification(final boolean b) {
        storage.putBoolean("result_send_alert_notification_use", b);
    }
    
    public final void setResultSendAlertNotificationVibrate(final boolean b) {
        storage.putBoolean("result_send_alert_notification_use_vibrate", b);
    }
    
    /**
     * Singleton holding storage key names for logging settings.
     */
    public static final class LogKeys
    {
        private static final String loggingKey = "logging_app_enable";
        private static final String typeKey = "type_tk";
        public static final LogKeys INSTANCE;
        
        static {
            INSTANCE = new LogKeys();
        }
        
        private LogKeys() {
            super();
        }
        
        public final String getLoggingKey() {
            return loggingKey;
        }
    }
    
    /**
     * Singleton supplying the default used when the logging key is absent, which is false.
     */
    public static final class DefaultFalse
    {
        private static final boolean defaultValue;
        public static final DefaultFalse INSTANCE;
        
        static {
            INSTANCE = new DefaultFalse();
            defaultValue = false;
        }
        
        private DefaultFalse() {
            super();
        }
        
        public final boolean getDefaultValue() {
            return defaultValue;
        }
    }
}
