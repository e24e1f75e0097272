/*
 * A constant holder with a private constructor, so it is never instantiated.
 */
package res;

import com.quanovik.tk.R;

/** Preference screen of the BLE button settings. */
public final class PreferenceXml {
    private PreferenceXml() {}

    public static final int btbutton_preferences = R.xml.btbutton_preferences;
}
