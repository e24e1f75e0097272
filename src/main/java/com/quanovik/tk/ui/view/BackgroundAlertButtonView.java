/*
 * Draws a filled, shadowed circle with a thin outline on top, centred in the view and inset from
 * its edges by a dimension resource. Both paints are built once in the constructor and reused on
 * every draw. The fill paint's shadow is why the view switches to a software layer.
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

public class BackgroundAlertButtonView extends View {
    private Paint fillPaint;
    private Paint strokePaint;

    /**
     * Inset read from the alert_button_inset dimension; onDraw subtracts it from half the width to
     * get the drawn radius.
     */
    private float radius;

    public BackgroundAlertButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        radius = context.getResources().getDimension(DimenIds.alert_button_inset);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(ContextCompat.getColor(context, IntegerIds.alert_button_fill));
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setShadowLayer(12f, 0f, 0f, ContextCompat.getColor(context, IntegerIds.alert_button_shadow));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(ContextCompat.getColor(context, IntegerIds.alert_button_stroke));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);

        // The shadow layer is drawn with a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, fillPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius uses only the width: width 200 and inset 16 give radius 84, centred at (100,
        // height/2). The fill is drawn first so the outline sits on top of it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - radius, fillPaint);
        canvas.drawCircle(getWidth() / 2, getHeight()  / 2, getWidth() /2 - radius, strokePaint);
    }
}
