/*
 * Builds and pushes the RemoteViews of the words-list home widget. refresh reads a widget's stored
 * language and dictionary id from AppSettings. buildWidgetViews then resolves a header and fills
 * up to 30 shuffled word rows through buildItemViews, and the result goes to the widget manager.
 * Its shuffle button sends REFRESH_WIDGET back to WordsListWidgetProvider, which calls refresh
 * again, so each press redraws with a fresh random pick. delete drops the stored dictionary id of
 * removed widgets.
 */
package club.brivoza.learn.words.units.content.widgets.words_list;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.android.utils.SystemServices;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.model.Route;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.entries.ContentEntry;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;
import club.brivoza.learn.words.units.content.widgets.base.BaseWidgetController;
import club.brivoza.learn.words.units.links.DeepLink;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.settings.AppSettings;

import java.util.ArrayList;

public class WordsListWidgetController extends BaseWidgetController
{
   /* Constructor */

   public static WordsListWidgetController getInstance (Context context)
   {
      // Every call returns the same started instance through BaseWidgetController.create.
      return create(WordsListWidgetController.class, context);
   }

   /* Actions */

   private RemoteViews buildWidgetViews (final int appWidgetId, Language language, long dictionaryId)
   {
      // Applies this widget's stored language before any content lookup below.
      TargetLanguageUnit.setTargetLanguage(language);
      ContentData contentData = getContentRepository();

      // An id of 0 or less, or a nonzero status for the id, shows the unavailable message instead
      // of words.
      boolean dictionaryAvailable = dictionaryId > 0
            && contentData.getStatus(dictionaryId) == 0L;

      String header = "¯\\_(ツ)_/¯ ";
      if (dictionaryAvailable)
      {
         // The header falls back in order: the route's target name, then a localized proficiency
         // level for word ids, else the fallback string above.
         Route dictionaryRoute = contentData.findHeader(contentData.getHeaderId(dictionaryId));
         if (dictionaryRoute != null)
            header = dictionaryRoute.getTargetName();
         else if (ContentData.isWordId(dictionaryId))
         {
            // The level index is the id minus the fixed base, so an id one above the base gives
            // index 1.
            ProficiencyLevel level = ProficiencyLevel.fromIndex(
                  (int)(dictionaryId - 1100000000000000000L));
            header = level.localize(language);
         }
      }

      RemoteViews remoteViews = new RemoteViews
            ("club.brivoza.learn.words", R.layout.widget_words);

      remoteViews.setTextViewText(R.id.widget_title, header);
      // Empties the layout's items container so only the rows added below show.
      remoteViews.removeAllViews(R.id.items);

      Intent intent = new Intent(context, ContentEntry.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The widget id is the request code, so each widget gets its own PendingIntent; with no
      // update flag an existing match is reused unchanged.
      PendingIntent togglePendingIntent = PendingIntent.getActivity(context,
            appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
      remoteViews.setOnClickPendingIntent(R.id.widget_logo,
            togglePendingIntent);

      if (dictionaryAvailable)
      {
         DeepLink link = new DeepLink();
         link.setScheme("brivoza");
         link.setAuthority("club.brivoza.learn.words");
         link.setTarget(language);
         link.setPath("/view");
         link.setDictionary(dictionaryId);
         // This uses the same request code as the logo intent, but the deep-link data makes the
         // Intent unequal to that one, so Android keeps a separate PendingIntent for it.
         intent = new Intent(context, ContentEntry.class);
         intent.setData(link.toUri());
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
               | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         PendingIntent pendingIntent = PendingIntent.getActivity(
               context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
         remoteViews.setOnClickPendingIntent(R.id.widget_title,
               pendingIntent);
         remoteViews.setOnClickPendingIntent(R.id.items,
               pendingIntent);

         // All cards are listed and shuffled on every refresh, and the 30-item cap below then
         // picks a random subset.
         ArrayList<Wrapper> wrappers = contentData.listAllCards(dictionaryId);
         Arrays.shuffle(wrappers);

         // At most 30 words are shown in the widget
         for (int index = 0; index < wrappers.size() && index < 30; ++index)
         {
            // Separators go between rows only, so 30 rows get 29 separators.
            if (index > 0)
               remoteViews.addView(R.id.items,
                     new RemoteViews(context.getPackageName(), R.layout.view_ui_separator_line));

            Wrapper wrapper = wrappers.get(index);
            remoteViews.addView(R.id.items, buildItemViews(context, wrapper));
         }
      }
      else
      {
         // With no usable dictionary, a single message row replaces the word list.
         RemoteViews remoteViewsMenual = new RemoteViews(
               context.getPackageName(),
               R.layout.widget_words_message);

         remoteViewsMenual.setTextViewText(R.id.textbox,
               Strings.get(context, R.string.widget_unavailable));

         remoteViews.addView(R.id.items, remoteViewsMenual);
      }

      // Targets the provider class explicitly, so the broadcast reaches
      // WordsListWidgetProvider.onReceive, which reads widget_id and refreshes this widget.
      Intent activityIntent = new Intent(context, WordsListWidgetProvider.class);
      activityIntent.setAction("club.brivoza.learn.words.action.REFRESH_WIDGET");
      activityIntent.putExtra("widget_id", appWidgetId);
      // One refresh PendingIntent per widget; since an existing one is reused, its widget_id
      // extra must match this request code, and it does.
      PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context,
            appWidgetId, activityIntent, PendingIntent.FLAG_IMMUTABLE);
      remoteViews.setOnClickPendingIntent(R.id.toolbar_shuffle_button, refreshPendingIntent);

      return remoteViews;
   }

   /**
    * Builds one row per card: the word, the reading in brackets, and the extra title as the
    * home-language word.
    */
   private RemoteViews buildItemViews (Context context, Wrapper wrapper)
   {
      RemoteViews item = new RemoteViews(context.getPackageName(),
            R.layout.widget_words_item);

      String targetWord = wrapper.getWord();
      String homeWord = wrapper.getExtraTitle();

      item.setTextViewText(R.id.target_word, targetWord);
      // A reading r is shown as [r], and a null reading shows a dash.
      item.setTextViewText(R.id.script, wrapper.getReading() != null ?
            String.format("[%s]", wrapper.getReading()) : "–");
      item.setTextViewText(R.id.home_word, homeWord);

      return item;
   }

   /**
    * Skips any widget with no queued language, such as one the configuration screen has not saved
    * yet. Failures are logged rather than thrown, so one bad widget does not stop onUpdate's loop
    * over the others.
    */
   public void refresh(int appWidgetId)
   {
      try
      {
         AppSettings appSettings = AppSettings.shared();
         Language language = appSettings.getQueued(appWidgetId);

         if (language != null)
         {
            long offset = appSettings.getOffset(appWidgetId);
            RemoteViews remoteViews = buildWidgetViews(appWidgetId, language, offset);

            SystemServices.widgets(context).updateAppWidget(appWidgetId, remoteViews);
         }
      }
      catch (Exception e)
      {
         Log2.reportFormatted("Refresh error", e);
      }
   }

   /**
    * Removes the stored dictionary id of each deleted widget.
    */
   public void delete (int[] appWidgetIds)
   {
      for (int appWidgetId : appWidgetIds)
         getAppSettings().clearOffset(appWidgetId);
   }
}
