// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime),
// which no registry here serves. Written from the tree's callers; the Observable interface and
// the CallbackRegistry it uses come from the served databinding-common.
package androidx.databinding;

/**
 * An {@link Observable} that keeps its property-changed callbacks in a CallbackRegistry and
 * tells them when a subclass reports a changed property.
 */
public class BaseObservable implements Observable {
    private static final CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender,
                                             int propertyId, Void unused) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            };

    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;

    public BaseObservable() {
    }

    private synchronized CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry(boolean create) {
        if (callbacks == null && create) {
            callbacks = new CallbackRegistry<>(NOTIFIER);
        }
        return callbacks;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry(true).add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry = registry(false);
        if (registry != null) {
            registry.remove(callback);
        }
    }

    /** Tells every registered callback that the property with this binding id has changed. */
    public void notifyPropertyChanged(int propertyId) {
        // There is no notifyChange() beside this, whereas the runtime's BaseObservable also offers
        // notifyChange(), which reports property id 0 to every callback.
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry = registry(false);
        if (registry != null) {
            registry.notifyCallbacks(this, propertyId, null);
        }
    }
}
