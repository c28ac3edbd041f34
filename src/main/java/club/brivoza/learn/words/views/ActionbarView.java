/*
 * Builds an action bar by inflating a fixed layout into this frame and caching six of its
 * children, which callers then reach by their layout ids to show, hide or attach click callbacks.
 * Every id-based method goes through getChildView, which relies on the children the constructor
 * cached. The title text is built from a language's localized name.
 */
package club.brivoza.learn.words.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.views.system.CustFrameLayout;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.touch.ClickListenable;

public class ActionbarView extends CustFrameLayout {

    private TextView title;
    private CustFrameLayout avatarButton;
    private CustImageView avatarImg;
    private CustImageView soundButton;
    private CustImageView verificationButton;
    private CustImageView updateButton;

    public ActionbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        Asserts.notNull(context);
        // The inflated layout fills this frame, and the lookups below search only this inflated
        // subtree.
        final View v = Inflaters.inflate(context, R.layout.view_ui_actionbar);
        this.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        avatarImg = (CustImageView) v.findViewById(R.id.actionbar_avatar_img);
        avatarButton = (CustFrameLayout) v.findViewById(R.id.actionbar_avatar_button);
        title = (TextView) v.findViewById(R.id.actionbar_title);
        soundButton = (CustImageView) v.findViewById(R.id.actionbar_sound_button);
        updateButton = (CustImageView) v.findViewById(R.id.actionbar_update_button);
        verificationButton = (CustImageView) v.findViewById(R.id.actionbar_verification_button);
    }

    /**
     * Maps a layout id to its cached child. Any id other than these six reaches Asserts.fail, and
     * null is returned if that call comes back.
     */
    public View getChildView(int id) {
        switch (id) {
            case R.id.actionbar_avatar_img:
                return avatarImg;
            case R.id.actionbar_avatar_button:
                return avatarButton;
            case R.id.actionbar_title:
                return title;
            case R.id.actionbar_sound_button:
                return soundButton;
            case R.id.actionbar_verification_button:
                return verificationButton;
            case R.id.actionbar_update_button:
                return updateButton;
        }
        Asserts.fail("Unknown", id);
        return null;
    }


    //region Common

    public void showView(int id) {
        getChildView(id).setVisibility(View.VISIBLE);
    }

    public void hideView(int id) {
        // GONE also frees the child's space in the bar.
        getChildView(id).setVisibility(View.GONE);
    }

    public void hide() {
        // Hides the whole bar rather than one child; showView only changes children, so it does
        // not bring the bar back.
        setVisibility(View.GONE);
    }

    //endregion


    public void setViewClickListener(int id, Callback<View> callback) {
        ((ClickListenable) getChildView(id)).setOnClickListener(callback);
    }

    public void setTitleLanguageName(Language language) {
        Asserts.notNull(language);
        final Context context = getContext();
        // The language's name resource is resolved first and then passed as the format argument of
        // language_title_mask.
        final String text = context.getString(R.string.language_title_mask, context.getString(WordsResourceMap.getTitleString(language)));
        title.setText(
                text
        );
    }

}
