// Stand-in for the com.kevalpatel2106 RulerValuePicker library, written for this project from its callers only.
// A plain horizontal ruler: ticks for every unit, longer ticks with numbers every fifth unit, a centre
// marker and the selected value written above it.
package com.kevalpatel2106.rulerpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Picks a whole number between a minimum and a maximum (layout attributes {@code app:rulerMinValue}
 * and {@code app:rulerMaxValue}, 0 and 100 by default) by dragging a ruler sideways.
 * <ul>
 *   <li>While a drag moves the value, {@link RulerValuePickerListener#onIntermediateValueChange} is
 *   called with each new value.</li>
 *   <li>On release the ruler settles on the nearest value and
 *   {@link RulerValuePickerListener#onValueChange} is called with it.</li>
 *   <li>{@link #selectValue(int)} clamps the value into range and calls onValueChange when the
 *   value changes; selecting the value already shown calls nothing, so a listener that writes the
 *   value into a field whose watcher selects it again does not loop.</li>
 * </ul>
 */
public class RulerValuePicker extends View {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final int DEFAULT_MIN = 0;
    private static final int DEFAULT_MAX = 100;

    private int minValue = DEFAULT_MIN;
    private int maxValue = DEFAULT_MAX;
    private int currentValue = DEFAULT_MIN;
    private RulerValuePickerListener listener;

    /** The ruler position under the centre marker, in units; fractional while dragging. */
    private float position = DEFAULT_MIN;
    private float downX;
    private float downPosition;
    private int lastReported;
    private boolean dragging;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float unitSpacing;
    private float defaultHeight;

    public RulerValuePicker(Context context) {
        super(context);
        init(context, null);
    }

    public RulerValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RulerValuePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        unitSpacing = dp(10);
        defaultHeight = dp(80);

        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(dp(1));
        markerPaint.setColor(Color.rgb(0x5B, 0x3E, 0x96));
        markerPaint.setStrokeWidth(dp(3));
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(sp(11));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextSize(sp(18));
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        int min = readInt(context, attrs, "rulerMinValue", DEFAULT_MIN);
        int max = readInt(context, attrs, "rulerMaxValue", DEFAULT_MAX);
        applyRange(min, max);
        currentValue = minValue;
        position = currentValue;
        lastReported = currentValue;
    }

    /**
     * Reads an integer attribute through the app's attr id when it can be found by name (the library
     * cannot see the app's R class), else by attribute name in the res-auto namespace.
     */
    private static int readInt(Context context, AttributeSet attrs, String name, int fallback) {
        if (attrs == null) {
            return fallback;
        }
        int attrId = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrId != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attrId});
            try {
                if (a.hasValue(0)) {
                    return a.getInt(0, fallback);
                }
            } finally {
                a.recycle();
            }
        }
        return attrs.getAttributeIntValue(RES_AUTO, name, fallback);
    }

    private void applyRange(int min, int max) {
        if (max < min) {
            int t = min;
            min = max;
            max = t;
        }
        minValue = min;
        maxValue = max;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    public void setValuePickerListener(RulerValuePickerListener listener) {
        this.listener = listener;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    /**
     * Sets the range; the current value is clamped into it (calling onValueChange if it moves).
     */
    public void setMinMaxValue(int minValue, int maxValue) {
        applyRange(minValue, maxValue);
        int clamped = clamp(currentValue);
        if (clamped != currentValue) {
            selectValue(clamped);
        } else {
            position = currentValue;
            invalidate();
        }
    }

    /**
     * Moves the ruler to {@code value}, clamped into the range. onValueChange is called when the
     * value differs from the one shown.
     */
    public void selectValue(int value) {
        int v = clamp(value);
        boolean changed = v != currentValue;
        currentValue = v;
        position = v;
        lastReported = v;
        invalidate();
        if (changed && listener != null) {
            listener.onValueChange(v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (unitSpacing * 30), widthMeasureSpec);
        int height = resolveSize((int) defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float centerX = w / 2f;
        float baseY = h - getPaddingBottom() - dp(4);
        float shortTick = h * 0.18f;
        float longTick = h * 0.32f;

        // Units visible on either side of the centre.
        int half = (int) Math.ceil(centerX / unitSpacing) + 1;
        int first = Math.max(minValue, (int) Math.floor(position) - half);
        int last = Math.min(maxValue, (int) Math.ceil(position) + half);
        for (int u = first; u <= last; u++) {
            float x = centerX + (u - position) * unitSpacing;
            boolean major = u % 5 == 0;
            float top = baseY - (major ? longTick : shortTick);
            canvas.drawLine(x, baseY, x, top, tickPaint);
            if (major) {
                canvas.drawText(String.valueOf(u), x, top - dp(3), labelPaint);
            }
        }
        canvas.drawLine(getPaddingLeft(), baseY, w - getPaddingRight(), baseY, tickPaint);
        // Centre marker and the value it points at.
        canvas.drawLine(centerX, baseY, centerX, baseY - longTick - dp(6), markerPaint);
        int shown = dragging ? Math.round(position) : currentValue;
        canvas.drawText(String.valueOf(shown), centerX, getPaddingTop() + valuePaint.getTextSize(), valuePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                dragging = true;
                downX = event.getX();
                downPosition = position;
                lastReported = currentValue;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float p = downPosition - (event.getX() - downX) / unitSpacing;
                position = Math.max(minValue, Math.min(maxValue, p));
                int v = Math.round(position);
                if (v != lastReported) {
                    lastReported = v;
                    if (listener != null) {
                        listener.onIntermediateValueChange(v);
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                dragging = false;
                int v = clamp(Math.round(position));
                currentValue = v;
                position = v;
                lastReported = v;
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                    if (listener != null) {
                        listener.onValueChange(v);
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
