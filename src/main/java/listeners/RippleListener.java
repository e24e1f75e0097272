/*
 * BasePinActivity implements this: onKeyboardClick edits the entry and onRippleEnd checks a
 * complete one.
 */
package listeners;

import buttons.ButtonType;

/**
 * Listens to the PIN keyboard: which key was clicked, and the end of a key's press (its ripple),
 * after which the entry may be checked.
 */
public interface RippleListener {

    void onKeyboardClick(ButtonType type);

    void onRippleEnd();
}
