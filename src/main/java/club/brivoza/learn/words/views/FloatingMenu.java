/*
 * Expandable menu with a main round button, always child 0, centered at the bottom, and further
 * children that fan out above it on an arc while the menu is open. open() and close() only change
 * opened and radius, swap the container click listener and request a layout, optionally animated.
 * onMeasure then fixes the center and expanded radius, and onLayout places each visible item at a
 * fixed angle for the current visible count. Menus share a static registry so that opening one
 * closes the others, and the back key closes an open menu.
 */
package club.brivoza.learn.words.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.java.structures.WeakList;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.views.animation.TransitionUtils;
import club.brivoza.learn.words.views.system.CustFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FloatingMenu extends CustFrameLayout {

    // Angles of the rays to the child views, indexed by the visible child count
    // X axis is directed right, Y axis - to the top, the main button center is zero
    private static final double[][] sectorAngles = {
            null,
            {Math.toRadians(90)}, // Straight to the top
            {Math.toRadians(120), Math.toRadians(60)}, // To top left and top right
            {Math.toRadians(135), Math.toRadians(90), Math.toRadians(45)} // To top left, top and top right
    };

    /**
     * Lets the button and opened items take their natural size up to a large bound instead of the
     * parent's size.
     */
    private static final int atMostSpec = MeasureSpec.makeMeasureSpec(100500, View.MeasureSpec.AT_MOST);
    /**
     * Holds each constructed menu so open() can close the others; entries are null-checked when
     * iterated.
     */
    private static final WeakList<FloatingMenu> instances = new WeakList<>();

    private FloatingButton button;
    private final Point center = new Point();
    private int radius; // Current radius, zero while closed
    private int expandedRadius; // Radius used while opened
    private boolean opened;

    /**
     * Default handler of the main button; setOnClickListener(null) restores it.
     */
    private final Callback<View> toggleListener = new Callback<View>() {

        @Override
        protected void handle(View view) {
            if (isOpened()) {
                close(true);
            } else {
                open();
            }
        }
    };

    /**
     * Set on the container itself while open, so a tap on the menu area outside the button and
     * items closes it.
     */
    private final Callback<View> closeListener = new Callback<View>() {

        @Override
        protected void handle(View view) {
            close(true);
        }
    };

    private final OnKeyListener keyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Consumes only the release of back and only while open; every other key falls through
            // to normal handling. The view must hold focus, which open() requests.
            if (opened && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                close(true);
                return true;
            }

            return false;
        }
    };

    public FloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without focusable-in-touch-mode, the requestFocus() in open() would not give focus in
        // touch mode and the back key would never reach keyListener.
        setFocusableInTouchMode(true);
        setOnKeyListener(keyListener);

        button = new FloatingButton(context, attrs);
        button.setOnClickListener(toggleListener);
        // Added first so it stays at index 0, which onMeasure and onLayout rely on.
        addView(button);

        instances.cleanUp();
        instances.add(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        button.measure(atMostSpec, atMostSpec);
        int buttonWidth = button.getMeasuredWidth();
        int buttonHeight = button.getMeasuredHeight();

        // Horizontal middle of the padded area; the button's bottom edge sits on the bottom
        // padding.
        center.x = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2;
        center.y = height - getPaddingBottom() - buttonHeight / 2;

        expandedRadius = (int) (buttonHeight * 1.15);

        for (int i = 1, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);

            // Closed items are forced to 5x5 px, and with radius 0 they collapse to the center
            // behind the button, so the transition grows them out from it.
            if (isOpened()) {
                child.measure(atMostSpec, atMostSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY),
                              MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
            }
        }

        // Takes whatever size the parent offers; the button size affects only the center, not the
        // menu's own size.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int buttonWidth = button.getMeasuredWidth();
        int buttonHeight = button.getMeasuredHeight();
        button.layout(center.x - buttonWidth / 2, center.y - buttonHeight / 2,
                      center.x + buttonWidth / 2, center.y + buttonHeight / 2);

        int childCount = getChildCount();
        List<View> activeChilds = new ArrayList<>();

        // Only VISIBLE items count, so hiding one re-spreads the rest over the angles for the
        // smaller count.
        for (int i = 1; i < childCount; i++) { // Child with index=0 is the main button
            View child = getChildAt(i);

            if (child.getVisibility() == View.VISIBLE)
                activeChilds.add(child);
        }

        int activeChildCount = activeChilds.size();

        for (int i = 0; i < activeChildCount; i++) {
            View child = activeChilds.get(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            Point pos = computePosition(i, activeChildCount);
            // Y is subtracted because the angles treat up as positive, while screen Y grows
            // downward.
            child.layout(center.x + pos.x - childWidth / 2, center.y - pos.y - childHeight / 2,
                         center.x + pos.x + childWidth / 2, center.y - pos.y + childHeight / 2);
        }
    }

    private Point computePosition(int index, int childCount) {
        Asserts.isTrue(index < childCount);
        double angle = sectorAngles[childCount][index];
        // Trig values are truncated to ints. Example: three items, radius 100, index 2 at 45
        // degrees gives (70, 70), so the child is centered 70 px right of and 70 px above the
        // button center.
        return new Point((int) (radius * Math.cos(angle)), (int) (radius * Math.sin(angle)));
    }

    public void open() {
        if (!opened) {
            opened = true;
            radius = expandedRadius;
            // Gives keyListener the focus it needs to see the back key.
            requestFocus();
            // super is used because this class's own setOnClickListener redirects to the button.
            super.setOnClickListener(closeListener);
            relayout(true);

            for (FloatingMenu instance : instances) {
                if (instance != null && instance != this && instance.getVisibility() == VISIBLE) {
                    // close() does nothing on menus that are not open. The menu being opened is
                    // raised above its siblings so its fan draws on top.
                    instance.close(true);
                    bringToFront();
                }
            }
        }
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Pass false to collapse instantly with no transition.
     */
    public void close(boolean animate) {
        if (opened) {
            opened = false;
            radius = 0;
            clearFocus();
            // The cast selects the Callback overload of the parent class.
            super.setOnClickListener((Callback<View>) null);
            relayout(animate);
        }
    }

    private void relayout(boolean animate) {
        // Starts the transition before requestLayout so the change in child bounds from the new
        // layout is animated over 200 ms.
        if (animate)
            TransitionUtils.beginTransition(this, 200L);

        requestLayout();
    }

    public void setColor(int color) {
        button.setColor(color);
    }

    public void setColorRes(int colorRes) {
        Asserts.isTrue(colorRes > 0);
        setColor(Colors.get(getContext(), colorRes));
    }

    /**
     * Redirects external click listeners to the main button, so the container's own listener stays
     * reserved for closing. Null restores the toggle behaviour.
     */
    @Override
    public void setOnClickListener(Callback<View> listener) {
        if (listener != null) {
            button.setOnClickListener(listener);
        } else {
            button.setOnClickListener(toggleListener);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean performClick() {
        return button.performClick();
    }
}
