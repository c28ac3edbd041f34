/*
 * Compound button built on CustLinearLayout that inflates one of three layouts, chosen by an
 * orientation code, and fills its label, hint and icon views. Label, hint and icon are kept in
 * fields as well as shown. That way they can be set before any layout exists, and they are
 * reapplied whenever setButtonOrientation swaps the layout. The constructor reads all four values
 * from XML attributes and inflates the layout first, so the later setters find their views.
 */
package club.brivoza.learn.words.views.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.AppStyleables;
import club.brivoza.learn.words.R;

public class CustButton extends CustLinearLayout {
    /**
     * Orientation code: 0, 1 or 2, picking view_ui_button, view_ui_button_left or
     * view_ui_button_right.
     */
    private int orientation;

    private View container;

    private TextView labelView;
    private TextView hintView;
    private ImageView iconView;

    private CharSequence label;
    private CharSequence hint;
    private Drawable icon;

    public CustButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Attribute indexes used below: 3 is orientation (default 0), 2 is label, 0 is hint, 1
            // is icon.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, AppStyleables.Attrs.CustButton, 0, 0);
            setButtonOrientation(ta.getInt(3, 0));
            setLabel(ta.getString(2));
            setHint(ta.getString(0));
            setIcon(ta.getDrawable(1));
            ta.recycle();
        }
    }

    public void setButtonOrientation(int orientation) {
        // The null container check forces the first inflation even when the requested code equals
        // the field's default of 0.
        if (orientation != this.orientation || container == null) {
            removeAllViews();

            int resource;
            switch (orientation) {
                case 0:
                    resource = R.layout.view_ui_button;
                    break;
                case 1:
                    resource = R.layout.view_ui_button_left;
                    break;
                case 2:
                    resource = R.layout.view_ui_button_right;
                    break;
                default:
                    Asserts.fail(orientation, this);
                    return;
            }

            this.orientation = orientation;
            container = Inflaters.inflate(getContext(), resource);
            // The inflated layout fills the whole button.
            addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            labelView = (TextView) container.findViewById(R.id.button_text);
            hintView = (TextView) container.findViewById(R.id.button_subtext);
            iconView = (ImageView) container.findViewById(R.id.button_icon);

            // The new layout's views start blank, so the stored values are pushed into them again.
            setLabel(label);
            setHint(hint);
            setIcon(icon);
        }
    }

    public void setLabel(int label) {
        // An id of 0 or below means no text, which hides the label view.
        setLabel(label > 0 ? Strings.get(getContext(), label) : null);
    }

    public void setLabel(String label) {
        setLabel((CharSequence) label);
    }

    public void setLabel(Spanned label) {
        setLabel((CharSequence) label);
    }

    public void setLabel(CharSequence label) {
        this.label = label;

        // Before any layout is inflated the value is only stored; setButtonOrientation applies it
        // later.
        if (labelView != null) {
            if (this.label != null) {
                labelView.setText(this.label);
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
        }
    }

    public void setHint(int hint) {
        setHint(hint > 0 ? Strings.get(getContext(), hint) : null);
    }

    public void setHint(String hint) {
        setHint((CharSequence) hint);
    }

    public void setHint(Spanned label) {
        setHint((CharSequence) label);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;

        if (hintView != null) {
            if (this.hint != null) {
                hintView.setText(this.hint);
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        }
    }

    public void setIcon(int iconId) {
        // An id of 0 or below clears the icon.
        setIcon(iconId > 0 ? Images.getDrawable(getContext(), iconId) : null);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;

        if (iconView != null) {
            if (this.icon != null) {
                iconView.setImageDrawable(this.icon);
                iconView.setVisibility(View.VISIBLE);
            } else {
                // The drawable is dropped from the view as well as hidden, so the old image is not
                // kept.
                iconView.setImageDrawable(null);
                iconView.setVisibility(View.GONE);
            }
        }
    }
}
