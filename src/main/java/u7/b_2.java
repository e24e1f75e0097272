package u7;

import A8.Continuation;

import C7.Cookie;
import C7.l0_2;

import java.io.Closeable;

/**
 * Closeable cookie storage, with a suspending fetch and store keyed by request URL.
 */
public interface b_2 extends Closeable {

    Object N0(l0_2 requestUrl, Continuation continuation);

    Object X(l0_2 requestUrl, Cookie cookie, Continuation continuation);
}
