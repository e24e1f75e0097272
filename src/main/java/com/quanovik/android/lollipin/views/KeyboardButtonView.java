/*
 * Inflates a key layout into this view and fills it from XML attributes, showing either a title
 * string in the text view or an icon drawable in the image view. A tap on the inner container
 * reports to the RippleListener through onRippleEnd. onInterceptTouchEvent also passes every touch
 * through this view's own onTouchEvent, so click listeners set on the outer view, such as the one
 * KeyboardView installs, fire as well. Until setOnRippleAnimationEndListener is called, container
 * taps do nothing.
 */
package com.quanovik.android.lollipin.views;

import app.biometric.LayoutIds;
import app.biometric.StyleableIds;
import biometric.ViewIds;

import listeners.RippleListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

/**
 * Keyboard button relative layout showing a title or an icon,
 * notifying its listener when the button is clicked.
 */
public class KeyboardButtonView extends RelativeLayout {
    /**
     * Null until setOnRippleAnimationEndListener is called, which is why onButtonClick checks it
     * first.
     */
    private RippleListener rippleListener;

    public KeyboardButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        String title = null;
        Drawable drawable = null;

        // All inflation and click wiring sits inside this check, so a view built with null
        // attributes gets no child layout and no click handling.
        if (attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                    StyleableIds.keyboardButtonStyleable, defStyleAttr, 0);
            title = attributes.getString(StyleableIds.keyboardButtonTitle);
            // -1 marks a missing icon attribute; drawable then stays null and the title path below
            // is taken.
            int icon = attributes.getResourceId(StyleableIds.keyboardButtonIcon, -1);
            if (icon != -1) {
                drawable = ContextCompat.getDrawable(context, icon);
            }
            attributes.recycle();

            KeyboardButtonView root = (KeyboardButtonView) ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.keyboardButton, this);

            TextView titleView = root.findViewById(ViewIds.keyboardButtonText);
            // The title shows only when no icon was given. With both a title and an icon, the text
            // view is hidden and the icon wins.
            if (title != null && null == drawable) {
                if (titleView != null) {

                    titleView.setText(title);

                }
            } else {
                titleView.setVisibility(GONE);
            }
            ImageView iconView;
            if (drawable != null) {
                iconView = root.findViewById(ViewIds.keyboardButtonImage);
                if (iconView != null) {
                    iconView.setImageDrawable(drawable);
                    iconView.setVisibility(VISIBLE);
                    // Icon-only keys get 16 raw pixels of padding on every side; the value is not
                    // scaled for density.
                    if (title == null) {
                        iconView.setPadding(16, 16, 16, 16);
                    }
                }
            }

            ConstraintLayout button = root.findViewById(ViewIds.keyboardButtonContainer);
            button.setOnClickListener(v -> onButtonClick(v));
        }
    }

    private void onButtonClick(View v) {
        if (rippleListener != null) {
            rippleListener.onRippleEnd();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Running this view's own touch handling here lets its pressed state and click listener
        // see the gesture. Returning false still delivers the events to the child container.
        onTouchEvent(event);
        return false;
    }

    public void setOnRippleAnimationEndListener(RippleListener rippleListener) {
        this.rippleListener = rippleListener;
    }
}
