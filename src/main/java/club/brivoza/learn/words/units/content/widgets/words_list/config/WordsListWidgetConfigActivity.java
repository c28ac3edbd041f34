/*
 * Configuration screen Android opens when a words-list widget is placed, showing a dictionary
 * picker. On selection it stores the current target language and the chosen dictionary id under
 * the widget id, draws the widget once, and returns RESULT_OK with that id. Leaving without a
 * choice keeps the canceled result.
 */
package club.brivoza.learn.words.units.content.widgets.words_list.config;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.content.embedded.dictionaries.select.DictionarySelectUnit;
import club.brivoza.learn.words.units.content.widgets.base.BaseWidgetActivity;
import club.brivoza.learn.words.units.content.widgets.words_list.WordsListWidgetController;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.usage.UsageCounters;
import club.brivoza.learn.words.units.useful.UsefulWords;

public class WordsListWidgetConfigActivity extends BaseWidgetActivity
{
   /* Fields */

   private WordsListWidgetController widgetController;

   /* Activity lifecycle */

   @Override
   protected void onCreate (Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      // The result is set first so that backing out, or finishing with no selection, reports a
      // cancel and the host drops the new widget.
      setResult(RESULT_CANCELED);
      // Android starts this screen, not a controller, so it hears its own back action (1006).
      setActionListener(backCallback);

      UsageCounters.recordUse("V0X");

      // The widget controller also serves as the controller the picker unit runs under.
      widgetController = WordsListWidgetController.getInstance(this);

      String title = Strings.get(this, R.string.widget_select_dictionary);
      ContentData contentData = UsefulWords.currentWords();
      new DictionarySelectUnit(widgetController, title,
            contentData.createRootEntry(), false, false, 0L, selectCallback);
   }

   /* Actions */

   private final Callback<Action> backCallback = new Callback<Action>()
   {
      @Override
      protected void handle (Action action)
      {
         if (action.getId() == 1006)
            finish();
      }
   };

   private final Callback<Long> selectCallback = new Callback<Long>(null, 250L)
   {
      @Override
      protected void handle (Long dictionaryId)
      {
         saveAndFinish(dictionaryId);
      }

      protected void saveAndFinish(Long dictionaryId)
      {
         // A null id means nothing was chosen, so only finish runs and the canceled result stands.
         if (dictionaryId != null)
         {
            AppSettings appSettings = AppSettings.shared();
            Language language = appSettings.getTargetLanguage();

            // Both values are saved before refresh, which reads them back from AppSettings by
            // widget id.
            appSettings.setQueued(appWidgetId, language);
            appSettings.setOffset(appWidgetId, dictionaryId);

            widgetController.refresh(appWidgetId);

            Intent intent = new Intent();
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The host expects the widget id in the OK result to complete placement.
            setResult(RESULT_OK, intent);
         }

         WordsListWidgetConfigActivity.this.finish();
      }
   };
}
