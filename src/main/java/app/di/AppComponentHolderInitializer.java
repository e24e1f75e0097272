/*
 * Function0 handed to LazyKt.lazy; its invoke creates the single AppComponentHolder the first time
 * the lazy value is read.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppComponentHolderInitializer extends Lambda implements Function0 {
    public static final AppComponentHolderInitializer instance = new AppComponentHolderInitializer();

    AppComponentHolderInitializer() {
        super(0);
    }

    @Override
    public final AppComponentHolder invoke() {
        return new AppComponentHolder(null);
    }
}
