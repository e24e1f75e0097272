/*
 * Supplies the serializer for the single ServerDisconnect instance: invoke builds an object
 * serializer that carries that state's serial name and no annotations, and ServerDisconnect's
 * serializerLazy7 runs it on first use and keeps the result.
 */
package widget.state;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.KSerializer;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;

final class ServerDisconnectDescriptor extends Lambda implements Function0 {

    public static final ServerDisconnectDescriptor INSTANCE = new ServerDisconnectDescriptor();

    ServerDisconnectDescriptor() {
        super(0);
    }

    @Override
    public final KSerializer invoke() {
        return new ObjectSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.ServerDisconnect", StateWidgetTk.ServerDisconnect.INSTANCE, new Annotation[0]);
    }
}
