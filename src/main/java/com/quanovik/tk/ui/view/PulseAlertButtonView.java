/*
 * Draws a single anti-aliased filled circle in the pulse colour, centred in the view and inset
 * from its edges by the same dimension resource. The paint and inset are read once at construction
 * and reused on each draw.
 */
package com.quanovik.tk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.res2.DimenIds;
import app.res2.IntegerIds;

public class PulseAlertButtonView extends View {
    private Paint pulsePaint;

    private float radius;

    public PulseAlertButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        radius = context.getResources().getDimension(DimenIds.alert_button_inset);
        pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pulsePaint.setColor(ContextCompat.getColor(context, IntegerIds.alert_button_pulse));
        pulsePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // As with the outlined button, the radius is half the width minus the inset, so a 200-wide
        // view with inset 16 draws radius 84.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - radius, pulsePaint);
    }
}
