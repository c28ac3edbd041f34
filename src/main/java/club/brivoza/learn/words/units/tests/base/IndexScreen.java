/*
 * Turns list contents into positions for the click helpers. Each indexOf method reads the item
 * list held by a recycler's adapter through getItemsById, walks it in order and returns the first
 * position whose field matches. If nothing matches, the test fails through Asserts with the
 * current activity attached. getDictionaryLabels works differently: it reads text from the bound
 * item views, so it sees what is displayed rather than the model objects.
 */
package club.brivoza.learn.words.units.tests.base;

import android.view.View;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.views.DetailedNode;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuItem;
import club.brivoza.learn.words.units.content.embedded.dictionaries.select.DictionaryNode;
import club.brivoza.learn.words.views.FadingTextView;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

abstract class IndexScreen extends RandomScreen {

    IndexScreen(Controller controller) {
        super(controller);
    }

    /**
     * Compares getDisplayName() with equals, so case and spacing must match exactly. When two
     * items share a name, the lower index wins.
     */
    protected final int indexOfDictionaryName(String name) {
        Asserts.notEmpty(name);

        ArrayList<DetailedNode> items = getItemsById(R.id.dictionaries_list);
        for (int i = 0; i < items.size(); i++) {
            DetailedNode item = items.get(i);
            if (item.getDisplayName().equals(name)) {
                return i;
            }
        }

        // The return after Asserts.fail only gives the method a value on the path where nothing
        // matched. Every lookup below ends the same way.
        Asserts.fail(name, items, currentActivity());
        return -1;
    }

    protected final int indexOfWordName(String name) {
        Asserts.notEmpty(name);

        ArrayList<Wrapper> items = getItemsById(R.id.words_list);
        for (int i = 0; i < items.size(); i++) {
            Wrapper item = items.get(i);
            if (item.getWord().equals(name)) {
                return i;
            }
        }

        Asserts.fail(name, items, currentActivity());
        return -1;
    }

    protected final int indexOfDictionarySelectName(String name) {
        Asserts.notEmpty(name);

        ArrayList<DictionaryNode> items = getItemsById(R.id.dictionary_select_list);
        for (int i = 0; i < items.size(); i++) {
            DictionaryNode item = items.get(i);
            if (item.getTitle().equals(name)) {
                return i;
            }
        }

        Asserts.fail(name, items, currentActivity());
        return -1;
    }


    /**
     * Each label is the name text followed directly by the translation text, with no separator:
     * "House" and "Haus" give "HouseHaus". Only positions that have a bound view holder can be
     * read; any other position fails inside findRecyclerItemView.
     */
    protected final ArrayList<String> getDictionaryLabels() {
        final ArrayList<String> result = new ArrayList<>();
        final int count = getItemCountById(R.id.dictionaries_list);

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View item = findRecyclerItemById(R.id.dictionaries_list, i);

                FadingTextView itemName = (FadingTextView) item.findViewById(R.id.dictionary_name);
                FadingTextView itemTranslation = (FadingTextView) item.findViewById(R.id.dictionary_translation);

                String text = readText(itemName) + readText(itemTranslation);
                result.add(text);
            }
        }
        return result;
    }

    /**
     * Levels are compared by reference (==) and are searched only in the embedded list. The user's
     * own list is reached through levels_list_user in NavigationScreen.openLevel.
     */
    protected final int indexOfLevel(ProficiencyLevel name) {
        ArrayList<DetailedNode> levels = getItemsById(R.id.levels_list_embedded);
        for (int i = 0; i < levels.size(); i++) {
            DetailedNode item = levels.get(i);
            if (item.getLevel() == name) {
                return i;
            }
        }

        Asserts.fail(name, currentActivity());
        return -1;
    }

    /**
     * Matches by getId() rather than by display name, so two dictionaries with the same name are
     * still told apart.
     */
    protected final int indexOfDictionary(DetailedNode dictionary) {
        final ArrayList<DetailedNode> items = getItemsById(R.id.dictionaries_list);
        for (int i = 0; i < items.size(); i++) {
            DetailedNode item = items.get(i);
            if (item.getId() == dictionary.getId()) {
                return i;
            }
        }

        Asserts.fail(dictionary, currentActivity());
        return -1;
    }

    /**
     * icon is a resource id, compared with the iconRes field of each item.
     */
    protected final int indexOfContextMenuItem(int icon) {
        final ArrayList<ContextMenuItem> items = getItemsById(R.id.context_menu_list);

        for (int i = 0; i < items.size(); i++) {
            ContextMenuItem item = items.get(i);
            if (item.iconRes == icon) {
                return i;
            }
        }

        Asserts.fail(icon, currentActivity());
        return -1;
    }

    /**
     * type 1 selects the reading answers list and 3 the listening one. Any other value, such as 2,
     * fails with "Unexpected"; the null return only completes the method.
     */
    protected final BaseRecyclerView getTrainingAnswers(int type) {
        switch (type) {
            case 1: {
                return (BaseRecyclerView) findView(R.id.training_reading_answers);
            }
            case 3: {
                return (BaseRecyclerView) findView(R.id.training_listening_answers);
            }
            default: {
                Asserts.fail("Unexpected", type, currentActivity());
                return null;
            }
        }
    }


}
