package btconfig

/**
 * Settings the BLE button module is started with: whether it runs embedded in this app, and the
 * app name it shows when it sends the user to the system's autostart settings.
 */
class BtConfig(val isEmbedded: Boolean, val appName: String)
