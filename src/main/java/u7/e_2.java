package u7;

import java.util.List;

import w8.r;

public abstract class e_2 {

    /**
     * Shared logger named after the Ktor HttpCookies plugin.
     */
    private static final v9.a_2 LOGGER = T7.a_2.a("io.ktor.client.plugins.HttpCookies");

    public static final String b(List list) {
        return c(list);
    }

    // Joins the cookies into a single Cookie header value.
    private static final String c(List list) {
        // Two cookies render as "a=1; b=2". An empty list gives an empty string.
        return r.V(list, "; ", null, null, 0, null, e_2$a.D, 30, null);
    }

    public static final v9.a_2 a() {
        return LOGGER;
    }
}
