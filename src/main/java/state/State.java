package state;

/**
 * A state update of one operation, as app.callback.ResultObserver receives it.
 */
public interface State {
}
