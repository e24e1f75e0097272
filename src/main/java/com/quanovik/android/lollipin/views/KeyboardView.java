/*
 * Builds a twelve-key PIN pad by inflating its layout into itself and collecting ten digit keys
 * plus a fingerprint key and a backspace key. Each key's click is routed to onClick, which maps
 * the view id to a ButtonType and forwards it to the RippleListener's onKeyboardClick. The same
 * listener is handed to every key, so taps on a key's inner container also reach onRippleEnd.
 * setKeyboardButtonClickedListener relies on buttons being filled during construction, and the two
 * visibility setters rely on the fingerprint and backspace fields assigned there.
 */
package com.quanovik.android.lollipin.views;

import app.biometric.LayoutIds;
import biometric.ViewIds;

import buttons.ButtonType;

import listeners.RippleListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeyboardView extends LinearLayout implements View.OnClickListener {

    private RippleListener listener;
    private KeyboardButtonView backspaceButton;
    private KeyboardButtonView fingerprintButton;
    /**
     * Raw list in a fixed order: digits 0 to 9 at indexes 0 to 9, then fingerprint at 10 and
     * backspace at 11.
     */
    private List buttons;

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateButtons(context);
    }

    private void inflateButtons(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is returned, nothing is inflated and buttons stays null.
        if (null != inflater) {
            KeyboardView keyboard = (KeyboardView) inflater.inflate(LayoutIds.keyboard, this);
            bindButtons(keyboard);
        }
    }

    private void bindButtons(KeyboardView v) {
        buttons = new ArrayList();

        buttons.add(v.findViewById(ViewIds.button0));
        buttons.add(v.findViewById(ViewIds.button1));
        buttons.add(v.findViewById(ViewIds.button2));
        buttons.add(v.findViewById(ViewIds.button3));
        buttons.add(v.findViewById(ViewIds.button4));
        buttons.add(v.findViewById(ViewIds.button5));
        buttons.add(v.findViewById(ViewIds.button6));
        buttons.add(v.findViewById(ViewIds.button7));
        buttons.add(v.findViewById(ViewIds.button8));
        buttons.add(v.findViewById(ViewIds.button9));
        // The assignment inside add stores the key in its field and in the list in one step.
        buttons.add(fingerprintButton = (KeyboardButtonView) v.findViewById(ViewIds.buttonFingerprint));
        buttons.add(backspaceButton = (KeyboardButtonView) v.findViewById(ViewIds.buttonBackspace));



        for (Iterator iterator = buttons.iterator(); iterator.hasNext();) {
            View button = (View) iterator.next();
            // Setting a click listener also makes each key clickable, so the onTouchEvent calls a
            // key forwards to itself can produce clicks that land in onClick.
            button.setOnClickListener(this);
        }
    }

    public void onClick(View v) {
        // Without a listener, clicks are dropped; nothing is queued for a listener set later.
        if (listener == null) {
            return;
        }
        // Ids are compared in a chain and an unmatched id is ignored. For example, a tap on the
        // view with id button7 passes the first seven checks and sends BUTTON_7.
        if (v.getId() == ViewIds.button0) {
            listener.onKeyboardClick(ButtonType.BUTTON_0);
        } else if (v.getId() == ViewIds.button1) {
            listener.onKeyboardClick(ButtonType.BUTTON_1);
        } else if (v.getId() == ViewIds.button2) {
            listener.onKeyboardClick(ButtonType.BUTTON_2);
        } else if (v.getId() == ViewIds.button3) {
            listener.onKeyboardClick(ButtonType.BUTTON_3);
        } else if (v.getId() == ViewIds.button4) {
            listener.onKeyboardClick(ButtonType.BUTTON_4);
        } else if (v.getId() == ViewIds.button5) {
            listener.onKeyboardClick(ButtonType.BUTTON_5);
        } else if (v.getId() == ViewIds.button6) {
            listener.onKeyboardClick(ButtonType.BUTTON_6);
        } else if (v.getId() == ViewIds.button7) {
            listener.onKeyboardClick(ButtonType.BUTTON_7);
        } else if (v.getId() == ViewIds.button8) {
            listener.onKeyboardClick(ButtonType.BUTTON_8);
        } else if (v.getId() == ViewIds.button9) {
            listener.onKeyboardClick(ButtonType.BUTTON_9);
        } else if (v.getId() == ViewIds.buttonFingerprint) {
            listener.onKeyboardClick(ButtonType.BUTTON_FINGERPRINT);
        } else if (v.getId() == ViewIds.buttonBackspace) {
            listener.onKeyboardClick(ButtonType.BUTTON_BACKSPACE);
        }
    }

    /**
     * Stores the listener for onClick and also gives it to every key as its ripple listener, so
     * one object receives both the typed ButtonType and each container tap. Passing null clears
     * both.
     */
    public void setKeyboardButtonClickedListener(RippleListener listener) {
        this.listener = listener;
        Iterator iterator = buttons.iterator();
        while (iterator.hasNext()) {
            View button = (KeyboardButtonView) iterator.next();
            ((KeyboardButtonView) button).setOnRippleAnimationEndListener(this.listener);
        }
    }

    public void setVisibleButtonBackspace(boolean flag) {
        // INVISIBLE rather than GONE keeps the key's slot, so the remaining keys do not shift.
        backspaceButton.setVisibility(flag ? VISIBLE : INVISIBLE);
    }

    public void setVisibleButtonFingerprint(boolean flag) {
        fingerprintButton.setVisibility(flag ? VISIBLE : INVISIBLE);
    }
}
