/*
 * Draws a circular progress ring: a white full-circle track with a colored arc over it, running
 * clockwise from the top for a value from 0 to 100. onMeasure keeps the view square and insets the
 * arc bounds by half the stroke width, so the stroke stays inside the view.
 */
package club.brivoza.learn.words.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.views.system.CallbackView;

public class CircleView extends CallbackView {

    private final RectF bounds;
    private float strokeWidth;
    private Paint strokePaint;
    private Paint trackPaint;
    private float value;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bounds = new RectF();
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        int[] attrsList = new int[]{
                android.R.attr.width,
        };
        TypedArray a = context.obtainStyledAttributes(attrs, attrsList);
        // The stroke width is read from android:width, not from a custom attribute, and is 0 when
        // absent.
        strokeWidth = a.getDimension(0, 0);
        a.recycle();

        strokePaint = new Paint();
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        // The track copies every stroke setting, including the width, and differs only in its
        // white color.
        trackPaint = new Paint(strokePaint);
        trackPaint.setColor(0xffffffff);

        if (isInEditMode()) {
            // Gives the layout preview a visible arc.
            setValue(80f);
        }
    }

    public void setValue(float v) {
        // The range checks run only when the value changes; setting the current value again skips
        // them and the redraw.
        if (v != value) {
            Asserts.isTrue(v >= 0f, v);
            Asserts.isTrue(v <= 100f, v);
            value = v;
            invalidate();
        }
    }

    public void setColorRes(int color) {
        Asserts.isTrue(color != 0);
        final int col = Colors.get(getContext(), color);
        strokePaint.setColor(col);
        invalidate();
    }

    public void setColorAlpha(int alpha) {
        // Alpha applies to the arc paint only. A later setColorRes replaces it with the new
        // color's own alpha.
        strokePaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int newWidth;
        int newHeight;

        // With both sides fixed, the smaller wins: 200 by 150 gives 150 by 150. With one side
        // fixed, that size is used for both. Otherwise a bound on either side gives the smaller
        // size, and only two unspecified sides keep their sizes.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            newWidth = newHeight = Math.min(widthSize, heightSize);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            newWidth = newHeight = widthSize;
            heightMode = MeasureSpec.EXACTLY;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            newWidth = newHeight = heightSize;
            widthMode = MeasureSpec.EXACTLY;
        } else if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            newWidth = newHeight = Math.min(widthSize, heightSize);
            widthMode = heightMode = MeasureSpec.EXACTLY;
        } else {
            if (widthMode != MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.UNSPECIFIED) {
                Asserts.fail("not expected", widthMode, widthSize, heightMode, heightSize);
            }
            newWidth = widthSize;
            newHeight = heightSize;
        }
        // With a 10 px stroke and a 150 px square, the bounds run from 5 to 145, so the stroke's
        // outer edge touches the view edge.
        float offset = strokeWidth / 2f;
        bounds.top = offset;
        bounds.bottom = newHeight - offset;
        bounds.left = offset;
        bounds.right = newWidth - offset;

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(newWidth, widthMode), MeasureSpec.makeMeasureSpec(newHeight, heightMode));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float progress = value / 100f;
        // A value of 25 gives 90 degrees, drawn from -90 (the top) to 0 (the right).
        float deg = progress * 360f;

        canvas.drawArc(bounds, 0, 360f, false, trackPaint);
        canvas.drawArc(bounds, -90f, deg, false, strokePaint);
    }

}
