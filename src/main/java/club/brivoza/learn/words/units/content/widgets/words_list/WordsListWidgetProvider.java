/*
 * Receives widget broadcasts and forwards them to the shared WordsListWidgetController.
 * REFRESH_WIDGET and onUpdate refresh widgets by id, and onDeleted clears the stored settings of
 * removed ones.
 */
package club.brivoza.learn.words.units.content.widgets.words_list;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import club.brivoza.architecture.android.structures.IntentParams;
import club.brivoza.learn.words.units.content.widgets.base.BaseWidgetProvider;

public class WordsListWidgetProvider
   extends BaseWidgetProvider<WordsListWidgetController>
{
   /* BroadcastReceiver overridden methods */

   @Override
   public void onReceive (Context context, Intent intent)
   {
      final String action = intent.getAction();
      switch (action)
      {
         case "club.brivoza.learn.words.action.REFRESH_WIDGET":
         {
            IntentParams params = new IntentParams(intent);
            // Only broadcasts carrying widget_id trigger a refresh.
            if (params.containsKey("widget_id"))
            {
               int appWidgetId = params.getInt("widget_id");
               WordsListWidgetController.getInstance(context).refresh(appWidgetId);
            }
            break;
         }
      }

      // This runs for every action after the switch, so system widget broadcasts still reach
      // onUpdate and onDeleted through AppWidgetProvider's own dispatch.
      super.onReceive(context, intent);
   }

   @Override
   public void onUpdate (Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
   {
      // One controller lookup serves the whole batch of ids.
      WordsListWidgetController controller = WordsListWidgetController.getInstance(context);
      for (int appWidgetId : appWidgetIds)
         controller.refresh(appWidgetId);
   }

   @Override
   public void onDeleted(Context context, int[] appWidgetIds)
   {
      WordsListWidgetController controller = WordsListWidgetController.getInstance(context);
      controller.delete(appWidgetIds);
   }
}
