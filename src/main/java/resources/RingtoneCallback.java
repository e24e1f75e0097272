/*
 * createPickerIntent builds the request, and onPickerResult receives the intent the picker
 * returned.
 */
package resources;

import android.content.Intent;

/** A preference that opens the ringtone picker and takes its result (BasePreferenceFragment). */
public interface RingtoneCallback {
    Intent createPickerIntent();

    void onPickerResult(Intent intent);

    String getKey();
}
