/*
 * Circle view that also draws its value as a centered percentage label. setValueWithPrecision
 * passes the raw value to the parent circle, rounds it to the given step and rebuilds the label
 * only when the step or the rounded value changes. The label width is measured once per change and
 * reused by onDraw to center the text.
 */
package club.brivoza.learn.words.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Maths;
import club.brivoza.learn.words.views.measure.TextMeasure;

import java.util.Locale;

public class PercentageView extends CircleView {

    private final Paint textPaint = new Paint();
    /**
     * Height from the top of the ascent to the bottom of the descent, used for vertical centering.
     */
    private float textHeight;
    private float baseline;
    private float roundedValue;
    private String label;
    private int labelWidth;
    private float precision;

    public PercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});

        try {
            float textSize = attributesArray.getDimension(0, 0);
            textPaint.setTextSize(textSize);
        } finally {
            attributesArray.recycle();
        }

        textPaint.setColor(Color.BLACK);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The ascent is negative in font metrics, so negating it gives the baseline offset from
        // the top of the text box.
        baseline = -fontMetrics.ascent;
        textHeight = baseline + fontMetrics.descent;

        if (isInEditMode()) {
            // The layout preview shows a full 100%, while at runtime the view starts at 0%.
            setValueWithPrecision(100, 1);
        } else {
            setValueWithPrecision(0, 1);
        }
    }

    /**
     * Value must be within 0 to 100 and precision positive. Because the precision field starts at
     * 0, the first call always builds a label.
     */
    public void setValueWithPrecision(float valueValue, float precision) {
        super.setValue(valueValue);

        Asserts.isTrue(precision > 0);
        Asserts.isTrue(valueValue >= 0, valueValue);
        Asserts.isTrue(valueValue <= 100, valueValue);

        float roundedValue = Maths.round(valueValue, precision);

        if (this.precision != precision || this.roundedValue != roundedValue) {
            this.precision = precision;
            this.roundedValue = roundedValue;

            // A rounded value below one step shows as "0%". Otherwise the decimals follow the
            // step: for example, 42.5 with step 0.1 gives "42.5%". Locale.ENGLISH keeps a dot as
            // the decimal separator.
            if (this.roundedValue < this.precision) {
                label = "0%";
            } else if (this.precision >= 1) {
                label = String.format(Locale.ENGLISH, "%.0f%%", this.roundedValue);
            } else if (this.precision >= 0.1) {
                label = String.format(Locale.ENGLISH, "%.1f%%", this.roundedValue);
            } else if (this.precision >= 0.01f) {
                label = String.format(Locale.ENGLISH, "%.2f%%", this.roundedValue);
            } else {
                Asserts.notImplemented();
            }

            labelWidth = TextMeasure.measureWidth(label, textPaint);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float textX = (getWidth() - labelWidth) / 2;
        // Example: ascent -30 and descent 8 give baseline 30 and text height 38. In a 100 px view,
        // textY = 30 + 31 = 61.
        float textY = baseline + (getHeight() - textHeight) / 2;
        canvas.drawText(label, textX, textY, textPaint);
    }
}
