package u7;

import C7.Cookie;
import C7.W_2;
import C7.j0_2;
import C7.l0_2;

import K8.Intrinsics;

import O7.E_2;

import T8.StringsKt;

public abstract class c_2 {

    // Checks the cookie's domain, path and secure flag against the request URL.
    public static final boolean b(Cookie cookie, l0_2 request) {
        Intrinsics.f(cookie, "<this>");
        Intrinsics.f(request, "requestUrl");
        String domain = cookie.c();
        if (domain != null) {
            domain = E_2.c(domain);
            if (domain != null) {
                // Strips a leading dot, so ".example.com" is matched as "example.com".
                domain = StringsKt.a1(domain, '.');
                if (domain != null) {
                    cookie.g();
                    String cookiePath = cookie.g();
                    if (cookiePath != null) {
                        // Paths are compared with a trailing slash. For example, "/a" becomes
                        // "/a/", so "/ab/" does not match it.
                        if (!StringsKt.R(cookiePath, '/', false, 2, null)) {
                            cookiePath = cookie.g() + '/';
                        }
                        String match = E_2.c(request.g());
                        String path2 = request.d();
                        String requestPath;
                        if (!StringsKt.R(path2, '/', false, 2, null)) {
                            requestPath = path2 + '/';
                        } else {
                            requestPath = path2;
                        }
                        // The host must equal the domain, or be a non-IP subdomain ending in "."
                        // plus the domain. The path must be "/", equal the request path, or be a
                        // prefix of it.
                        if (!Intrinsics.b(match, domain) &&
                                (W_2.a(match) || !StringsKt.u(match, "." + domain, false, 2, null)) ||
                            !Intrinsics.b(cookiePath, "/") &&
                                !Intrinsics.b(requestPath, cookiePath) &&
                                !StringsKt.J(requestPath, cookiePath, false, 2, null)) {
                            return false;
                        }
                        // A secure cookie matches only when the request protocol passes the j0_2
                        // check.
                        return (!cookie.h() || j0_2.a(request.k()));
                    }
                    // Reached when the path is null. Callers must fill defaults first with the a
                    // method below.
                    throw new IllegalStateException("Path field should have the default value".toString());
                }
            }
        }
        throw new IllegalStateException("Domain field should have the default value".toString());
    }

    // Takes the path and host from the request URL where the cookie lacks a usable path or domain.
    public static final Cookie a(Cookie cookie, l0_2 requestUrl) {
        Intrinsics.f(cookie, "<this>");
        Intrinsics.f(requestUrl, "requestUrl");
        Cookie result;
        String cookiePath = cookie.g();
        // A missing path, or one not starting with "/", is replaced by the request path.
        if (cookiePath == null || !StringsKt.J(cookiePath, "/", false, 2, null)) {
            result = Cookie.b(cookie, null, null, null, 0, null, null, requestUrl.d(), false, false, null, 959, null);
        } else {
            result = cookie;
        }
        String cookieDomain = result.c();
        // A null or blank domain is replaced by the request host. An existing non-blank domain is
        // kept.
        return cookieDomain != null && !StringsKt.x(cookieDomain)
                ? result
                : Cookie.b(result, null, null, null, 0, null, requestUrl.g(), null, false, false, null, 991, null);
    }
}
