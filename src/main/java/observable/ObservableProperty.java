/*
 * Holds one value behind property-delegate methods and lets subclasses veto or react to writes.
 * setValue asks beforeChange first; if it returns false the stored value is left alone and
 * afterChange is skipped, otherwise the value is replaced and afterChange receives both the old
 * and the new value. getValue returns the stored value and ignores thisRef.
 */
package observable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public abstract class ObservableProperty implements ReadWriteProperty {
    
    private Object value;

    public ObservableProperty(Object initialValue) {
        this.value = initialValue;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return value;
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        Intrinsics.checkNotNullParameter(property, "property");
        Object oldValue = this.value;
        boolean isBeforeChanged = beforeChange(property, oldValue, value);
        // A veto skips both the store and afterChange, so readers keep seeing the old value.
        if (!isBeforeChanged) {
            return;
        }
        // Stored before afterChange runs, so a getValue call made from inside afterChange already
        // sees the new value.
        this.value = value;
        afterChange(property, oldValue, value);
    }

    protected boolean beforeChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        return true;
    }

    protected abstract void afterChange(KProperty property, Object oldValue, Object newValue);

    public String toString() {
        return "ObservableProperty(value=" + this.value + ')';
    }
}
