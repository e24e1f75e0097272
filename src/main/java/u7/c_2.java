/*
 * Cookie matching helpers: a fills a missing path or domain from the request URL, and b then
 * decides whether the cookie fits that URL by domain, path and secure flag. b throws if the domain
 * or path is null, so the cookie must already carry both, as a guarantees.
 */
package u7;

import io.ktor.http.Cookie;
import io.ktor.http.IpParserKt;
import io.ktor.http.URLProtocolKt;
import io.ktor.http.Url;

import kotlin.jvm.internal.Intrinsics;

import io.ktor.util.TextKt;

import kotlin.text.StringsKt;

public abstract class c_2 {

    // Checks the cookie's domain, path and secure flag against the request URL.
    public static final boolean b(Cookie cookie, Url request) {
        Intrinsics.checkNotNullParameter(cookie, "<this>");
        Intrinsics.checkNotNullParameter(request, "requestUrl");
        String domain = cookie.getDomain();
        if (domain != null) {
            domain = TextKt.toLowerCasePreservingASCIIRules(domain);
            if (domain != null) {
                // The domain is lowercased and stripped of leading dots, so .Shop.test is compared
                // as shop.test.
                domain = StringsKt.trimStart(domain, '.');
                if (domain != null) {
                    cookie.getPath();
                    String cookiePath = cookie.getPath();
                    if (cookiePath != null) {
                        // Both paths end with a slash so that prefix matching respects segment
                        // boundaries: cookie path /docs becomes /docs/, request /docs/a becomes
                        // /docs/a/ and matches, while /docsx becomes /docsx/ and does not; an
                        // empty request path becomes /.
                        if (!StringsKt.endsWith(cookiePath, '/', false)) {
                            cookiePath = cookie.getPath() + '/';
                        }
                        String match = TextKt.toLowerCasePreservingASCIIRules(request.getHost());
                        String path2 = request.getEncodedPath();
                        String requestPath;
                        if (!StringsKt.endsWith(path2, '/', false)) {
                            requestPath = path2 + '/';
                        } else {
                            requestPath = path2;
                        }
                        // Fails when the host is neither the domain nor a non-IP name ending in a
                        // dot plus the domain, or when the cookie path is not / and is not a
                        // prefix of the request path; with domain shop.test, host api.shop.test
                        // passes and myshop.test fails.
                        if (!Intrinsics.areEqual(match, domain) &&
                                (IpParserKt.hostIsIp(match) || !StringsKt.endsWith(match, "." + domain, false)) ||
                            !Intrinsics.areEqual(cookiePath, "/") &&
                                !Intrinsics.areEqual(requestPath, cookiePath) &&
                                !StringsKt.startsWith(requestPath, cookiePath, false)) {
                            return false;
                        }
                        // A secure cookie matches only when the request protocol counts as secure.
                        return (!cookie.getSecure() || URLProtocolKt.isSecure(request.getProtocol()));
                    }
                    throw new IllegalStateException("Path field should have the default value".toString());
                }
            }
        }
        throw new IllegalStateException("Domain field should have the default value".toString());
    }

    // Takes the path and host from the request URL where the cookie lacks a usable path or domain.
    public static final Cookie a(Cookie cookie, Url requestUrl) {
        Intrinsics.checkNotNullParameter(cookie, "<this>");
        Intrinsics.checkNotNullParameter(requestUrl, "requestUrl");
        Cookie result;
        String cookiePath = cookie.getPath();
        // A null path, or one not starting with a slash, takes the request's whole encoded path,
        // such as /a/b, and every other field is copied unchanged.
        if (cookiePath == null || !StringsKt.startsWith(cookiePath, "/", false)) {
            result = cookie.copy(cookie.getName(), cookie.getValue(), cookie.getEncoding(), cookie.getMaxAgeInt(), cookie.getExpires(), cookie.getDomain(), requestUrl.getEncodedPath(), cookie.getSecure(), cookie.getHttpOnly(), cookie.getExtensions());
        } else {
            result = cookie;
        }
        String cookieDomain = result.getDomain();
        // A null or blank domain, including one of spaces only, is replaced by the request host.
        return cookieDomain != null && !StringsKt.isBlank(cookieDomain)
                ? result
                : result.copy(result.getName(), result.getValue(), result.getEncoding(), result.getMaxAgeInt(), result.getExpires(), requestUrl.getHost(), result.getPath(), result.getSecure(), result.getHttpOnly(), result.getExtensions());
    }
}
