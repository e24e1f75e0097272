/*
 * Keys of the PIN keyboard. Code that maps a digit key to its digit depends on this constant
 * order.
 */
package buttons;

/**
 * The keys of the PIN keyboard: the ten digits (in digit order, so a digit key's ordinal is its
 * digit), the fingerprint key and the backspace key.
 */
public enum ButtonType {
    BUTTON_0,
    BUTTON_1,
    BUTTON_2,
    BUTTON_3,
    BUTTON_4,
    BUTTON_5,
    BUTTON_6,
    BUTTON_7,
    BUTTON_8,
    BUTTON_9,
    BUTTON_FINGERPRINT,
    BUTTON_BACKSPACE
}
