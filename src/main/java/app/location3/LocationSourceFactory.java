/*
 * Supplies LocationSource instances: create rejects a null context, then returns a new
 * LocationProvider built on that context, one per call.
 */
package app.location3;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public abstract class LocationSourceFactory {
    public static final LocationSource create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new LocationProvider(context);
    }
}
