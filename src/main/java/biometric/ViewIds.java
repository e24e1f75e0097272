/*
 * Copies the PIN keyboard's generated resource ids into named constants, so the keyboard code
 * refers to this one class.
 */
package biometric;

/**
 * View ids of the PIN keyboard (layouts view_keyboard and view_keyboard_button).
 */
public abstract class ViewIds {
    /**
     * The container, text and image ids belong to a single key's layout, so each key view holds
     * its own copies of them.
     */
    public static final int keyboardButtonContainer = com.quanovik.tk.R.id.keyboard_button_container;
    public static final int keyboardButtonText = com.quanovik.tk.R.id.keyboard_button_text;
    public static final int keyboardButtonImage = com.quanovik.tk.R.id.keyboard_button_image;
    /**
     * Digit keys in digit order, matching ButtonType's BUTTON_0 to BUTTON_9.
     */
    public static final int button0 = com.quanovik.tk.R.id.pin_button0;
    public static final int button1 = com.quanovik.tk.R.id.pin_button1;
    public static final int button2 = com.quanovik.tk.R.id.pin_button2;
    public static final int button3 = com.quanovik.tk.R.id.pin_button3;
    public static final int button4 = com.quanovik.tk.R.id.pin_button4;
    public static final int button5 = com.quanovik.tk.R.id.pin_button5;
    public static final int button6 = com.quanovik.tk.R.id.pin_button6;
    public static final int button7 = com.quanovik.tk.R.id.pin_button7;
    public static final int button8 = com.quanovik.tk.R.id.pin_button8;
    public static final int button9 = com.quanovik.tk.R.id.pin_button9;
    /**
     * The two non-digit keys, matching BUTTON_FINGERPRINT and BUTTON_BACKSPACE.
     */
    public static final int buttonFingerprint = com.quanovik.tk.R.id.pin_button_fingerprint;
    public static final int buttonBackspace = com.quanovik.tk.R.id.pin_button_backspace;
}
