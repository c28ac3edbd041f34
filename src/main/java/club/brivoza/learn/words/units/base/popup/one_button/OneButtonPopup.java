/*
 * Builds the view side of a popup with a title, a message and one button. onCreate inflates
 * popup_one_button and caches the three views. onDisplayContent then takes attribute/value pairs
 * keyed by OneButtonPopupUnit.Attrs and hands each value to the matching view. A button press goes
 * back the other way, as an ActionClick carrying OneButtonPopupUnit.BUTTON_ID sent through
 * dispatchAction. The cached fields stay null until onCreate has run, so content pushed before
 * then would fail.
 */
package club.brivoza.learn.words.units.base.popup.one_button;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.PopupTitle;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustTextView;

public class OneButtonPopup extends BasePopup {

    private PopupTitle titleView;
    private CustTextView messageView;
    private CustButton button;

    /**
     * Handler for the single button. It always sends the same action id, so the receiver learns
     * only that the button was pressed.
     */
    private final Callback<View> clickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(final View view) {
            final ActionClick action = new ActionClick(OneButtonPopupUnit.BUTTON_ID);
            OneButtonPopup.this.dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_one_button);

        titleView = (PopupTitle)findViewById(R.id.popup_one_button_title);
        messageView = (CustTextView)findViewById(R.id.popup_one_button_message);

        button = (CustButton)findViewById(R.id.popup_one_button_button);
        // Default label. A later BUTTON_LABEL_TEXT or BUTTON_LABEL_RES value replaces it.
        button.setLabel(R.string.button_ok);
        button.setOnClickListener(clickCallback);
    }

    @Override
    public void onDisplayContent(final int attr, final Object value) {
        super.onDisplayContent(attr, value);

        // Each value is cast to the type its attribute implies: String for text attributes and
        // Integer for resource, hint and icon ones. A mismatched type throws ClassCastException,
        // and a null Integer fails on unboxing. An attr not listed here is ignored.
        switch (attr) {
            case OneButtonPopupUnit.Attrs.TITLE_TEXT:
                final String titleText = (String)value;
                titleView.setTitle(titleText);
                break;


            case OneButtonPopupUnit.Attrs.TITLE_RES:
                final int titleRes = (Integer) value;
                titleView.setTitle(titleRes);
                break;

            case OneButtonPopupUnit.Attrs.MESSAGE_TEXT:
                final String messageText = (String)value;
                messageView.setText(messageText);
                break;

            case OneButtonPopupUnit.Attrs.MESSAGE_RES:
                // MESSAGE_TEXT is set as plain text, but a message given by resource id is looked
                // up and parsed as HTML, so markup in that string resource shows up as styling.
                final Spanned spanned = Html.fromHtml(Strings.get(this, (Integer)value));
                messageView.setText(spanned);
                break;

            case OneButtonPopupUnit.Attrs.BUTTON_LABEL_TEXT:
                final String buttonLabel = (String)value;
                button.setLabel(buttonLabel);
                break;

            case OneButtonPopupUnit.Attrs.BUTTON_LABEL_RES:
                final int buttonLabelRes = (Integer)value;
                button.setLabel(buttonLabelRes);
                break;

            case OneButtonPopupUnit.Attrs.BUTTON_HINT:
                final int buttonHint = (Integer)value;
                button.setHint(buttonHint);
                break;

            case OneButtonPopupUnit.Attrs.BUTTON_ICON:
                final int buttonIcon = (Integer)value;
                button.setIcon(buttonIcon);
                break;
        }
    }
}
