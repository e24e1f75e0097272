/*
 * Broadcast receiver whose onReceive returns at once, doing no work for any intent delivered to
 * it.
 */
package com.quanovik.tk.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
