/*
 * Vertical page container that takes a fixed width based on screen size and orientation, and draws
 * a nine-patch shadow plus rows of stitch bitmaps along all four edges. The width is computed once
 * in the constructor from a load factor attribute and forced in onMeasure. Bitmaps, their sizes
 * and the edge offset are also loaded once and reused on each draw.
 */
package club.brivoza.learn.words.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.android.storage.resources.DisplayMetrics;
import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.learn.words.AppStyleables.Attrs;
import club.brivoza.learn.words.R;

public class PageView extends LinearLayout {

    private final NinePatchDrawable shadow;
    private final Bitmap stitchH;
    private final Bitmap stitchV;
    private final int stitchHWidth;
    private final int stitchHHeight;
    private final int stitchVWidth;
    private final int stitchVHeight;
    /**
     * Inset of the stitches from the view edge: the page shadow size plus the vertical stitch
     * width.
     */
    private final int edgeOffset;

    private int maxWidth;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this the shadow and stitches would not
        // appear.
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);

        TypedArray attributesArray = context.getTheme().obtainStyledAttributes(attrs, Attrs.PageView, 0, 0);

        try {
            // Attribute 0 is a multiplier on the screen-based width factor, defaulting to 1.
            maxWidth = computeMaxWidth(attributesArray.getFloat(0, 1));
        } finally {
            attributesArray.recycle();
        }

        shadow = Images.get9path(getContext(), R.drawable.img_ui_page_shadow);
        stitchH = Images.getBitmap(getContext(), R.drawable.img_ui_stitch_h);
        stitchV = Images.getBitmap(getContext(), R.drawable.img_ui_stitch_v);

        stitchHWidth = stitchH.getWidth();
        stitchHHeight = stitchH.getHeight();
        stitchVWidth = stitchV.getWidth();
        stitchVHeight = stitchV.getHeight();
        edgeOffset = Dimens.getSize(getContext(), R.dimen.page_shadow) + stitchVWidth;

        int padding = Dimens.getOffset(getContext(), R.dimen.page_min_padding);
        setPadding(0, padding, 0, padding);
    }

    /**
     * Returns screen width times min(1, loadFactor * factor); screen types other than 2, 3 and 4
     * keep factor 1.
     */
    private int computeMaxWidth(float loadFactor) {
        int screenType = DisplayMetrics.getType(getContext());
        boolean portrait = DisplayMetrics.isPortrait(getContext());
        float factor = 1;

        switch (screenType) {
            case 3:
            case 4:
                // Shrink the page as the screen diagonal grows
                double diagonal = DisplayMetrics.getDiagonal(getContext());

                if (portrait) {
                    // Example: portrait on a 10-inch diagonal gives 0.85 - 0.05 * 4 = 0.65, and
                    // landscape gives 0.66 - 0.28 = 0.38 of the screen width.
                    factor = 0.85f - 0.05f * (float) (diagonal - 6.0);
                } else {
                    factor = 0.66f - 0.07f * (float) (diagonal - 6.0);
                }

                break;
            case 2:
                if (portrait) {
                    factor = 1.0f;
                } else {
                    factor = 0.75f;
                }

                break;
        }

        float result = Math.min(1, loadFactor * factor);
        return (int) (DisplayMetrics.getWidth(getContext()) * result);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width spec is ignored; the page is always exactly maxWidth wide, while
        // height follows the parent's rules.
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        shadow.setBounds(0, 0, width, height);
        shadow.draw(canvas);

        // The same gap is used between horizontal and vertical stitches
        int hGap = (int) (0.5 * stitchHWidth);
        float poolWidth = width - 2 * edgeOffset - hGap;
        int stitchHCount = Math.round(poolWidth / (hGap + stitchHWidth));
        float stitchHOffset = poolWidth / stitchHCount;
        int stitchHStartX = edgeOffset + hGap;
        int stitchHStartY = height - edgeOffset - stitchHHeight;

        for (int i = 0; i < stitchHCount; i++) {
            // Each horizontal stitch is drawn twice, on the top row at edgeOffset and on the
            // bottom row ending edgeOffset above the bottom.
            canvas.drawBitmap(stitchH, (int) (i * stitchHOffset) + stitchHStartX, edgeOffset, null);
            canvas.drawBitmap(stitchH, (int) (i * stitchHOffset) + stitchHStartX, stitchHStartY, null);
        }

        float poolHeight = height - 2 * edgeOffset - hGap;
        // Uses the gap derived from the horizontal stitch width so both directions share the same
        // spacing.
        int stitchVCount = Math.round(poolHeight / (hGap + stitchVHeight));
        float stitchVOffset = poolHeight / stitchVCount;
        int stitchVStartX = width - edgeOffset - stitchVWidth;
        int stitchVStartY = edgeOffset + hGap;

        for (int i = 0; i < stitchVCount; i++) {
            canvas.drawBitmap(stitchV, edgeOffset, (int) (i * stitchVOffset) + stitchVStartY, null);
            canvas.drawBitmap(stitchV, stitchVStartX, (int) (i * stitchVOffset) + stitchVStartY, null);
        }
    }
}
