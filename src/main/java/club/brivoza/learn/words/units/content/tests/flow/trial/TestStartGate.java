/*
 * Decides in its constructor whether a test may start. It finishes with true for premium users, or
 * while TestAttemptCounter reports fewer than 10 attempts. Otherwise it shows TestLimitPopup on
 * the first blocked start and UpgradeUnit after that. The popup's answer arrives through
 * limitCallback and the paywall's through paywallCallback, and the gate ends with true only if the
 * user became premium.
 */
package club.brivoza.learn.words.units.content.tests.flow.trial;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.tests.flow.trial.limit.TestLimitPopup;
import club.brivoza.learn.words.units.content.upgrade.UpgradeUnit;
import club.brivoza.learn.words.units.billing.BillingFacade;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.choices.ChoiceCache;

public class TestStartGate extends BaseScreenController<Boolean> {

  /**
   * Static, so it is shared by every gate instance while the class stays loaded; only the first
   * blocked start sees the popup, and later ones go straight to the paywall.
   */
  private static boolean limitShown = false;

  /**
   * The callback fields are used here although they are declared below; Java runs field
   * initializers right after super(...), so they are already set.
   */
  public TestStartGate(Controller parent, Callback<Boolean> callback) {
    super(parent, callback);

    if (BillingFacade.isPremium()) {
      finish(true);
    } else if (new TestAttemptCounter(this).getAttemptCount() < 10) {
      finish(true);
    } else {
      if (!limitShown) {
        limitShown = true;
        new TestLimitPopup(mController, limitCallback);
      } else {
        new UpgradeUnit(mController, paywallCallback);
      }
    }
  }

  /*
   * Payment dialog callback
   */
  private final Callback<Void> paywallCallback = new Callback<Void>(this) {
    @Override
    protected void handle(Void data) {
      onPaywallResult(data);
    }

    protected void onPaywallResult(Void data) {
      if (BillingFacade.isPremium()) {
        // Six ChoiceCache lookups are joined into one comma-separated variant label that goes with
        // the PaywallPaid analytics event.
        final ChoiceCache cache = new ChoiceCache(mController);

        final String variant = String.format(
            "B%s,Img2v%s,M%s,Ic%s,3M%s,P%s",
            cache.find("PaywallBookmark"),
            cache.find("PaywallImg2v"),
            cache.find("PaywallMotto"),
            cache.find("PaywallIcon"),
            cache.find("Paywall3M"),
            cache.find("PaywallPromocode")
        );

        Events.send(new AnalyticsEvents.PaywallPaid(getPrimaryStore(), BillingFacade.getPurchaseMask(), variant));

        finish(true);
      } else {
        Events.send(new AnalyticsEvents.PaywallBack());
        finish(false);
      }
    }
  };

  /*
   * Limit popup callback
   */
  private final Callback<Boolean> limitCallback = new Callback<Boolean>(this) {
    @Override
    protected void handle(Boolean data) {
      onLimitResult(data);
    }

    protected void onLimitResult(Boolean data) {
      // True opens the paywall with the same paywallCallback; false ends the gate, so the test
      // does not start.
      if (data) {
        new UpgradeUnit(mController, paywallCallback);
      } else {
        finish(false);
      }
    }
  };

}
