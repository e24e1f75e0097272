/*
 * Wraps an RxJava PublishSubject: a string passed to send reaches only observers already
 * subscribed through getSession, and earlier values are not replayed.
 */
package app.res2;

public class SessionHolder {

    private final io.reactivex.rxjava3.subjects.PublishSubject session;

    public SessionHolder() {
        session = io.reactivex.rxjava3.subjects.PublishSubject.create();
    }

    public void send(String value) {
        session.onNext(value);
    }

    public io.reactivex.rxjava3.core.Observable getSession() {
        return session;
    }
}
