/*
 * Closeable contract whose get and addCookie both take a request Url and a Continuation and return
 * Object.
 */
package u7;

import kotlin.coroutines.Continuation;

import io.ktor.http.Cookie;
import io.ktor.http.Url;

import java.io.Closeable;

public interface b_2 extends Closeable {

    Object get(Url requestUrl, Continuation continuation);

    Object addCookie(Url requestUrl, Cookie cookie, Continuation continuation);
}
