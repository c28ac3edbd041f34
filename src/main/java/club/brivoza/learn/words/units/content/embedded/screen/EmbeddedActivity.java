package club.brivoza.learn.words.units.content.embedded.screen;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.content.embedded.base.EmbeddedTitleUnit;

/**
 * Base of the levels screen. It keeps the language title of EmbeddedTitleUnit and adds the intro,
 * a short fade-in of the whole screen, and the bottom bar's Continue button (action 5), which goes
 * back to the last dictionary.
 */
public abstract class EmbeddedActivity extends EmbeddedTitleUnit {

    private final Callback<View> continueCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            hideBottomBar();
            dispatchAction(new ActionClick(5));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomBarButton.setOnClickListener(continueCallback);
    }

    protected void showIntro() {
        rootView.setAlpha(0f);
        rootView.animate().alpha(1f).setDuration(400L);
    }
}
