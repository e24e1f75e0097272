/*
 * Callback receiving a bottom sheet view and its new state.
 */
package app.ui2;

import android.view.View;

public interface SheetStateListener {
    void onSheetStateChanged(View bottomSheet, int newState);
}
