/*
 * Builds the polymorphic serializer for the whole state hierarchy and serves as the initializer of
 * StateWidgetTk's serializerLazy. It pairs each of the six state classes with a serializer. The
 * three states with data use their shared nested serializers, and the three single-instance states
 * get new object serializers. The resulting sealed-class serializer picks a subclass serializer
 * from the value's class when encoding and from the serial name when decoding.
 */
package widget.state;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;

final class StateWidgetTkDescriptor extends Lambda implements Function0 {

    public static final StateWidgetTkDescriptor INSTANCE = new StateWidgetTkDescriptor();

    StateWidgetTkDescriptor() {
        super(0);
    }

    @Override
    public final KSerializer invoke() {
        kotlin.reflect.KClass rootClass = Reflection.getOrCreateKotlinClass(StateWidgetTk.class);
        // This array and serializers below line up index by index, so the serializer at position i
        // must belong to the class at position i.
        kotlin.reflect.KClass[] subclasses = {Reflection.getOrCreateKotlinClass(StateWidgetTk.AlertCountdown.class), Reflection.getOrCreateKotlinClass(StateWidgetTk.AlertDelivered.class), Reflection.getOrCreateKotlinClass(StateWidgetTk.AlertSending.class), Reflection.getOrCreateKotlinClass(StateWidgetTk.AppNotConfigure.class), Reflection.getOrCreateKotlinClass(StateWidgetTk.Ready.class), Reflection.getOrCreateKotlinClass(StateWidgetTk.ServerDisconnect.class)};
        Annotation[] deliveredAnnotations = new Annotation[0];
        // Object serializers decode to the given instance, so decoding AlertDelivered yields the
        // same INSTANCE that identity-based equality depends on.
        ObjectSerializer alertDeliveredDescriptor = new ObjectSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AlertDelivered", StateWidgetTk.AlertDelivered.INSTANCE, deliveredAnnotations);
        Annotation[] notConfiguredAnnotations = new Annotation[0];
        ObjectSerializer appNotConfiguredDescriptor = new ObjectSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AppNotConfigure", StateWidgetTk.AppNotConfigure.INSTANCE, notConfiguredAnnotations);
        Annotation[] disconnectAnnotations = new Annotation[0];
        ObjectSerializer serverDisconnectDescriptor = new ObjectSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.ServerDisconnect", StateWidgetTk.ServerDisconnect.INSTANCE, disconnectAnnotations);
        // Six entries matching the six classes above; each serializer's serial name is the type
        // tag for its class, so the names must all differ.
        KSerializer[] serializers = {StateWidgetTk.AlertCountdown.AlertCountdownSerializer.INSTANCE, alertDeliveredDescriptor, StateWidgetTk.AlertSending.AlertSendingSerializer.INSTANCE, appNotConfiguredDescriptor, StateWidgetTk.Ready.ReadySerializer.INSTANCE, serverDisconnectDescriptor};
        Annotation[] rootAnnotations = new Annotation[0];
        // The root serial name identifies the polymorphic wrapper, and the empty array adds no
        // class-level annotations.
        return new SealedClassSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk", rootClass, subclasses, serializers, rootAnnotations);
    }
}
