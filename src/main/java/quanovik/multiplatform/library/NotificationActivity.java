/*
 * Finishes itself right after creation; DfuService uses it as its notification target.
 */
package quanovik.multiplatform.library;

import android.app.Activity;
import android.os.Bundle;

public final class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
