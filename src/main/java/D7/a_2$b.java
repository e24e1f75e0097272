/*
 * Singleton Kotlin function that turns any CharSequence into its String form; a_2.getAll maps each
 * raw header value through it.
 */
package D7;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class a_2$b extends Lambda implements Function1 {
    public static final a_2$b v = new a_2$b();

    a_2$b() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        return a((CharSequence) value);
    }

    public final String a(CharSequence it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.toString();
    }
}
