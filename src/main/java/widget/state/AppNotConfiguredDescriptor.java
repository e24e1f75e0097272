package widget.state;

import J8.Function0;

import K8.Lambda;

import h9.KSerializer;

import java.lang.annotation.Annotation;

import l9.ObjectSerializer;

/**
 * Lazy factory for the AppNotConfigure object serializer, bound to the single INSTANCE.
 */
final class AppNotConfiguredDescriptor extends Lambda implements Function0 {

    public static final AppNotConfiguredDescriptor INSTANCE = new AppNotConfiguredDescriptor();

    AppNotConfiguredDescriptor() {
        super(0);
    }

    @Override
    public final KSerializer s() {
        // Keep this serial name identical to the AppNotConfigure entry in StateWidgetTkDescriptor.
        return new ObjectSerializer("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AppNotConfigure", StateWidgetTk.AppNotConfigure.INSTANCE, new Annotation[0]);
    }
}
