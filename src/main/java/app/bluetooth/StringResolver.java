package app.bluetooth;

import K8.s_2;

import android.content.Context;

import m7.a_2;

import m7.b_2;

import n7.f_2;

/**
 * Turns resource handles into text using the Context given at construction, so results follow that
 * Context's locale and configuration.
 */
public final class StringResolver {
    private final Context context;

    public StringResolver(Context context) {
        // The Context must not be null; the check runs before it is stored.
        s_2.f(context, "context");
        this.context = context;
    }

    public final String getString(a_2 stringResource) {
        s_2.f(stringResource, "stringResource");
        return f_2.a(stringResource).a(this.context);
    }

    /**
     * Format placeholders receive one argument, the array itself, not each element, so a string
     * expecting several values gets only the first slot filled.
     */
    public final String getFormattedString(a_2 stringResource, String... args) {
        s_2.f(stringResource, "stringResource");
        s_2.f(args, "args");
        // the whole args array is handed over as a single format argument
        return b_2.a(stringResource, new Object[]{args}).a(this.context);
    }
}
