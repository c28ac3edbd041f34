/*
 * Wires the actionbar's avatar, sound, update and verification buttons to click actions, and
 * applies display changes to the same actionbar. Each button click becomes an ActionClick with a
 * fixed id (1001, 1003, 1004 or 1005) and goes through dispatchAction to the registered listener.
 * The other side answers through onDisplayContent, whose action code selects which actionbar view
 * to change. The actionbar field is assigned in TemplateActivity.onCreate, so the click listeners
 * can only be attached after super.onCreate.
 */
package club.brivoza.learn.words.units.base.activity;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.images.ImageRequests;

public abstract class ActionbarActivity extends TrackedActivity {

    /**
     * All four callbacks are built the same way and differ only in the click id they dispatch.
     */
    private final Callback<View> avatarCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(1001);
            dispatchAction(action);
        }
    };

    private final Callback<View> soundCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(1003);
            dispatchAction(action);
        }
    };

    private final Callback<View> updateCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(1004);
            dispatchAction(action);
        }
    };

    private final Callback<View> verificationCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(1005);
            dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, because actionbar is null until the template layout has
        // been inflated there.
        actionbar.setViewClickListener(R.id.actionbar_avatar_button, avatarCallback);
        actionbar.setViewClickListener(R.id.actionbar_sound_button, soundCallback);
        actionbar.setViewClickListener(R.id.actionbar_update_button, updateCallback);
        actionbar.setViewClickListener(R.id.actionbar_verification_button, verificationCallback);
        // The hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onDisplayContent(int action, Object displayingChange) {
        super.onDisplayContent(action, displayingChange);
        ImageView avatarImageView;

        // Action codes not listed here get only the superclass handling, which is empty in
        // BaseViewActivity.
        switch (action) {

            case 1001:
                // For 1001 the change must be a Uri; any other type throws ClassCastException.
                Uri avatarUri = (Uri) displayingChange;
                avatarImageView = (ImageView) actionbar.getChildView(R.id.actionbar_avatar_img);
                ImageRequests.from(avatarUri).placeholder(R.drawable.vector_icon_avatar).circle().into(avatarImageView);

                break;

            case 1004:
                // For 1004, 1005 and 1002 the change must be a non-null Boolean, since unboxing
                // null in the if throws NullPointerException.
                Boolean displayUpdateButton = (Boolean) displayingChange;
                if (displayUpdateButton) {
                    actionbar.showView(R.id.actionbar_update_button);
                } else {
                    actionbar.hideView(R.id.actionbar_update_button);
                }

                break;

            case 1005:
                Boolean displayVerificationButton = (Boolean) displayingChange;
                if (displayVerificationButton) {
                    actionbar.showView(R.id.actionbar_verification_button);
                } else {
                    actionbar.hideView(R.id.actionbar_verification_button);
                }

                break;

            // Code 1002 shows or hides the sound button, while 1003 below only swaps its icon.
            case 1002:
                Boolean soundEnabled = (Boolean) displayingChange;
                if (soundEnabled) {
                    actionbar.showView(R.id.actionbar_sound_button);
                } else {
                    actionbar.hideView(R.id.actionbar_sound_button);
                }

                break;

            case 1003:

                // The cast to primitive boolean unboxes, so the value must be a non-null Boolean.
                boolean muted = (boolean) displayingChange;
                ImageView soundButton = (ImageView) actionbar.getChildView(R.id.actionbar_sound_button);
                // The value true selects the disabled-sound icon and false the enabled one.
                soundButton.setImageResource(muted ? R.drawable.vector_icon_sound_disabled : R.drawable.vector_icon_sound_enabled);
                break;
        }
    }
}
