/*
 * Popup shown when a non-premium user reaches the attempt limit, with the limit of 10 written into
 * its message. It adds a trial hint when the SKU_THREE product offers a 7-day free trial and sends
 * PaywallShow on creation. refreshSettingsState finishes with true, which makes TestStartGate open
 * UpgradeUnit. refreshStats finishes with false, which ends the gate.
 */
package club.brivoza.learn.words.units.content.tests.flow.trial.limit;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopupUnit;
import club.brivoza.learn.words.units.billing.BillingFacade;
import club.brivoza.learn.words.units.billing.BillingUnit;
import club.brivoza.learn.words.units.billing.client.SkuInfo;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.logging.Log2;

public class TestLimitPopup extends OneButtonPopupUnit {

  /*
   * Constructor
   */
  public TestLimitPopup(Controller parent, Callback<Boolean> callback) {
    super(parent, callback);

    showTitle(R.string.trainings_limit_title);
    // This 10 must match the cap that TestStartGate compares against TestAttemptCounter.
    showMessage(Strings.get(getContext(), R.string.trainings_limit_message, 10));
    dispatchClick(R.string.trainings_limit_button);

    // A failing billing lookup is only logged, so the popup is still shown, just without the trial
    // hint.
    try {
      final SkuInfo skuDetails = BillingFacade.getSkuDetails(BillingUnit.SKU_THREE);

      if (skuDetails != null && skuDetails.getFreeTrialDays() == 7) {
        showButtonHint(R.string.upgrade_sub_trial_7);
      }
    } catch (Exception e) {
      Log2.logException(e);
    }

    Events.send(new AnalyticsEvents.PaywallShow());
  }

  /*
   * Dialog delegate
   */
  @Override protected void refreshSettingsState() {
    finish(true);
  }

  /*
   * TapButtons delegate
   */
  @Override protected void refreshStats() {
    finish(false);
  }

}
