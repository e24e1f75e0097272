/*
 * Inherits every id from BindingIds and adds none of its own.
 */
package app;

/** The binding ids under the name a generated BR class has; they are those of BindingIds. */
public final class BR extends BindingIds {
    private BR() {
    }
}
