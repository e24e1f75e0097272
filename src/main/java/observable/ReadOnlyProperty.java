/*
 * Read side of a property delegate: returns the value for the given owner and property.
 */
package observable;

import kotlin.reflect.KProperty;

public interface ReadOnlyProperty {
    Object getValue(Object thisRef, KProperty property);
}
