/*
 * Keeps a shared logger and renders a list of cookies as one header value.
 */
package u7;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class e_2 {

    private static final org.slf4j.Logger LOGGER = io.ktor.util.logging.KtorSimpleLoggerJvmKt.KtorSimpleLogger("io.ktor.client.plugins.HttpCookies");

    public static final String b(List list) {
        return c(list);
    }

    // Joins the cookies into a single Cookie header value.
    private static final String c(List list) {
        // Cookies that render as a=1 and b=2 give a=1; b=2, an empty list gives an empty string,
        // and limit -1 means the ... truncation marker is never added.
        return CollectionsKt.joinToString(list, "; ", "", "", -1, "...", e_2$a.D);
    }

    public static final org.slf4j.Logger a() {
        return LOGGER;
    }
}
