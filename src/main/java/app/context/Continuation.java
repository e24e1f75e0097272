/*
 * Minimal continuation contract: it exposes its context and accepts a resumption result.
 */
package app.context;

public interface Continuation {

    CoroutineContext getContext();
    void resumeWith(Object result);
}
