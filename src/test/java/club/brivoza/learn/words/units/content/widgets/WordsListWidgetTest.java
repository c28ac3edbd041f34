/*
 * Exercises the words-list home-screen widget through Robolectric's ShadowAppWidgetManager. A
 * widget is created, its configuration activity picks a dictionary, and the rendered widget view
 * is then read and clicked. Both tests first set English as target and Russian as source, which
 * decides the dictionaries the config list offers. The configuration result is observed through
 * AppSettings.getOffset for the widget id, which stays 0 when the user backs out.
 */
package club.brivoza.learn.words.units.content.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.core.Language;
import club.brivoza.learn.words.AppLauncher;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.widgets.words_list.WordsListWidgetProvider;
import club.brivoza.learn.words.units.content.widgets.words_list.config.WordsListWidgetConfigActivity;
import club.brivoza.learn.words.units.settings.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WordsListWidgetTest {
    @Rule public final Host host = new Host();

    @Test
    public void configuredWidgetListsWordsRefreshesAndOpensItsDictionary() {
        AppSettings.shared().setTargetLanguage(Language.ENGLISH);
        AppSettings.shared().setSourceLanguage(Language.RUSSIAN);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // createWidget returns the id that the config activity receives as EXTRA_APPWIDGET_ID. The
        // same id keys the stored offset and the getViewFor lookups below.
        int id = widgets.createWidget(WordsListWidgetProvider.class, R.layout.widget_words);
        Activity select = host.launch(new Intent(RuntimeEnvironment.getApplication(), WordsListWidgetConfigActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        RecyclerView list = select.findViewById(R.id.dictionary_select_list);
        // Picks the dictionary in the list's second row. Its click finishes the config activity,
        // so settling leaves no activity in front.
        list.getChildAt(1).findViewById(R.id.dictionary_select_button).performClick();
        assertEquals(null, host.settle());
        // A nonzero offset for this id shows the chosen dictionary was saved for the widget.
        assertTrue(AppSettings.shared().getOffset(id) != 0);

        View widget = widgets.getViewFor(id);
        ViewGroup items = widget.findViewById(R.id.items);
        int shown = items.getChildCount();
        // The rendered item list must be non-empty and hold at most 59 rows.
        assertTrue(shown > 0 && shown <= 59);
        widget.findViewById(R.id.toolbar_shuffle_button).performClick();
        host.settle();
        // The view is fetched again after the shuffle, so the next click acts on the redrawn
        // widget.
        widget = widgets.getViewFor(id);
        widget.findViewById(R.id.items).performClick();
        // Clicking the item list must bring DictionaryActivity to the front. The settled activity
        // goes into the failure message to show what opened instead.
        assertTrue(String.valueOf(host.settle()), host.front() instanceof DictionaryActivity);
    }

    @Test
    public void backLeavesConfigurationCancelled() {
        AppSettings.shared().setTargetLanguage(Language.ENGLISH);
        AppSettings.shared().setSourceLanguage(Language.RUSSIAN);
        // Id 7 is never created through the shadow manager; it serves only as the key checked with
        // getOffset.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), WordsListWidgetConfigActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        // Back from configuration leaves no activity in front and no offset stored for id 7.
        assertEquals(null, host.back());
        assertEquals(0, AppSettings.shared().getOffset(7));
    }
}
