/*
 * Builds a new ObjectSerializer for the PrtGrdCommand.Alert singleton, with an empty annotation
 * array, when invoked; Alert keeps this function in a publication-mode lazy, so the serializer is
 * created on first request.
 */
package app.http;

import kotlin.jvm.internal.Lambda;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;

final class AlertSerializerLazy extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final AlertSerializerLazy instance = new AlertSerializerLazy();

    AlertSerializerLazy() {
        super(0);
    }

    @Override
    public final kotlinx.serialization.KSerializer invoke() {
        return new ObjectSerializer("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.Alert", PrtGrdCommand.Alert.INSTANCE, new Annotation[0]);
    }
}
