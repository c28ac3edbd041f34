/*
 * Places a looping tap animation over a target view and keeps it there as layout changes. Every
 * show path ends in positionAt, which moves this view into the nearest plain FrameLayout above the
 * target. It then sets margins so the view's center lands on the target's center, or on an offset
 * from the target's top-left, and starts the animation. A global-layout listener on the target and
 * the handler re-run positionAt 200 ms after layouts settle. The same handler carries delayed
 * shows, and hide clears it, the listener and the stored target.
 */
package club.brivoza.learn.words.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.logging.Log2;

/**
 * This view shows a repeating tap animation over some view to attract the user's attention.
 */
public class AttentionView extends AppCompatImageView {

    private final static class AttentionHandler extends Handler {
    }

    /**
     * Declared layout_width and layout_height in pixels, used to center the view on a point; they
     * fall back to MATCH_PARENT when no dimension is set.
     */
    private int attrWidth;
    private int attrHeight;
    private AnimationDrawable animation;
    private AttentionHandler handler;
    /**
     * Offsets as passed to positionAt. Zero for both means center mode, which is recomputed on
     * every reposition.
     */
    private int offsetX;
    private int offsetY;
    private View target;

    public AttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int[] attrsList = new int[]{
                android.R.attr.layout_width,
                android.R.attr.layout_height
        };

        TypedArray a = context.obtainStyledAttributes(attrs, attrsList);

        attrWidth = a.getDimensionPixelSize(0, ViewGroup.LayoutParams.MATCH_PARENT);
        attrHeight = a.getDimensionPixelSize(1, ViewGroup.LayoutParams.MATCH_PARENT);
        a.recycle();

        // The no-argument Handler binds to the looper of the thread that constructs the view, so
        // posted shows and repositions run on that thread.
        this.handler = new AttentionHandler();
    }

    /**
     * @param target view, when it's layout ready, will position at it's center.
     */
    public void showAt(final View target) {
        Asserts.notNull(target);
        // Zero offsets select center mode in positionAt, so showAtOffset(target, 0, 0) behaves the
        // same as this.
        positionAt(target, 0, 0);
    }

    /**
     * Positions at the given offset, relative to the target's top-left corner.
     */
    public void showAtOffset(final View target, int offsetX, int offsetY) {
        Asserts.notNull(target);
        positionAt(target, offsetX, offsetY);
    }

    public void showForPosition(final RecyclerView recyclerView, final int position, final int subId) {
        Asserts.notNull(recyclerView);
        Asserts.isTrue(position >= 0);

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                final View view = recyclerView.getLayoutManager().findViewByPosition(position);
                if (view != null) {
                    if (subId > 0) {
                        final View target = view.findViewById(subId);
                        if (target != null) {
                            showAt(target);
                        }
                    } else {
                        showAt(view);
                    }
                }
            }
        };
        // If children are already laid out, the row is looked up now. Otherwise the lookup is
        // posted to the RecyclerView and tried once. A missing row, or a missing sub-view when
        // subId is above 0, shows nothing.
        if (recyclerView.getLayoutManager().getChildCount() > 0) {
            r.run();
        } else {
            recyclerView.post(r);
        }
    }

    private void showNow(final View target) {
        showAt(target);
    }

    public void showDelayed(final View target, int delayMs) {
        handler.postDelayed(() -> showNow(target), delayMs);
    }


    private void showAtPosition(final RecyclerView recyclerView, final int position, final int subId) {
        showForPosition(recyclerView, position, subId);
    }

    public void showDelayedAtPosition(final RecyclerView recyclerView, final int position, final int viewId, int delayMs) {
        handler.postDelayed(() -> showAtPosition(recyclerView, position, viewId), delayMs);
    }


    private void positionAt(View target, int xOffset, int yOffset) {
        Asserts.notNull(target);
        try {
            // Only one target is tracked: the listener leaves the previous target's observer
            // before it joins the new one.
            if (this.target != null) {
                this.target.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            this.target = target;
            this.offsetX = xOffset;
            this.offsetY = yOffset;
            this.target.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            if (xOffset == 0 && yOffset == 0) {
                // No offset given: aim at the target's center, once it has a size
                xOffset = target.getWidth() / 2;
                yOffset = target.getHeight() / 2;
                // An unmeasured target yields 0 and 0. The listener is already registered, so the
                // next layout retries. A 120x40 target gives offsets of 60 and 20.
                if (xOffset == 0 && yOffset == 0) {
                    return;
                }
            }
            final FrameLayout f = findFrameLayout(this);
            FrameLayout g0 = findFrameLayout(target);
            FrameLayout g;
            // Margins only work when this view and the target share a FrameLayout ancestor, so the
            // view is moved into the target's frame when the two frames differ.
            if (g0 != f) {
                ((ViewGroup) f).removeView(this);
                g = g0;
                g.addView(this);
            } else {
                g = f;
            }

            final Rect visibleBounds = new Rect();
            final Point offset = new Point();
            g.getChildVisibleRect(target, visibleBounds, offset);

            // Example: a target at left 30 inside a row at left 10, with a center offset of 60,
            // gives x = 100 in the frame.
            setPosition(getOffsetLeft(g, target) + xOffset, getOffsetTop(g, target) + yOffset);

            if (animation == null) {
                animation = Images.getAnimation(getContext(), R.drawable.animation_tap);
                setBackgroundDrawable(animation);
            }
            // Stopping first resets the frame sequence before it starts again.
            if (!animation.isRunning()) {
                animation.stop();
                animation.start();
            }

            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure while positioning is reported with the target and offsets and is not
            // rethrown.
            Log2.reportFormatted(target, xOffset, yOffset, e);
        }
    }

    public void hide() {
        // Dropping every pending message cancels both delayed shows and queued repositions.
        handler.removeCallbacksAndMessages(null);
        if (target != null) {
            target.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            target = null;
            offsetX = 0;
            offsetY = 0;
        }
        if (animation != null) {
            animation.stop();
        }
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    private void setPosition(final int x, final int y) {
        // The margins put the top-left corner where the view's center lands on (x, y). With a
        // width of 48 and x = 100, leftMargin is 76.
        final int l = x - attrWidth / 2;
        final int t = y - attrHeight / 2;
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Unchanged margins skip setLayoutParams. A new layout request would fire the
        // global-layout listener and reposition again without end.
        if (lp.leftMargin != l || lp.topMargin != t) {
            lp.setMargins(l, t, 0, 0);
            setLayoutParams(lp);
        }
    }

    private FrameLayout findFrameLayout(View v) {
        final View parent = getParentView(v);
        if (parent != null) {
            // Only the exact FrameLayout class matches, not its subclasses. The walk climbs
            // parents and asserts if it reaches a parent that is not a View.
            if (parent.getClass() == FrameLayout.class) {
                return (FrameLayout) parent;
            } else {
                return findFrameLayout(parent);
            }
        }
        Asserts.fail(v);
        return null;
    }

    private View getParentView(View v) {
        Asserts.notNull(v);
        final ViewParent p = v.getParent();
        View view;
        if (p != null && p instanceof View) {
            view = (View) p;
        } else {
            view = null;
        }
        return view;
    }

    /**
     * Sums getTop from the view up to, but not including, parent. A view with no View parent
     * contributes 0.
     */
    private int getOffsetTop(FrameLayout parent, View view) {
        final View maybeParent = getParentView(view);
        if (maybeParent != null) {
            final int offset = view.getTop();
            if (maybeParent == parent) {
                return offset;
            } else {
                return offset + getOffsetTop(parent, maybeParent);
            }
        } else {
            return 0;
        }
    }

    private int getOffsetLeft(FrameLayout parent, View view) {
        final View maybeParent = getParentView(view);
        if (maybeParent != null) {
            final int offset = view.getLeft();
            if (maybeParent == parent) {
                return offset;
            } else {
                return offset + getOffsetLeft(parent, maybeParent);
            }
        } else {
            return 0;
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (target != null) {
                // Each layout cancels pending work and schedules a single reposition 200 ms later,
                // so a burst of layouts leads to one move. Clearing the handler also drops any
                // delayed show still waiting.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this::reposition, 200);
            }
        }

        private void reposition() {
            if (target != null) {
                positionAt(target, offsetX, offsetY);
            }
        }
    };

}
