/*
 * Supplies the serializer for the single AlertDelivered instance: invoke builds an object
 * serializer that carries that state's serial name and no annotations, and AlertDelivered's
 * serializerLazy runs it on first use and keeps the result.
 */
package widget.state;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.KSerializer;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;

final class AlertDeliveredDescriptor extends Lambda implements Function0 {

    public static final AlertDeliveredDescriptor INSTANCE = new AlertDeliveredDescriptor();

    AlertDeliveredDescriptor() {
        super(0);
    }

    @Override
    public final KSerializer invoke() {
        return new ObjectSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AlertDelivered", StateWidgetTk.AlertDelivered.INSTANCE, new Annotation[0]);
    }
}
