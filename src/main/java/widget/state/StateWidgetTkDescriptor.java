package widget.state;

import J8.Function0;

import K8.Lambda;
import K8.Reflection;

import h9.KSerializer;
import h9.SealedClassSerializer;

import java.lang.annotation.Annotation;

import l9.ObjectSerializer;

/**
 * Builds the polymorphic serializer for the whole sealed StateWidgetTk hierarchy when the lazy
 * value is first read.
 */
final class StateWidgetTkDescriptor extends Lambda implements Function0 {

    public static final StateWidgetTkDescriptor INSTANCE = new StateWidgetTkDescriptor();

    StateWidgetTkDescriptor() {
        super(0);
    }

    @Override
    public final KSerializer s() {
        R8.KClass rootClass = Reflection.b(StateWidgetTk.class);
        // Position i in this array must pair with position i in the serializers array below; for
        // example, index 1 AlertDelivered goes with alertDeliveredDescriptor.
        R8.KClass[] subclasses = {Reflection.b(StateWidgetTk.AlertCountdown.class), Reflection.b(StateWidgetTk.AlertDelivered.class), Reflection.b(StateWidgetTk.AlertSending.class), Reflection.b(StateWidgetTk.AppNotConfigure.class), Reflection.b(StateWidgetTk.Ready.class), Reflection.b(StateWidgetTk.ServerDisconnect.class)};
        Annotation[] deliveredAnnotations = new Annotation[0];
        // Object states get fresh ObjectSerializer instances here, separate from the ones each
        // subclass caches for itself.
        ObjectSerializer alertDeliveredDescriptor = new ObjectSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AlertDelivered", StateWidgetTk.AlertDelivered.INSTANCE, deliveredAnnotations);
        Annotation[] notConfiguredAnnotations = new Annotation[0];
        ObjectSerializer appNotConfiguredDescriptor = new ObjectSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AppNotConfigure", StateWidgetTk.AppNotConfigure.INSTANCE, notConfiguredAnnotations);
        Annotation[] disconnectAnnotations = new Annotation[0];
        ObjectSerializer serverDisconnectDescriptor = new ObjectSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.ServerDisconnect", StateWidgetTk.ServerDisconnect.INSTANCE, disconnectAnnotations);
        // The order matches the subclasses array exactly; if the two arrays differ in length or
        // order, the wrong serializer is matched to a class.
        KSerializer[] serializers = {StateWidgetTk.AlertCountdown.AlertCountdownSerializer.INSTANCE, alertDeliveredDescriptor, StateWidgetTk.AlertSending.AlertSendingSerializer.INSTANCE, appNotConfiguredDescriptor, StateWidgetTk.Ready.ReadySerializer.INSTANCE, serverDisconnectDescriptor};
        Annotation[] rootAnnotations = new Annotation[0];
        // The root serial name is separate from the subclass names.
        return new SealedClassSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk", rootClass, subclasses, serializers, rootAnnotations);
    }
}
