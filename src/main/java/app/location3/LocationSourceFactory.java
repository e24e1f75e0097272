package app.location3;

import K8.Intrinsics;

import android.content.Context;

public abstract class LocationSourceFactory {
    /**
     * Every call builds a new LocationProvider, so nothing is shared between callers of this
     * factory.
     */
    public static final LocationSource create(Context context) {
        // Rejects a null context before the provider is built.
        Intrinsics.f(context, "context");
        return new LocationProvider(context);
    }
}
