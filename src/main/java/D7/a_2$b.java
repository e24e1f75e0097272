package D7;

import J8.Function1;

import K8.Intrinsics;
import K8.Lambda;

/**
 * Stateless conversion of each value to String, shared as the single instance v.
 */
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
        Intrinsics.f(it, "it");
        return it.toString();
    }
}
