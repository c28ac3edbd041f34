package club.brivoza.learn.words.units.content.widgets.base;

import android.content.Context;

import club.brivoza.architecture.core.units.Root;
import club.brivoza.architecture.core.units.RootController;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.useful.UsefulWords;

public abstract class BaseWidgetController extends RootController
{
   /* Fields */

   protected Context context;

   /* Constructor */

   public static <T extends BaseWidgetController> T create (Class<T> cls, Context context)
   {
      // The new controller is started before it is returned.
      T controller = Root.create(cls, context, 5);
      // Blocks until onStart has run, so callers always see context already set.
      controller.waitUntilStarted();
      return controller;
   }

   /* Controller lifecycle */

   @Override
   protected void onStart ()
   {
      // Prefers the UI context and falls back to the app context when there is none.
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
