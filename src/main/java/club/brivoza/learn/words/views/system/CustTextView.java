/*
 * Text view that can shrink its width to its widest line, fall back to a shorter text once the
 * full one wraps, and render text prefixed with [HTML] as HTML. The short text comes from an XML
 * attribute. onMeasure switches to it the first time a measure pass gives more than one line, and
 * expandTexts spreads that switch across a group of views so they stay alike. Clicks go through
 * Callback objects as in the sibling views, and the framework listener setters are refused.
 */
package club.brivoza.learn.words.views.system;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.AppStyleables;
import club.brivoza.learn.words.views.system.touch.ClickListenable;

import java.util.ArrayList;

public class CustTextView extends AppCompatTextView implements ClickListenable {
    private Callback<View> clickCallback;
    private Callback<View> longClickCallback;

    private String shortText;
    /**
     * Latched to true once the short text is shown; nothing resets it.
     */
    private boolean shortMode;

    public CustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, AppStyleables.Attrs.CustTextView, 0, 0);
            final String text = ta.getString(0);
            if (text != null) {
                shortText = text;
            }
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Limit an AT_MOST width to the widest laid-out line
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // Uses the layout from an earlier pass, so when there is no layout yet the width is
            // left as given.
            Layout layout = getLayout();
            if (layout != null) {
                // Example: an AT_MOST width of 500 px, a widest line of 300.4 px and 16 px of
                // compound padding on each side give min(500, 301 + 32) = 333.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.min(MeasureSpec.getSize(widthMeasureSpec),
                                (int) Math.ceil(getMaxLineWidth(layout)) +
                                        getCompoundPaddingLeft() +
                                        getCompoundPaddingRight()),
                        MeasureSpec.AT_MOST
                );
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Switch to the short text once the full one wraps
        if (shortText != null && getLineCount() > 1) {
            expandText();
        }
    }

    private void expandText() {
        // Runs once; the check also keeps later measures, which still see several lines or
        // re-enter through setText, from setting the text again.
        if (!shortMode) {
            shortMode = true;

            Asserts.notNull(shortText);

            setText(shortText);
        }
    }

    public boolean getShortMode() {
        return shortMode;
    }

    /**
     * Each id must resolve to a CustTextView. If any one of them is already in short mode, all of
     * them switch, even those whose full text fits.
     */
    public static void expandTexts(Activity activity, Integer... views) {
        final ArrayList<CustTextView> controls = new ArrayList<>();

        boolean needExpand = false;
        for (Integer view : views) {
            CustTextView textView = (CustTextView) activity.findViewById(view);
            controls.add(textView);
            needExpand |= textView.getShortMode();
        }

        if (needExpand) {
            for (CustTextView control : controls) {
                control.expandText();
            }
        }
    }

    private float getMaxLineWidth(Layout layout) {
        float max_width = 0.0f;
        // Zero lines give a width of 0.
        int lines = layout.getLineCount();
        for (int i = 0; i < lines; i++) {
            max_width = Math.max(max_width, layout.getLineMax(i));
        }

        return max_width;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (text != null && text.length() > 0) {
            String string = text.toString();
            // Example: "[HTML]<b>Hi</b>" drops the six-character prefix and is set again as a bold
            // "Hi"; that setText re-enters this method with the parsed text.
            if (string.startsWith("[HTML]")) {
                setText(Html.fromHtml(string.substring(6)));
            }
        }
    }

    @Deprecated
    @Override
    public void setOnClickListener(OnClickListener l) {
        Asserts.fail("Not supported");
    }

    @Override
    public void setOnClickListener(Callback<View> listener) {
        clickCallback = listener;
        // A null callback also clears the clickable flag.
        setClickable(clickCallback != null);
    }

    @Override
    public boolean performClick() {
        // Base handling still runs and must report false, since framework click listeners are
        // refused.
        Asserts.isFalse(super.performClick());

        return clickCallback != null && clickCallback.call(this);
    }

    @Deprecated
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        Asserts.fail("Not supported");
    }

    @Override
    public void setOnLongClickListener(Callback<View> listener) {
        longClickCallback = listener;
        setLongClickable(longClickCallback != null);
    }

    @Override
    public boolean performLongClick() {
        Asserts.isFalse(super.performLongClick());

        return longClickCallback != null && longClickCallback.call(this);
    }

    public void setVisibility(boolean value) {
        setVisibility(value ? VISIBLE : GONE);
    }
}
