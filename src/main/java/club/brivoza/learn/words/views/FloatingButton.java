/*
 * Draws a round button: a soft radial shadow, a filled circle set slightly high within it, an
 * optional centered icon and a white progress arc on the circle. Its default size comes from a
 * dimension resource, while the fill color and icon come from XML attributes or setters. A view
 * narrower than a seventh of that size draws nothing and is made unclickable.
 */
package club.brivoza.learn.words.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.android.storage.resources.DisplayMetrics;
import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.AppStyleables;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.CallbackView;

public class FloatingButton extends CallbackView {

    private final Paint fillPaint;
    private final Paint progressPaint;
    private int size;
    private Drawable image;
    private float progress;

    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint();
        progressPaint = new Paint();

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        size = Dimens.getSize(getContext(), R.dimen.floating_button_size);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        if (attrs != null) {
            final Resources.Theme theme = context.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, AppStyleables.Attrs.FloatingButton, 0, 0);
            // Index 0 of the styleable holds the fill color, which defaults to opaque white, and
            // index 1 holds the icon.
            setColor(a.getColor(0, 0xffffffff));
            final Drawable img = a.getDrawable(1);
            if (img != null) {
                setImage(img);
            }
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Unless the width is fixed, both sides are forced to the default size. A fixed width
        // passes both specs on unchanged.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean isTooSmall() {
        int width = getWidth();
        if (width == 0) {
            width = getMeasuredWidth();
        }
        // A size of 56 px gives a threshold of 8 px by integer division. Before layout, the width
        // falls back to the measured width.
        return width < size / 7;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // Clickability is updated only when the bounds change.
            setClickable(isTooSmall() ? false : true);
        }
    }

    public void setColor(int color) {
        // There is no invalidate here, so a new color shows on the next redraw.
        fillPaint.setColor(color);
    }

    public void setColorRes(int color) {
        Asserts.isTrue(color > 0);
        setColor(Colors.get(getContext(), color));
    }

    public void setImage(Drawable image) {
        Asserts.notNull(image);
        this.image = image;
    }

    public void setImageRes(int drawableRes) {
        Asserts.isTrue(drawableRes > 0);
        setImage(Images.getDrawable(getContext(), drawableRes));
    }

    public void setProgress(float progress) {
        Asserts.isTrue(progress >= 0f);
        Asserts.isTrue(progress <= 100f);
        this.progress = progress;
        // The paint is set up on every call. Its 2 dp stroke also sets how far the arc is inset in
        // onDraw.
        progressPaint.setColor(0xffffffff);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.BUTT);
        progressPaint.setStrokeJoin(Paint.Join.BEVEL);
        progressPaint.setAntiAlias(true);

        float progressWidth = DisplayMetrics.dp2px(getContext(), 2f);
        progressPaint.setStrokeWidth(progressWidth);
        invalidate();
    }

    /**
     * These are static, so every FloatingButton shares them, and each draw rewrites them first.
     */
    private static final Paint shadowPaint = new Paint();
    private static final RectF ovalBounds = new RectF();
    private static final Rect imageBounds = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isTooSmall()) {
            int half = getWidth() / 2;
            // The shadow fills the whole view, fading from half-transparent black at the center to
            // transparent at the edge.
            shadowPaint.setShader(new RadialGradient(half, half, half, 0x80000000, 0, Shader.TileMode.CLAMP));
            canvas.drawCircle(half, half, half, shadowPaint);

            // At width 100, m is 10, so the oval spans 10 to 90 across and 5 to 85 down: a circle
            // whose center sits 5 px above the view's center.
            float m = getWidth() * 0.1f;
            ovalBounds.left = m;
            ovalBounds.top = m / 2f;
            ovalBounds.right = getWidth() - m;
            ovalBounds.bottom = ovalBounds.top + ovalBounds.width();

            canvas.drawOval(ovalBounds, fillPaint);

            if (image != null) {
                // The icon is inset by 0.444 of the circle's radius on each side. A radius of 40
                // gives a delta of 17.76, and truncation makes the left, top, right and bottom
                // bounds 27, 22, 72 and 67.
                float delta = (ovalBounds.width() / 2f) * 0.444f;
                imageBounds.top = (int) (ovalBounds.top + delta);
                imageBounds.bottom = (int) (ovalBounds.bottom - delta);
                imageBounds.left = (int) (ovalBounds.left + delta);
                imageBounds.right = (int) (ovalBounds.right - delta);
                image.setBounds(imageBounds);
                image.draw(canvas);
            }

            if (progress > 0f) {
                // Insetting by half the stroke plus 1 px keeps the arc inside the circle's edge. A
                // progress of 25 sweeps 90 degrees clockwise from the top.
                ovalBounds.inset(progressPaint.getStrokeWidth() / 2f + 1f, progressPaint.getStrokeWidth() / 2f + 1f);
                float deg = progress / 100f * 360f;
                canvas.drawArc(ovalBounds, -90f, deg, false, progressPaint);
            }
        }
    }

}
