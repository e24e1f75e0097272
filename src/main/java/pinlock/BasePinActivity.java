/*
 * Abstract PIN screen. Subclasses supply the icon, title, subtitle, the prompts and their labels,
 * and hooks for each digit change. onKeyboardClick edits the buffer of up to four digits and calls
 * those hooks. onRippleEnd checks a complete PIN against PinDataHelper, then either ends the
 * screen or clears the entry and advances the prompt index. The biometric path and the no-PIN path
 * end the screen through the same onPinAccepted.
 */
package pinlock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovik.android.lollipin.views.KeyboardView;
import com.quanovik.tk.R;

import java.util.List;

import app.biometric.BiometricAuth;
import app.biometric.ObserverActivity;
import app.pin.PinDataHelper;
import buttons.ButtonType;
import kotlin.Unit;
import listeners.RippleListener;

/**
 * PIN screen: the PIN typed on the keyboard is checked against the stored one (PinDataHelper) once
 * it has PIN_LENGTH digits; the right PIN, or the biometric prompt where the device has it, ends
 * the screen with RESULT_OK. Each wrong PIN moves the prompt on to the next of getDigits(), in that
 * order; the last one stays. Without a stored PIN there is nothing to check and the screen ends at
 * once with RESULT_OK. Back ends it with RESULT_CANCELED.
 */
public abstract class BasePinActivity extends ObserverActivity implements RippleListener {

    public static final int PIN_LENGTH = 4;

    /**
     * Digits typed so far, stored as the characters '0' to '9'; the buffer never grows past
     * PIN_LENGTH.
     */
    private final StringBuilder pin = new StringBuilder();
    private PinDataHelper pinDataHelper;
    /**
     * Index into getDigits() of the prompt shown. It starts at 0 and stops at the last index.
     */
    private int step;
    private TextView promptView;
    private TextView dotsView;

    public abstract Drawable getIcon();

    public abstract String getPinTitle();

    /** Null hides the subtitle. */
    public abstract String getSubtitle();

    /** The prompts' keys, in the order the screen shows them. */
    public abstract List getDigits();

    public abstract String getDigitLabel(int digit);

    public abstract void onDigitPressed(int digit);

    public abstract void onPinCleared();

    public abstract void onDigitRemoved(int digit);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pinDataHelper = new PinDataHelper(this);
        // Without a stored PIN the screen ends before setContentView, so the views and listeners
        // below are never set up.
        if (!pinDataHelper.isPinSet()) {
            onPinAccepted();
            return;
        }
        setContentView(R.layout.activity_pin);
        ((ImageView) findViewById(R.id.pin_icon)).setImageDrawable(getIcon());
        ((TextView) findViewById(R.id.pin_title)).setText(getPinTitle());
        TextView subtitle = findViewById(R.id.pin_subtitle);
        String subtitleText = getSubtitle();
        subtitle.setText(subtitleText);
        subtitle.setVisibility(subtitleText == null ? View.GONE : View.VISIBLE);
        promptView = findViewById(R.id.pin_prompt);
        dotsView = findViewById(R.id.pin_dots);
        KeyboardView keyboard = findViewById(R.id.pin_keyboard);
        keyboard.setKeyboardButtonClickedListener(this);
        // The fingerprint key appears only where biometric authentication is available now.
        keyboard.setVisibleButtonFingerprint(BiometricAuth.availability.canAuthenticate(this));
        showPrompt();
        showDots();
    }

    @Override
    public void onKeyboardClick(ButtonType type) {
        if (type == ButtonType.BUTTON_FINGERPRINT) {
            showBiometricPrompt();
        } else if (type == ButtonType.BUTTON_BACKSPACE) {
            if (pin.length() > 0) {
                // The last character is turned back into its digit, for example '7' - '0' = 7, and
                // reported to onDigitRemoved after it is removed.
                int digit = pin.charAt(pin.length() - 1) - '0';
                pin.deleteCharAt(pin.length() - 1);
                showDots();
                onDigitRemoved(digit);
            }
        } else if (pin.length() < PIN_LENGTH) {
            // A key's digit is its ordinal in ButtonType, so the key at ordinal 5 appends '5'. A
            // fifth digit key is ignored because of the length check above.
            int digit = type.ordinal();
            pin.append((char) ('0' + digit));
            showDots();
            onDigitPressed(digit);
        }
    }

    /** A key's press has ended: a complete PIN is checked. */
    @Override
    public void onRippleEnd() {
        // With fewer than four digits there is nothing to check yet.
        if (pin.length() < PIN_LENGTH) {
            return;
        }
        if (pinDataHelper.checkPin(pin.toString())) {
            onPinAccepted();
            return;
        }
        // A wrong PIN clears the entry before onPinCleared, so the subclass sees an empty buffer.
        pin.setLength(0);
        showDots();
        onPinCleared();
        // The prompt advances but never past the last one: with three prompts, step goes 0, 1, 2,
        // 2. With none, size - 1 is -1 and step stays 0.
        if (step < getDigits().size() - 1) {
            step++;
        }
        showPrompt();
    }

    private void showBiometricPrompt() {
        BiometricAuth auth = new BiometricAuth(this);
        // The callback is a Kotlin function and must return Unit. A successful authentication ends
        // the screen exactly as a right PIN does.
        auth.createPrompt(() -> {
            onPinAccepted();
            return Unit.INSTANCE;
        }).authenticate(auth.createPromptInfo(null));
    }

    private void onPinAccepted() {
        setResult(RESULT_OK);
        finish();
    }

    private void showPrompt() {
        List digits = getDigits();
        // An empty list shows an empty prompt. Otherwise the entry at step is cast to Integer and
        // passed to getDigitLabel.
        promptView.setText(digits.isEmpty() ? "" : getDigitLabel((Integer) digits.get(step)));
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pin.length(); i++) {
            // One bullet is shown per digit typed, so three digits show three bullets and the
            // digits stay hidden.
            dots.append('\u2022');
        }
        dotsView.setText(dots);
    }
}
