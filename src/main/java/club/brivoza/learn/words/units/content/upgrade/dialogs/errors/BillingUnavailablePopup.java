/*
 * Shows a one-button popup reporting that billing is unavailable. Whenever the base unit calls
 * refreshStats or refreshSettingsState, it closes itself with finish(null). Its constructor gives
 * the base unit null where PurchaseSuccessPopup passes a finish callback.
 */
package club.brivoza.learn.words.units.content.upgrade.dialogs.errors;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopupUnit;

public class BillingUnavailablePopup extends OneButtonPopupUnit
{
   public BillingUnavailablePopup (Controller controller)
   {
      super (controller, null);

      showTitle (R.string.upgrade_error_billing_unavailable_title);
      showFabButtons (R.string.upgrade_error_billing_unavailable_msg);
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
