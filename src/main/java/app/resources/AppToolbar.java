/*
 * Sets appcompat's back-arrow drawable as the navigation icon when built; the R used here is
 * appcompat's, not the app's.
 */
package app.resources;

import android.content.Context;

import androidx.appcompat.R;
import androidx.appcompat.widget.Toolbar;

/** Toolbar that BasePreferenceFragment puts above the preference list, with the Up arrow. */
public class AppToolbar extends Toolbar {
    public AppToolbar(Context context) {
        super(context);
        setNavigationIcon(R.drawable.abc_ic_ab_back_material);
    }
}
