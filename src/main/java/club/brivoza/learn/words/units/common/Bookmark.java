/*
 * Custom view that inflates view_ui_bookmark into itself, filling the whole frame, and offers
 * setters for its background image and its fading title text. The constructor sets a default
 * background first and then lets XML attributes override the title and the image. A layout that
 * sets neither therefore shows the default image and whatever title the inflated layout already
 * has.
 */
package club.brivoza.learn.words.units.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.AppStyleables;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.FadingTextView;

public class Bookmark extends FrameLayout {

    private final View view;
    private final FadingTextView titleView;

    public Bookmark(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        view = Inflaters.inflate(context, R.layout.view_ui_bookmark);

        titleView = (FadingTextView)view.findViewById(R.id.bookmark_title);

        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);

        // Set before the attributes are read so that a styled icon, applied later, replaces this
        // default.
        setImage(R.drawable.img_bookmark_sapphire);

        // attrs is null when the view is built in code, and then only the default image applies.
        if (attrs != null) {
            final Resources.Theme theme = context.getTheme();
            final TypedArray typedArray = theme.obtainStyledAttributes(attrs, AppStyleables.Attrs.Bookmark, 0, 0);
            // Within AppStyleables.Attrs.Bookmark, index 1 holds the title and index 0 the icon.
            // An attribute that is not set returns null and is skipped.
            final String title = typedArray.getString(1);
            if (title != null) {
                setTitle(title);
            }

            final Drawable icon = typedArray.getDrawable(0);
            if (icon != null) {
                setImage(icon);
            }

            // Returns the TypedArray to the system for reuse, so it must not be read after this.
            typedArray.recycle();
        }
    }

    public void setImage(final int resId) {
        Asserts.isTrue(resId > 0);
        // The background goes on the inflated child view, not on this frame.
        view.setBackgroundResource(resId);
    }

    public void setImage(final Drawable drawable) {
        Asserts.notNull(drawable);
        view.setBackground(drawable);
    }

    public void setTitle(final int resId) {
        Asserts.isTrue(resId > 0);
        // Resolves the id to text and delegates, so both overloads end in the same null check.
        final String title = getContext().getString(resId);
        setTitle(title);
    }

    public void setTitle(final String title) {
        Asserts.notNull(title);
        titleView.setText(title);
    }
}
