/*
 * Adds the pairing wizard's string ids to the shared set inherited from app.core.StringRes, so
 * wizard code reads all its strings from one class.
 */
package btbutton;

import com.quanovik.tk.R;

/** Strings of the BLE button pairing wizard, besides those of app.core.StringRes. */
public abstract class StringRes extends app.core.StringRes {
    /**
     * Text for the step that sends the user to the autostart settings opened by AutoStartHelper.
     */
    public static final int autostart_button = R.string.autostart_button;
    public static final int autostart_message = R.string.autostart_message;
    public static final int autostart_title = R.string.autostart_title;
    /**
     * The bluetooth, camera and scan permission messages go with permission_title and grant_button
     * on the permission step.
     */
    public static final int bluetooth_permission_message = R.string.bluetooth_permission_message;
    public static final int camera_permission_message = R.string.camera_permission_message;
    public static final int device_list_title = R.string.device_list_title;
    public static final int grant_button = R.string.grant_button;
    public static final int next_button = R.string.next_button;
    /**
     * Shown when a scan finds no device, with search_again offered to retry.
     */
    public static final int not_found_message = R.string.not_found_message;
    public static final int not_found_title = R.string.not_found_title;
    public static final int permission_title = R.string.permission_title;
    public static final int qr_device_found = R.string.qr_device_found;
    public static final int scan_permission_message = R.string.scan_permission_message;
    public static final int scanning_message = R.string.scanning_message;
    public static final int screen_title = R.string.screen_title;
    public static final int search_again = R.string.search_again;
    public static final int start_button = R.string.start_button;
}
