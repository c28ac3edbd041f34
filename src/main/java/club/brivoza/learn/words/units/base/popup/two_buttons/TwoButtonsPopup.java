/*
 * Builds the view side of a popup with a title, a message and two buttons. onCreate inflates
 * popup_two_buttons, caches the four views and gives each button its own click callback.
 * onDisplayContent then takes values keyed by TwoButtonsPopupUnit.Attrs and hands each to the
 * matching view. Clicks return as ActionClick objects carrying BUTTON_1 or BUTTON_2, and that id
 * is the only way the unit tells the buttons apart. The cached fields stay null until onCreate has
 * run.
 */
package club.brivoza.learn.words.units.base.popup.two_buttons;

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

public class TwoButtonsPopup extends BasePopup {

    private PopupTitle titleView;
    private CustTextView messageView;
    private CustButton button1;
    private CustButton button2;

    /**
     * Each button has its own callback so the action id alone identifies which one was pressed.
     * Swapping these ids would swap the hooks the unit runs.
     */
    private final Callback<View> button1Callback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(final View view) {
            final ActionClick action = new ActionClick(TwoButtonsPopupUnit.BUTTON_1);
            TwoButtonsPopup.this.dispatchAction(action);
        }
    };

    private final Callback<View> button2Callback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(final View view) {
            final ActionClick action = new ActionClick(TwoButtonsPopupUnit.BUTTON_2);
            TwoButtonsPopup.this.dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_two_buttons);

        titleView = (PopupTitle)findViewById(R.id.popup_title);
        messageView = (CustTextView)findViewById(R.id.popup_message);

        // Unlike the one-button popup, no default label is set here. Labels come only from the
        // layout or from the BUTTON_1 and BUTTON_2 label attributes.
        button1 = (CustButton)findViewById(R.id.button_1);
        button1.setOnClickListener(button1Callback);

        button2 = (CustButton)findViewById(R.id.button_2);
        button2.setOnClickListener(button2Callback);
    }

    @Override
    public void onDisplayContent(final int attr, final Object value) {
        super.onDisplayContent(attr, value);

        // Text attributes expect a String and resource ones an Integer. A mismatched type throws
        // ClassCastException, and an unknown attr is ignored.
        switch (attr) {
            case TwoButtonsPopupUnit.Attrs.TITLE_TEXT:
                final String titleText = (String)value;
                titleView.setTitle(titleText);
                break;


            case TwoButtonsPopupUnit.Attrs.TITLE_RES:
                final int titleRes = (Integer) value;
                titleView.setTitle(titleRes);
                break;

            case TwoButtonsPopupUnit.Attrs.MESSAGE_TEXT:
                // Both message forms are parsed as HTML here, so tags in plain message text show
                // up as styling rather than as literal characters.
                final Spanned spannedMessageText = Html.fromHtml((String)value);
                messageView.setText(spannedMessageText);
                break;

            case TwoButtonsPopupUnit.Attrs.MESSAGE_RES:
                final Spanned spannedMessage = Html.fromHtml(Strings.get(this, (Integer)value));
                messageView.setText(spannedMessage);
                break;

            case TwoButtonsPopupUnit.Attrs.BUTTON_1_LABEL_TEXT:
                final String button1Label = (String)value;
                button1.setLabel(button1Label);
                break;

            case TwoButtonsPopupUnit.Attrs.BUTTON_1_LABEL_RES:
                final int button1LabelRes = (Integer)value;
                button1.setLabel(button1LabelRes);
                break;

            case TwoButtonsPopupUnit.Attrs.BUTTON_2_LABEL_TEXT:
                final String button2Label = (String)value;
                button2.setLabel(button2Label);
                break;

            case TwoButtonsPopupUnit.Attrs.BUTTON_2_LABEL_RES:
                final int button2LabelRes = (Integer)value;
                button2.setLabel(button2LabelRes);
                break;
        }
    }
}
