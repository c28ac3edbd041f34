/*
 * Single-button popup that shows the empty-vocabulary title and message, and closes itself with a
 * null result whenever either refresh hook is called.
 */
package club.brivoza.learn.words.units.content.profile.popups.emptyvocabulary;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.deprecated.OneButtonPopup2;

public class EmptyVocabularyPopup extends OneButtonPopup2 {

    public EmptyVocabularyPopup(Controller parent) {
        super(parent, null);
        showTitle(R.string.profile_vocabulary_list_empty_title);
        showFabButtons(R.string.profile_vocabulary_list_empty_message);
    }

    /**
     * Both hooks finish at once, so the popup never refreshes anything.
     */
    @Override
    protected void refreshSettingsState() {
        finish(null);
    }

    @Override
    protected void refreshStats() {
        finish(null);
    }

}
