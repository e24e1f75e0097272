/*
 * Adds a setter to the read side, for delegates whose property can be assigned.
 */
package observable;

import kotlin.reflect.KProperty;

public interface ReadWriteProperty extends ReadOnlyProperty {
    Object getValue(Object thisRef, KProperty property);
    void setValue(Object thisRef, KProperty property, Object value);
}
