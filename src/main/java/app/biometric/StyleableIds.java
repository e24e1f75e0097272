/*
 * Holds the attribute array for obtainStyledAttributes, plus the two indices that read the title
 * and the icon from the resulting TypedArray.
 */
package app.biometric;

/**
 * The PIN keyboard key's attributes (declare-styleable KeyboardButtonView): its title and icon.
 */
public abstract class StyleableIds {
    public static final int[] keyboardButtonStyleable = com.quanovik.tk.R.styleable.KeyboardButtonView;
    public static final int keyboardButtonTitle = com.quanovik.tk.R.styleable.KeyboardButtonView_keyboardButtonTitle;
    public static final int keyboardButtonIcon = com.quanovik.tk.R.styleable.KeyboardButtonView_keyboardButtonIcon;
}
