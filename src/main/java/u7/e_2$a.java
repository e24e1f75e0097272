/*
 * Function1 wrapper around CookieKt.renderCookieHeader, shared through the single instance D;
 * invoke casts its argument to Cookie, so another type throws ClassCastException, and the
 * parameter check rejects null.
 */
package u7;

import io.ktor.http.Cookie;
import io.ktor.http.CookieKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class e_2$a extends FunctionReferenceImpl implements Function1 {

    public static final e_2$a D = new e_2$a();

    e_2$a() {
        super(1, CookieKt.class, "renderCookieHeader", "renderCookieHeader(Lio/ktor/http/Cookie;)Ljava/lang/String;", 1);
    }

    @Override
    public Object invoke(Object object) {
        return i((Cookie) object);
    }

    public final String i(Cookie cookie) {
        Intrinsics.checkNotNullParameter(cookie, "p0");
        return CookieKt.renderCookieHeader(cookie);
    }
}
