/*
 * Header block for a popup that inflates a layout with a title, a subtitle and an icon button, and
 * adds it full-width with wrapping height. Texts and icon can come from XML attributes or from
 * setters. Each setter hides its view on null, or on a resource id that is not positive, and shows
 * it otherwise, so empty parts take no space. Clicks are only exposed for the icon button; a
 * listener on the whole view is rejected.
 */
package club.brivoza.learn.words.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.AppStyleables.Attrs;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.CustLinearLayout;
import club.brivoza.learn.words.views.system.CustTextView;

public class PopupTitle extends CustLinearLayout {

    private CustTextView titleView;
    private CustTextView subtitleView;
    private CustImageView buttonView;

    private View root;

    public PopupTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        root = Inflaters.inflate(getContext(), R.layout.view_popup_title);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(root, new LinearLayout.LayoutParams(-1, -2));

        titleView = (CustTextView) root.findViewById(R.id.popup_title);
        subtitleView = (CustTextView) root.findViewById(R.id.popup_subtitle);
        buttonView = (CustImageView) root.findViewById(R.id.popup_title_button);

        // Reads the CustButton styleable: index 2 is the title, 0 the subtitle and 1 the button
        // drawable. A missing attribute yields null, which hides the matching view.
        if (attrs != null) {
            TypedArray attributesArray = context.getTheme().obtainStyledAttributes(attrs, Attrs.CustButton, 0, 0);

            try {
                setTitle(attributesArray.getString(2));
                setSubtitle(attributesArray.getString(0));
                setButtonIcon(attributesArray.getDrawable(1));
            } finally {
                attributesArray.recycle();
            }
        }
    }

    public void setTitle(int textId) {
        // Ids that are not positive are treated as "no text" and hide the title instead of loading
        // a resource.
        setTitle(textId > 0 ? Strings.get(getContext(), textId) : null);
    }

    public void setTitle(String text) {
        // The String and Spanned overloads only cast so that each call lands on the CharSequence
        // version.
        setTitle((CharSequence) text);
    }

    public void setTitle(Spanned text) {
        setTitle((CharSequence) text);
    }

    public void setTitle(CharSequence text) {
        // If the inflated layout lacks this view, the call is silently ignored.
        if (titleView != null) {
            if (text != null) {
                titleView.setText(text);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setSubtitle(int textId) {
        setSubtitle(textId > 0 ? Strings.get(getContext(), textId) : null);
    }

    public void setSubtitle(String text) {
        setSubtitle((CharSequence) text);
    }

    public void setSubtitle(Spanned text) {
        setSubtitle((CharSequence) text);
    }

    public void setSubtitle(CharSequence text) {
        if (subtitleView != null) {
            if (text != null) {
                subtitleView.setText(text);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    public void setButtonIcon(int buttonIconId) {
        // Same rule as the text setters: an id that is not positive removes the icon and hides the
        // button.
        setButtonIcon(buttonIconId > 0 ? Images.getDrawable(getContext(), buttonIconId) : null);
    }

    public void setButtonIcon(Drawable icon) {
        if (buttonView != null) {
            if (icon != null) {
                buttonView.setImageDrawable(icon);
                buttonView.setVisibility(View.VISIBLE);
            } else {
                // Clears the old drawable as well as hiding the button, so it is not kept
                // referenced.
                buttonView.setImageDrawable(null);
                buttonView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @Deprecated
    public void setOnClickListener(OnClickListener listener) {
        // The whole title is not clickable; use setOnButtonClickListener for the icon.
        Asserts.fail("Not supported");
    }

    /**
     * Callback handlers serve as click listeners here. Unlike the other setters, there is no null
     * check on buttonView.
     */
    public void setOnButtonClickListener(Callback<View> callback) {
        buttonView.setOnClickListener(callback);
    }
}
