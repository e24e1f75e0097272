/*
 * Builds, when invoked, the polymorphic serializer for the whole PrtGrdCommand hierarchy.
 * PrtGrdCommand keeps this function in a publication-mode lazy, so the companion's serializer()
 * triggers construction on its first call and reuses the stored result afterwards; under a race
 * several instances may be built, but only one is kept.
 */
package app.http;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;

final class PrtGrdSerializerLazy extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final PrtGrdSerializerLazy instance = new PrtGrdSerializerLazy();

    PrtGrdSerializerLazy() {
        super(0);
    }

    @Override
    public final kotlinx.serialization.KSerializer invoke() {
        // Classes and serializers are paired by position, so when a subclass is added both arrays
        // must grow in the same order. The sealed serializer identifies each subclass in encoded
        // data by its serializer's serial name, which for Location2 ends in
        // PrtGrdCommand.Location. Alert and TestMsg get fresh ObjectSerializer instances here,
        // separate from the ones their own lazies cache.
        return new kotlinx.serialization.SealedClassSerializer("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand", Reflection.getOrCreateKotlinClass(PrtGrdCommand.class), new kotlin.reflect.KClass[]{Reflection.getOrCreateKotlinClass(PrtGrdCommand.Alert.class), Reflection.getOrCreateKotlinClass(PrtGrdCommand.Balance.class), Reflection.getOrCreateKotlinClass(PrtGrdCommand.Battery.class), Reflection.getOrCreateKotlinClass(PrtGrdCommand.ConfigurePns.class), Reflection.getOrCreateKotlinClass(PrtGrdCommand.EmptyFor.class), Reflection.getOrCreateKotlinClass(PrtGrdCommand.Location2.class), Reflection.getOrCreateKotlinClass(PrtGrdCommand.ReplyState.class), Reflection.getOrCreateKotlinClass(PrtGrdCommand.TestMsg.class), Reflection.getOrCreateKotlinClass(PrtGrdCommand.UserClose.class)}, new kotlinx.serialization.KSerializer[]{new ObjectSerializer("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.Alert", PrtGrdCommand.Alert.INSTANCE, new Annotation[0]), PrtGrdCommand.Balance.BalanceSerializer.instance, PrtGrdCommand.Battery.BatterySerializer.instance, PrtGrdCommand.ConfigurePns.ConfigurePnsSerializer.instance, PrtGrdCommand.EmptyFor.EmptyForSerializer.instance, PrtGrdCommand.Location2.LocationSerializer.instance, PrtGrdCommand.ReplyState.ReplyStateSerializer.instance, new ObjectSerializer("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.TestMsg", PrtGrdCommand.TestMsg.INSTANCE, new Annotation[0]), PrtGrdCommand.UserClose.UserCloseSerializer.instance}, new Annotation[0]);
    }
}
