/*
 * Shared base for widget controllers. create returns the single instance for a subclass after it
 * has started, and onStart picks the context the widgets draw with. Two helpers hand out the
 * shared settings and the current word data.
 */
package club.brivoza.learn.words.units.content.widgets.base;

import android.content.Context;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.useful.UsefulWords;

public abstract class BaseWidgetController extends ServiceController
{
   /* Fields */

   protected Context context;

   /* Constructor */

   public static <T extends BaseWidgetController> T create (Class<T> cls, Context context)
   {
      // One controller per class for the process, created on first use.
      T controller = getInstance(cls, 5);
      // Waiting here means the caller gets a controller whose onStart has already set context.
      controller.waitUntilStarted();
      return controller;
   }

   /* Controller lifecycle */

   @Override
   protected void onStart ()
   {
      // The UI context is preferred, and the application context covers the case where none
      // exists.
      context = getUIContext();
      if (context == null)
         context = getAppContext();
   }

   /* Actions */

   protected AppSettings getAppSettings ()
   {
      return AppSettings.shared();
   }

   protected ContentData getContentRepository ()
   {
      return UsefulWords.currentWords();
   }
}
