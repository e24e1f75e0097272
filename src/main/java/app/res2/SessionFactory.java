/*
 * Dagger factory whose get builds a new SessionHolder on each call, so two callers of get never
 * share one stream; the factory itself is a single instance created lazily by the nested holder
 * class.
 */
package app.res2;

public final class SessionFactory implements dagger.internal.Factory {

    public static SessionFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static SessionHolder createSessionHolder() {
        return new SessionHolder();
    }

    @Override
    public SessionHolder get() {
        return createSessionHolder();
    }

    private static abstract class InstanceHolder {

        private static final SessionFactory INSTANCE = new SessionFactory();

        static SessionFactory getInstance() {
            return INSTANCE;
        }
    }
}
