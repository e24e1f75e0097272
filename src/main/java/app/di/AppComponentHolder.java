/*
 * Keeps one lazily created AppComponentHolder for the class and, inside it, the app's dependency
 * graph. The Companion's initialize builds the graph with DaggerAppComponent's factory and stores
 * it. getAppComponent returns that stored graph, so initialize must run first or the read throws
 * UninitializedPropertyAccessException. The holder itself comes from Kotlin's lazy with
 * AppComponentHolderInitializer, whose default mode synchronizes the first creation.
 */
package app.di;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.Context;

import app.res2.FileLogger;

public final class AppComponentHolder {
    /**
     * Static entry point; every shown read or write of the stored component goes through it.
     */
    public static final Accessors Companion = new Accessors(null);
    /**
     * AppComponentHolderInitializer.invoke runs at most once, on the first getValue, to create the
     * holder.
     */
    private static final Lazy lazyHolder = LazyKt.lazy(AppComponentHolderInitializer.instance);
    /**
     * Null until initialize runs; a later initialize call replaces it.
     */
    private AppComponent component;

    public AppComponentHolder(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    private AppComponentHolder() {
    }

    public static final AppComponent getComponent(AppComponentHolder $this) {
        return $this.component;
    }

    public static final Lazy getLazyHolder() {
        return lazyHolder;
    }

    public static final void setComponent(AppComponentHolder $this, AppComponent appComponent) {
        $this.component = appComponent;
    }

    public static final class Accessors {
        public Accessors(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Accessors() {
        }

        private final AppComponentHolder getInstance() {
            return (AppComponentHolder) AppComponentHolder.getLazyHolder().getValue();
        }

        public final AppComponent getAppComponent() {
            AppComponent appComponent = getInstance().component;
            if (appComponent != null) {
                return appComponent;
            }
            // This call throws, so the return below is not reached; reading before initialize
            // fails here instead of handing back null.
            Intrinsics.throwUninitializedPropertyAccessException("appComponent");
            return null;
        }

        public final void initialize(Application application, Context context, FileLogger logUtil) {
            // A null argument throws before any graph is built, leaving an earlier component in
            // place.
            Intrinsics.checkNotNullParameter(application, "application");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(logUtil, "logUtil");
            // Builds a whole new graph on each call and overwrites any earlier one; objects
            // injected from the old graph keep the dependencies they already received.
            getInstance().component = DaggerAppComponent.factory().createComponent(application, context, logUtil);
        }
    }
}
