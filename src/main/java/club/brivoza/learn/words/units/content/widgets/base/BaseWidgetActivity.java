/*
 * Base screen for widget setup that reads the widget id from its launching intent in onCreate, so
 * subclasses can use appWidgetId once super.onCreate has returned.
 */
package club.brivoza.learn.words.units.content.widgets.base;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import club.brivoza.architecture.android.structures.IntentParams;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;

public abstract class BaseWidgetActivity extends ActionbarActivity
{
   /* Fields */

   protected int appWidgetId;

   /* Constructor */

   {
      appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
   }

   /* Activity lifecycle */

   @Override
   protected void onCreate (Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);


      // A missing extra yields 0, which equals INVALID_APPWIDGET_ID, so the field stays invalid.
      appWidgetId = new IntentParams(getIntent()).get(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
   }
}
