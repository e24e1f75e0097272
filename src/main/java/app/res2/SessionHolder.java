package app.res2;

/**
 * Wraps one session created at construction and never replaced.
 */
public class SessionHolder {

    private final t8.a_2 session;

    public SessionHolder() {
        session = t8.a_2.o();
    }

    public void send(String value) {
        session.c(value);
    }

    public g8.b_2 getSession() {
        return session;
    }
}
