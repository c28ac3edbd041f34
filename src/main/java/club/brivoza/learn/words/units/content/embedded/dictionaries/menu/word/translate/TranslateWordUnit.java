/*
 * Offers a context menu of translators for one query string and launches the one the user taps.
 * publishItems checks each of the five shared translator instances for availability and for its
 * enabled flag. It adds a menu item for each one that passes and collects them in a list.
 * dispatchClick maps the tapped item id back to its translator, using getPrimaryStore as source
 * and getSecondaryStore as target language. The settings button opens TranslatorsSettingsUnit, and
 * the items are published again when the view state is 3.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuController;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuItem;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators.ColorDictTranslator;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators.ForaTranslator;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators.GoogleTranslator;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators.LingvoTranslator;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators.Translator;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators.YandexTranslator;
import club.brivoza.learn.words.units.content.settings.translators.TranslatorsSettingsUnit;

import java.util.ArrayList;
import java.util.List;

public class TranslateWordUnit extends ContextMenuController {

    /**
     * Static and shared by every menu instance. The enabled flag is read from AppSettings on each
     * isEnabled call rather than kept in these objects.
     */
    public static final GoogleTranslator googleTranslator = new GoogleTranslator();
    public static final YandexTranslator yandexTranslator = new YandexTranslator();
    public static final LingvoTranslator lingvoTranslator = new LingvoTranslator();
    public static final ForaTranslator foraTranslator = new ForaTranslator();
    public static final ColorDictTranslator colorDictTranslator = new ColorDictTranslator();

    private final String query;

    public TranslateWordUnit(Controller parent, String query, Callback<Boolean> callback) {
        super(parent, callback);
        // The query is required and is passed unchanged to whichever translator runs.
        Asserts.notNull(query);
        this.query = query;
        setButtonIcon(R.drawable.vector_icon_settings);
        publishItems();
    }

    private void publishItems() {
        List<Translator> translators = new ArrayList<>();
        // Clears earlier items so that a repeated call from onViewStateChanged does not add
        // duplicates.
        clearItems();
        // The order of these checks sets both the menu order and the list order. Item ids 1 to 5
        // here must match the cases in dispatchClick.
        if (googleTranslator.isAvailable(getContext()) && googleTranslator.isEnabled()) {
            addItem(new ContextMenuItem(1, googleTranslator.getIconRes(), googleTranslator.getLabelRes()));
            translators.add(googleTranslator);
        }
        if (yandexTranslator.isAvailable(getContext()) && yandexTranslator.isEnabled()) {
            addItem(new ContextMenuItem(2, yandexTranslator.getIconRes(), yandexTranslator.getLabelRes()));
            translators.add(yandexTranslator);
        }
        if (lingvoTranslator.isAvailable(getContext()) && lingvoTranslator.isEnabled()) {
            addItem(new ContextMenuItem(3, lingvoTranslator.getIconRes(), lingvoTranslator.getLabelRes()));
            translators.add(lingvoTranslator);
        }
        if (foraTranslator.isAvailable(getContext()) && foraTranslator.isEnabled()) {
            addItem(new ContextMenuItem(4, foraTranslator.getIconRes(), foraTranslator.getLabelRes()));
            translators.add(foraTranslator);
        }
        if (colorDictTranslator.isAvailable(getContext()) && colorDictTranslator.isEnabled()) {
            addItem(new ContextMenuItem(5, colorDictTranslator.getIconRes(), colorDictTranslator.getLabelRes()));
            translators.add(colorDictTranslator);
        }
        // A single enabled translator is launched right away, without a menu
        if (translators.size() == 1) {
            // With exactly one translator, for example only GoogleTranslator enabled, it is
            // started directly. The unit finishes with true, even while still inside the
            // constructor.
            Translator translator = translators.get(0);
            translator.translate(getContext(), query, getPrimaryStore(), getSecondaryStore());
            finish(true);
        } else if (translators.size() == 0) {
            // With none, the no-translators message is shown and the unit does not finish.
            showFabButtons(R.string.word_menu_no_translators);
        }
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
        // For state 3 the items are rebuilt, re-reading availability and the enabled flags, which
        // TranslatorsSettingsUnit can change.
        if (state == 3) {
            publishItems();
        }
    }

    @Override
    protected void dispatchClick(int clickedItemId) {
        Language sourceLang = getPrimaryStore();
        Language targetLang = getSecondaryStore();
        // An id outside 1 to 5 launches nothing, but the unit still finishes with true.
        switch (clickedItemId) {
            case 1:
                googleTranslator.translate(getContext(), query, sourceLang, targetLang);
                break;
            case 2:
                yandexTranslator.translate(getContext(), query, sourceLang, targetLang);
                break;
            case 3:
                lingvoTranslator.translate(getContext(), query, sourceLang, targetLang);
                break;
            case 4:
                foraTranslator.translate(getContext(), query, sourceLang, targetLang);
                break;
            case 5:
                colorDictTranslator.translate(getContext(), query, sourceLang, targetLang);
                break;
        }
        finish(true);
    }

    @Override
    protected void onButtonClicked() {
        // Opens the settings unit as a child of this menu; the menu itself is not finished here.
        new TranslatorsSettingsUnit(this);
    }

    @Override
    protected void onDismiss() {
        // Dismissing without a choice reports false to the callback.
        finish(false);
    }
}
