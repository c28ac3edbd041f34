/*
 * Builds the view side of a progress popup that holds only a title and a message. onCreate
 * inflates popup_progress and caches both views, and onDisplayContent then takes values keyed by
 * ProgressPopupUnit.Attrs. Unlike the button popups, each attribute here also controls visibility:
 * an empty or absent value hides its view rather than leaving it blank.
 */
package club.brivoza.learn.words.units.base.popup.progress;

import android.os.Bundle;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.PopupTitle;
import club.brivoza.learn.words.views.system.CustTextView;

public class ProgressPopup extends BasePopup {

    private PopupTitle titleView;
    private CustTextView messageView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_progress);

        titleView = (PopupTitle)findViewById(R.id.popup_progress_title);
        messageView = (CustTextView)findViewById(R.id.popup_progress_message);
    }

    @Override
    public void onDisplayContent(final int attr, final Object value) {
        super.onDisplayContent(attr, value);

        // Text attributes expect a String and resource ones an Integer. Other attr values are
        // ignored.
        switch (attr) {
            case ProgressPopupUnit.Attrs.TITLE_TEXT:
                final String titleText = (String)value;
                // Null or empty text only hides the title and does not clear it. For example, ""
                // leaves the previous title text in place but invisible.
                if (titleText != null && titleText.length()>0) {
                    titleView.setTitle(titleText);
                    titleView.setVisibility(true);

                } else {
                    titleView.setVisibility(false);
                }
                break;


            case ProgressPopupUnit.Attrs.TITLE_RES:
                final int titleRes = (Integer) value;
                // A zero or negative id means no title and hides the view without any lookup.
                if (titleRes > 0) {
                    titleView.setTitle(titleRes);
                    titleView.setVisibility(true);

                } else {
                    titleView.setVisibility(false);
                }
                break;

            case ProgressPopupUnit.Attrs.MESSAGE_TEXT:
                final String messageText = (String)value;
                if (messageText != null && messageText.length()>0) {
                    messageView.setText(messageText);
                    messageView.setVisibility(true);

                } else {
                    messageView.setVisibility(false);
                }
                break;

            case ProgressPopupUnit.Attrs.MESSAGE_RES:
                final int messageRes = (Integer) value;
                // Unlike TITLE_RES, the id itself is not checked. The string is looked up first,
                // and only an empty result hides the message. The text is set as plain text, not
                // parsed as HTML.
                final String message = Strings.get(this, messageRes);
                if (message.length() > 0) {
                    messageView.setText(message);
                    messageView.setVisibility(true);

                } else {
                    messageView.setVisibility(false);
                }
                break;
        }
    }
}
