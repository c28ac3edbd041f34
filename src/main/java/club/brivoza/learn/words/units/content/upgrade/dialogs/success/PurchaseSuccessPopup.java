/*
 * Shows a one-button popup confirming a successful purchase. Unlike the two error popups, it hands
 * the caller's onFinish callback to the base unit, and both refresh overrides close it with
 * finish(null).
 */
package club.brivoza.learn.words.units.content.upgrade.dialogs.success;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopupUnit;

public class PurchaseSuccessPopup extends OneButtonPopupUnit
{
   /**
    * onFinish is not kept by this class; it goes straight to the OneButtonPopupUnit constructor.
    */
   public PurchaseSuccessPopup (Controller controller, Callback<Boolean> onFinish)
   {
      super (controller, onFinish);

      showTitle (R.string.upgrade_purchase_success_title);
      showFabButtons (R.string.upgrade_purchase_success_message);
      dispatchClick (R.string.button_ok);
   }

   /* Overridden methods */

   @Override
   protected void refreshStats ()
   {
      finish (null);
   }

   @Override
   protected void refreshSettingsState ()
   {
      finish (null);
   }
}
