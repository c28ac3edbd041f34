package club.brivoza.learn.words.units.content.embedded.screen;

import club.brivoza.learn.words.units.content.embedded.base.EmbeddedTitleUnit;

/**
 * Base of the levels screen. It keeps the language title of EmbeddedTitleUnit and adds the intro,
 * a short fade-in of the whole screen.
 */
public abstract class EmbeddedActivity extends EmbeddedTitleUnit {

    protected void showIntro() {
        rootView.setAlpha(0f);
        rootView.animate().alpha(1f).setDuration(400L);
    }
}
