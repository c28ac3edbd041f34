/*
 * Item decoration for a linear list that reserves space for a divider drawable before every item
 * except adapter position 0 and paints the drawable there. The drawable and an inset come from the
 * view's android:divider and android:dividerPadding attributes. Offsets and drawing both follow
 * the orientation of the parent's LinearLayoutManager, and any other manager type fails the
 * assertion in getOrientation.
 */
package club.brivoza.learn.words.views.system.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import club.brivoza.architecture.java.utils.Asserts;

class DividerItemDecoration
        extends RecyclerView.ItemDecoration
{
    private       Drawable divider;
    private       int      dividerInset;

    /**
     * Читает разделитель и его отступ из атрибутов вью.
     *
     * @param context Контекст для получения ресурсов.
     * @param attrs Атрибуты вью.
     */
    DividerItemDecoration(Context context, AttributeSet attrs)
    {
        Asserts.notNull(context);
        Asserts.notNull(attrs);
        final int[] attrsArray = new int[] {
                android.R.attr.divider,
                android.R.attr.dividerPadding // default 0
        };
        final TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        // Indexes 0 and 1 refer to positions in attrsArray. divider may be null, which turns the
        // whole decoration off.
        this.divider = ta.getDrawable(0);
        this.dividerInset = ta.getDimensionPixelOffset(1, 0);
        ta.recycle();
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View v, final RecyclerView parent, final RecyclerView.State state) {
        super.getItemOffsets(outRect, v, parent, state);

        if (divider == null) {
            return;
        }
        // getChildAdapterPosition ties the gap to the data rather than the screen. With items 0 to
        // 2, only items 1 and 2 are offset, each by the drawable's intrinsic size.
        if (parent.getChildAdapterPosition(v) == 0) {
            return; // Не нужно для 1 позиции.
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        if (divider != null) {
            if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                // The inset narrows the divider on both sides only in vertical lists; the
                // horizontal branch ignores it.
                int left = parent.getPaddingLeft() + dividerInset;
                int right = parent.getWidth() - parent.getPaddingRight() - dividerInset;
                int childCount = parent.getChildCount();
                // Starting at 1 skips the first attached child, so no divider is drawn above the
                // topmost visible row.
                for (int i = 1; i < childCount; ++i) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The two intrinsic-height terms cancel, so cbottom is the child's top minus
                    // its top margin. For a top of 200, a margin of 8 and a 2px drawable, the
                    // divider spans 190 to 192.
                    int cbottom = divider.getIntrinsicHeight() + child.getTop() - layoutParams.topMargin - divider.getIntrinsicHeight();
                    int ctop = cbottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, ctop, right, cbottom);
                    divider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int childCount = parent.getChildCount();
                for (int i = 1; i < childCount; ++i) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The divider sits just left of the child's left margin. A left of 300, a
                    // margin of 4 and a width of 2 give bounds 294 to 296.
                    int cleft = child.getLeft() - layoutParams.leftMargin - divider.getIntrinsicWidth();
                    int cright = cleft + divider.getIntrinsicWidth();
                    divider.setBounds(cleft, top, cright, bottom);
                    divider.draw(c);
                }
            }
        }
    }

    private int getOrientation(final RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        Asserts.isTrue(lm instanceof LinearLayoutManager, lm);
        return ((LinearLayoutManager) lm).getOrientation();
    }
}
