/*
 * Shows one line of text drawn directly onto the canvas. When the text is wider than the content
 * area, it fades the right end by shading the text with a horizontal gradient. The gradient is
 * rebuilt when the text, layout or color changes, and lastText holds the text it was built for.
 */
package club.brivoza.learn.words.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.views.measure.TextMeasure;

public class FadingTextView extends AppCompatTextView {

    private static final int[] MAX_LINES_ATTRS = {android.R.attr.maxLines};
    private static final float[] GRADIENT_POSITIONS = {0, 0.85f, 1};

    private int textColor;
    private String lastText;
    private float baseline;
    private LinearGradient fadeGradient;

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("ResourceType")
    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, MAX_LINES_ATTRS);
            if (a != null) {
                // When attributes are given, maxLines must be 1; a missing value reads as 0 and
                // fails the check.
                Asserts.equal(1, a.getInt(0, 0));
                a.recycle();
            }
        }

        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // The font's top is negative above the baseline, so this puts the tallest glyphs at the
        // top padding. It is computed once, from the paint at construction.
        baseline = -fontMetrics.top;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final String text = getText().toString();
        if (changed || !text.equals(lastText)) {
            lastText = text;
            updateGradient();
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        textColor = colors.getDefaultColor();
        updateGradient();
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void updateGradient() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // A 1 px tolerance keeps text that just fits from fading. Example: 200 px of content at
        // left padding 10 spans 10 to 210, stays solid to 180 and reaches the zero-alpha stop
        // 0xFFFFFF at 210.
        if (width < TextMeasure.measureWidth(lastText, getPaint()) - 1) {
            fadeGradient = new LinearGradient(getPaddingLeft(), 0, getPaddingLeft() + width, 0, new int[]{textColor, textColor, 0xFFFFFF}, GRADIENT_POSITIONS, Shader.TileMode.CLAMP);
        } else {
            fadeGradient = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final String text = getText().toString();
        if (!text.equals(lastText)) {
            lastText = text;
            updateGradient();
        }
        float x = getPaddingLeft();
        float y = getPaddingTop() + baseline;
        TextPaint paint = getPaint();
        paint.setColor(textColor);
        paint.setShader(fadeGradient);
        // super.onDraw is not called, so the text is drawn at the top-left padding with this
        // paint. A null shader leaves plain textColor.
        canvas.drawText(lastText, x, y, paint);
    }

    public void setVisibility(final boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
