/*
 * Controls one dictionary preview: it pushes the dictionary's name, nested groups and words to the
 * activity and reacts to the actions the activity sends back. It finishes with true on save and
 * with false on action 1006. Tapping a nested dictionary opens another instance of this unit as a
 * child. A true result from that child finishes this unit too, so a save at any depth closes the
 * whole chain with true.
 */
package club.brivoza.learn.words.units.content.importing.preview;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.groups.Group;
import club.brivoza.groups.Label;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.app.speech.Speech;

public class DictionaryPreviewUnit extends ScreenController<DictionaryPreviewActivity, Boolean> {

    private final Group dictionary;

    public DictionaryPreviewUnit(Controller parent, final Group dictionary, Callback<Boolean> callback) {
        super(parent, callback);

        Asserts.notNull(dictionary);
        this.dictionary = dictionary;

        // Display codes 1 to 3 match the activity's title, dictionary-list and word-list cases.
        display(1, dictionary.name);
        display(2, dictionary.children);
        display(3, dictionary.items);
    }

    @Override
    protected void onViewStateChanged(int view) {
        super.onViewStateChanged(view);
        // Only view state 2 triggers the check for the save-button hint.
        if (view == 2) {
            DictionaryPreviewHelper.showButton(this);
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1:
                // open a nested dictionary; finish as well once it has been saved
                final int position = ((ActionItemClick) action).getIndex();
                // The activity's dictionary list is filled from dictionary.children in the same
                // order, so the tapped index addresses this list directly.
                final Group dictionary = this.dictionary.children.get(position);
                new DictionaryPreviewUnit(this, dictionary, dictionaryCallback);
                break;
            case 1006:
                finish(false);
                break;
            case 2:
                // Word taps speak the label's key only when play-on-click is enabled; otherwise
                // they do nothing.
                if (getSessionManager().isPlayOnClick()) {
                    final int index = ((ActionItemClick) action).getIndex();
                    final Label label = this.dictionary.items.get(index);
                    Speech.speak(label.key);
                }
                break;
            case 3:
                finish(true);
                break;
        }
    }

    private final Callback<Boolean> dictionaryCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result) {
            // A false result leaves this preview open, so another nested dictionary can still be
            // picked.
            if (result) {
                finish(true);
            }
        }
    };

}
