/*
 * Supplies the serializer for the single AppNotConfigure instance: invoke builds an object
 * serializer that carries that state's serial name and no annotations, and AppNotConfigure's
 * serializerLazy6 runs it on first use and keeps the result.
 */
package widget.state;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.KSerializer;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;

final class AppNotConfiguredDescriptor extends Lambda implements Function0 {

    public static final AppNotConfiguredDescriptor INSTANCE = new AppNotConfiguredDescriptor();

    AppNotConfiguredDescriptor() {
        super(0);
    }

    @Override
    public final KSerializer invoke() {
        return new ObjectSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AppNotConfigure", StateWidgetTk.AppNotConfigure.INSTANCE, new Annotation[0]);
    }
}
