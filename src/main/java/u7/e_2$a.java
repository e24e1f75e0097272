package u7;

import C7.Cookie;
import C7.h_2;

import J8.l_2;

import K8.Intrinsics;
import K8.p_2;

/**
 * Function object used by the join to render each cookie. D is the single shared instance.
 */
final class e_2$a extends p_2 implements l_2 {

    public static final e_2$a D = new e_2$a();

    e_2$a() {
        super(1, h_2.class, "renderCookieHeader", "renderCookieHeader(Lio/ktor/http/Cookie;)Ljava/lang/String;", 1);
    }

    @Override
    public Object J(Object object) {
        return i((Cookie) object);
    }

    /**
     * Casts and delegates to renderCookieHeader. A non-Cookie element throws ClassCastException.
     */
    public final String i(Cookie cookie) {
        Intrinsics.f(cookie, "p0");
        return h_2.renderCookieHeader(cookie);
    }
}
