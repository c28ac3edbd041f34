/*
 * Lays out the About popup and forwards each tappable row to the controller as an ActionClick. It
 * also shows the version text and the optional promo row that the controller sends. The five
 * Callback instances differ only in the id they pass. The forum and privacy views are wired
 * straight from findViewById and are not referenced again. Display id 1 fills the version text,
 * and id 2 toggles the promo row together with its separator.
 */
package club.brivoza.learn.words.units.content.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.system.CustLinearLayout;
import club.brivoza.learn.words.views.system.CustTextView;

/**
 * About popup. Each click sends an ActionClick whose id picks the controller's handler: 1 opens
 * the store page, 2 is vkButton, 3 composes e-mail, 4 opens the forum, 5 the privacy policy.
 */
public class AboutScreenActivity extends BasePopup {

    private TextView versionView;

    private CustLinearLayout appStoreButton;
    private CustLinearLayout vkButton;
    private CustLinearLayout emailButton;

    /**
     * Every callback is built with the same (null, 1000L) arguments. Its handle override forwards
     * to dispatchClick, which creates a fresh ActionClick for each click.
     */
    private final Callback<View> appStoreClick = new Callback<View>(null, 1000L) {
        @Override protected void handle(View view) {
            dispatchClick(view);
        }
        protected void dispatchClick(View view) {
            ActionClick action = new ActionClick(1);
            AboutScreenActivity.this.dispatchAction(action);
        }
    };

    private final Callback<View> vkClick = new Callback<View>(null, 1000L) {
        @Override protected void handle(View view) {
            dispatchClick(view);
        }
        protected void dispatchClick(View view) {
            ActionClick action = new ActionClick(2);
            AboutScreenActivity.this.dispatchAction(action);
        }
    };

    private final Callback<View> emailClick = new Callback<View>(null, 1000L) {
        @Override protected void handle(View view) {
            dispatchClick(view);
        }
        protected void dispatchClick(View view) {
            ActionClick action = new ActionClick(3);
            AboutScreenActivity.this.dispatchAction(action);
        }
    };

    private final Callback<View> forumClick = new Callback<View>(null, 1000L) {
        @Override protected void handle(View view) {
            dispatchClick(view);
        }
        protected void dispatchClick(View view) {
            ActionClick action = new ActionClick(4);
            AboutScreenActivity.this.dispatchAction(action);
        }
    };

    private final Callback<View> privacyClick = new Callback<View>(null, 1000L) {
        @Override protected void handle(View view) {
            dispatchClick(view);
        }
        protected void dispatchClick(View view) {
            ActionClick action = new ActionClick(5);
            AboutScreenActivity.this.dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        versionView = (TextView) findViewById(R.id.app_version);
        appStoreButton = (CustLinearLayout) findViewById(R.id.appstore_button);
        appStoreButton.setOnClickListener(appStoreClick);
        vkButton = (CustLinearLayout) findViewById(R.id.about_vk_link);
        vkButton.setOnClickListener(vkClick);
        emailButton = (CustLinearLayout) findViewById(R.id.email_button);
        emailButton.setOnClickListener(emailClick);
        ((CustLinearLayout) findViewById(R.id.about_forum_link)).setOnClickListener(forumClick);
        ((CustTextView)findViewById(R.id.about_privacy_policy)).setOnClickListener(privacyClick);
    }

    @Override
    public void onDisplayContent(int id, Object content) {
        super.onDisplayContent(id, content);
        switch (id) {
            case 1: {
                String version = (String) content;
                versionView.setText(version);
            } break;
            case 2: {
                // Content must be a Boolean. The controller only ever sends true, but false would
                // hide both the row and its separator.
                boolean visible = (Boolean) content;
                // CustLinearLayout takes a boolean here, while the plain separator view needs the
                // View.VISIBLE or View.GONE constant, so the two calls differ.
                vkButton.setVisibility(visible);
                findViewById(R.id.about_vk_separator).setVisibility(visible ? View.VISIBLE : View.GONE);
            } break;
        }
    }
}
