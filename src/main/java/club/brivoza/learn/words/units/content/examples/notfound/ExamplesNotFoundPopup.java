/*
 * One-button popup saying that no examples were found. It sets its title, message, button text and
 * icon, and maps two base hooks to a boolean result for ExamplesSearchUnit. True makes the search
 * unit open the book library, and false makes it finish.
 */
package club.brivoza.learn.words.units.content.examples.notfound;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopupUnit;

public class ExamplesNotFoundPopup extends OneButtonPopupUnit {

    public ExamplesNotFoundPopup(final Controller parent, final Callback<Boolean> callback) {
        super(parent, callback);
        showTitle(R.string.examples_not_found_title);
        // showFabButtons gets the message text and dispatchClick gets the button text for this
        // popup.
        showFabButtons(R.string.examples_not_found_message);
        dispatchClick(R.string.examples_not_found_button);
        showButtonIcon(R.drawable.vector_icon_next);
    }

    /**
     * True is what ExamplesSearchUnit's libraryChosenCallback reads as the choice to open the
     * library.
     */
    @Override
    protected void refreshSettingsState() {
        // Открыть библиотеку книг
        finish(true);
    }

    /**
     * False makes ExamplesSearchUnit finish instead of searching again.
     */
    @Override
    protected void refreshStats() {
        // Закрыли окно - завершаем работу
        finish(false);
    }
}
