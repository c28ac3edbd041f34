package club.brivoza.learn.words.units.content.embedded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.AppLauncher;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.views.system.CustEditText;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Drives the levels and dictionary screens the way a user does. */
public final class Screens {
    private Screens() {
    }

    /** Stores the languages as onboarding does, then opens the app from the launcher. */
    public static Activity levels(Host host, Language learned, Language own) {
        AppSettings.shared().setTargetLanguage(learned);
        AppSettings.shared().setSourceLanguage(own);
        Activity activity = host.launch(new Intent(RuntimeEnvironment.getApplication(), AppLauncher.class));
        assertTrue(String.valueOf(activity), activity instanceof LevelsActivity);
        return activity;
    }

    public static Activity click(Host host, View view) {
        assertTrue(view.performClick());
        return host.settle();
    }

    public static Activity click(Host host, Activity activity, int id) {
        return click(host, activity.findViewById(id));
    }

    /** A user's pause: the app ignores a second tap on one control within a second. */
    public static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static Activity longClick(Host host, View view) {
        assertTrue(view.performLongClick());
        return host.settle();
    }

    public static View row(Activity activity, int listId, int index) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    public static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The text of child view childId in each row of list listId. */
    public static List<String> texts(Activity activity, int listId, int childId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(activity, listId); i++) {
            texts.add(text(row(activity, listId, i), childId));
        }
        return texts;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String title(Activity dictionary) {
        return text(dictionary.findViewById(R.id.bookmark), R.id.bookmark_title);
    }

    /** Finds the row of list listId whose child childId reads text, or -1. */
    public static int indexOf(Activity activity, int listId, int childId, String text) {
        return texts(activity, listId, childId).indexOf(text);
    }

    public static void type(Activity activity, int id, String text) {
        ((CustEditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the context-menu item whose label reads label. */
    public static Activity menu(Host host, Activity menu, String label) {
        int index = indexOf(menu, R.id.context_menu_list, R.id.menu_title, label);
        assertTrue(label, index >= 0);
        return click(host, row(menu, R.id.context_menu_list, index));
    }

    /** The user's first dictionary ("Useful words"), filled with the given words and child dictionaries. */
    public static long useful(String[] dictionaries, String... words) {
        ContentData data = UsefulWords.currentWords();
        long id = data.listChildEntries(ProficiencyLevel.MY_DICTIONARY.toId(), Language.ENGLISH).get(0).getId();
        for (String name : dictionaries) {
            data.createWordEntry(id, Language.ENGLISH, name, Language.RUSSIAN, null);
        }
        for (String word : words) {
            data.createCard(id, Language.ENGLISH, word, Language.RUSSIAN, word + "-ru");
        }
        return id;
    }

    /** From the levels screen: the user level, then its first dictionary. */
    public static Activity openUseful(Host host) {
        Activity levels = host.front();
        Activity own = click(host, row(levels, R.id.levels_list_user, 0));
        Activity useful = click(host, row(own, R.id.dictionaries_list, indexOf(own, R.id.dictionaries_list, R.id.dictionary_name, "Useful words")));
        assertEquals("Useful words", title(useful));
        return useful;
    }

}
