/*
 * Keeps one process-wide Injector. The holder itself is made on first use by a Kotlin lazy built
 * from ComponentInitializer, and Companion reaches it only through that lazy. Companion.init must
 * run before getInjector or getDefaultInjector: init builds the Injector through InjectorBuilder's
 * factory and stores it in the holder's component field, and reading before that throws.
 */
package btbutton.inject;

import btconfig.BtConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ComponentHolder {

    public static final Companion companion = new Companion(null);
    /**
     * Kotlin lazy in its default synchronized mode, so the initializer runs once and every thread
     * gets the same holder.
     */
    private static final Lazy holderProvider = LazyKt.lazy(ComponentInitializer.INSTANCE);
    /**
     * Null until Companion.init stores a built Injector.
     */
    private Injector component;

    public ComponentHolder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final Injector getComponent(ComponentHolder holder) {
        return holder.component;
    }

    public static final Lazy getHolderProvider() {
        return holderProvider;
    }

    public static final void setComponent(ComponentHolder holder, Injector injector) {
        holder.component = injector;
    }

    public static final Injector getDefaultInjector() {
        return companion.getInjector();
    }

    private ComponentHolder() {
    }

    public static final class Companion {


        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        private final ComponentHolder getHolder() {
            return (ComponentHolder) ComponentHolder.getHolderProvider().getValue();
        }

        public final Injector getInjector() {
            Injector injector = ComponentHolder.getComponent(getHolder());
            if (injector != null) {
                return injector;
            }
            // Throws UninitializedPropertyAccessException naming component when init has not run,
            // so the following return is not reached.
            Intrinsics.throwUninitializedPropertyAccessException("component");
            return null;
        }

        public final void init(Context context, BtConfig initData, ProviderDependencies provider) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(initData, "initData");
            Intrinsics.checkNotNullParameter(provider, "provider");
            // A repeat call replaces the stored Injector, while callers that already fetched the
            // old one keep their reference to it.
            ComponentHolder.setComponent(getHolder(), InjectorBuilder.createFactory().create(context, initData, provider));
        }

    }
}
