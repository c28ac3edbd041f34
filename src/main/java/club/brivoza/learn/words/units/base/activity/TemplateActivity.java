/*
 * Builds every screen on one shared template layout. onCreate inflates activity_template and
 * caches its actionbar, scroll view, attention view, keyboard and bottom bar. setContentView then
 * inflates a screen's own layout into the template's content stub rather than replacing the whole
 * window. Helpers show or hide the bottom bar, inflate a floating-button layout and place the
 * attention view. Subclasses must call super.onCreate before setContentView or any helper, because
 * all of them look up views of the inflated template.
 */
package club.brivoza.learn.words.units.base.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.ActionbarView;
import club.brivoza.learn.words.views.AttentionView;
import club.brivoza.learn.words.views.FadingTextView;
import club.brivoza.learn.words.views.keyboard.KeyboardView;
import club.brivoza.learn.words.views.system.CustButton;

abstract class TemplateActivity extends StageTrackingActivity {

    protected FrameLayout rootView;
    protected ActionbarView actionbar;
    protected NestedScrollView scrollView;
    protected AttentionView attentionView;
    protected KeyboardView keyboard;
    protected LinearLayout bottomBar;
    protected FadingTextView bottomBarMessage;
    protected CustButton bottomBarButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The superclass version is called because this class's own setContentView looks for the
        // content stub, which doesn't exist until the template is set.
        super.setContentView(R.layout.activity_template);
        rootView = (FrameLayout) findViewById(R.id.activity_root);
        actionbar = (ActionbarView) findViewById(R.id.activity_actionbar);
        attentionView = (AttentionView) findViewById(R.id.activity_attention_view);
        scrollView = (NestedScrollView) findViewById(R.id.activity_scroll);
        keyboard = (KeyboardView) findViewById(R.id.activity_keyboard);
        bottomBar = (LinearLayout) findViewById(R.id.activity_bottom_bar);
        bottomBarMessage = (FadingTextView) findViewById(R.id.activity_bottom_bar_message);
        bottomBarButton = (CustButton) findViewById(R.id.activity_bottom_bar_button);
    }

    // Inflates the given layout into the template's content stub
    @Override
    public void setContentView(int layoutResourceId) {
        // A ViewStub can be inflated only once, so this lookup works only for the first call on an
        // activity; the same holds for the FAB stub below.
        ViewStub viewStub = (ViewStub) findViewById(R.id.activity_content);
        viewStub.setLayoutResource(layoutResourceId);
        viewStub.inflate();
    }

    public void showFabButtons(int layoutResourceId) {
        // This requires a real resource id; 0 or a negative value fails the assert.
        Asserts.isTrue(layoutResourceId > 0);
        ViewStub viewStub = (ViewStub) findViewById(R.id.activity_fab_buttons);
        viewStub.setLayoutResource(layoutResourceId);
        viewStub.inflate();
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.activity_content_container);
        // Reserves bottom padding of the floating_button_area dimension in the content container,
        // leaving space for the inflated buttons.
        contentContainer.setPadding(0, 0, 0, Dimens.getOffset(this, R.dimen.floating_button_area));
    }

    public void showBottomBarRes(int messageRes, int buttonTextRes) {
        // An id of 0 or less means no text. For example, showBottomBarRes(someMessage, 0) shows
        // the message with the button hidden.
        String message = messageRes > 0 ? getString(messageRes) : null;
        String buttonText = buttonTextRes > 0 ? getString(buttonTextRes) : null;
        showBottomBar(message, buttonText);
    }

    public void showBottomBar(String message, String buttonText) {
        bottomBarMessage.setText(message);
        // Null or empty button text hides the button, which gives a message-only bar.
        if (buttonText != null && buttonText.length() > 0) {
            bottomBarButton.setLabel(buttonText);
            bottomBarButton.setVisibility(true);
        } else {
            bottomBarButton.setVisibility(false);
        }
        bottomBar.setVisibility(View.VISIBLE);
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    private void showAttentionNow(View anchorView, int xOffset, int yOffset, int color) {
        attentionView.showAtOffset(anchorView, xOffset, yOffset);
    }

    public void showAttention(View anchorView, int xOffset, int yOffset, int color) {
        // Posting defers showAtOffset to a later turn of the UI thread's message queue instead of
        // running it inside the caller.
        attentionView.post(() -> showAttentionNow(anchorView, xOffset, yOffset, color));
    }

    public void hideAttention() {
        attentionView.hide();
    }
}
