/*
 * Empty AppWidgetProvider base, typed by the controller its subclass drives.
 */
package club.brivoza.learn.words.units.content.widgets.base;

import android.appwidget.AppWidgetProvider;

public class BaseWidgetProvider<T extends BaseWidgetController>
   extends AppWidgetProvider
{
}
