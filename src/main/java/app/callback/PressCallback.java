/*
 * A single-method interface, so a lambda can receive each click.
 */
package app.callback;

import app.button.ClickType;

/**
 * Receives each decoded button click.
 */
public interface PressCallback {
    void onClick(ClickType type);
}
