package app.bluetooth;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import dev.icerock.moko.resources.StringResource;

import dev.icerock.moko.resources.StringResourceKt;

import dev.icerock.moko.resources.desc.StringDescKt;

/**
 * Turns resource handles into text using the Context given at construction, so results follow that
 * Context's locale and configuration.
 */
public final class StringResolver {
    private final Context context;

    public StringResolver(Context context) {
        // The Context must not be null; the check runs before it is stored.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final String getString(StringResource stringResource) {
        Intrinsics.checkNotNullParameter(stringResource, "stringResource");
        return StringDescKt.desc(stringResource).toString(this.context);
    }

    /**
     * Format placeholders receive one argument per element, so a string expecting several values
     * gets each slot filled in order.
     */
    public final String getFormattedString(StringResource stringResource, String... args) {
        Intrinsics.checkNotNullParameter(stringResource, "stringResource");
        Intrinsics.checkNotNullParameter(args, "args");
        // each element of args is handed over as its own format argument
        return StringResourceKt.format(stringResource, (Object[]) args).toString(this.context);
    }
}
