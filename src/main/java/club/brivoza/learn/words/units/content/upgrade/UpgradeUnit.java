/*
 * Drives the upgrade screen. The constructor reads SKU details for three plans from BillingFacade
 * and pushes prices, trials and the yearly discount to UpgradeActivity through display(key, data),
 * using the keys that onDisplayContent expects. It then picks visual variants with ChoiceCache and
 * sends an analytics event naming them. Clicks come back through onUserAction: plan ids start a
 * purchase that reports to purchaseListener, help opens a page, and redeem opens a redeem URL and
 * closes. A successful purchase shows PurchaseSuccessPopup, whose finishCallback closes the
 * screen; failures map result codes to error popups.
 */
package club.brivoza.learn.words.units.content.upgrade;

import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Maths;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.upgrade.dialogs.errors.BillingUnavailablePopup;
import club.brivoza.learn.words.units.content.upgrade.dialogs.errors.NetworkErrorPopup;
import club.brivoza.learn.words.units.content.upgrade.dialogs.success.PurchaseSuccessPopup;
import club.brivoza.learn.words.units.choices.ChoiceCache;
import club.brivoza.learn.words.units.billing.BillingFacade;
import club.brivoza.learn.words.units.billing.BillingUnit;
import club.brivoza.learn.words.units.billing.client.PurchaseInfo;
import club.brivoza.learn.words.units.billing.client.SkuInfo;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.logging.Log2;

public class UpgradeUnit extends ScreenController<UpgradeActivity, Void> {

    /**
     * Any exception in the price block is only logged. Variant selection sits outside the try, so
     * it runs even when billing data fails.
     */
    public UpgradeUnit(Controller parent, Callback<Void> closeListener) {
        super(parent, closeListener);

        try {
            SkuInfo month1sku = BillingFacade.getSkuDetails(BillingUnit.SKU_ONE);
            // The plan's month count (1, 3, 12) is passed as the unit count for
            // formatPricePerUnit.
            showPrice(1, month1sku, 1);
            showTrialOrDiscount(2, month1sku);

            SkuInfo month3sku = BillingFacade.getSkuDetails(BillingUnit.SKU_TWO);
            showPrice(3, month3sku, 3);
            showTrialOrDiscount(4, month3sku);

            SkuInfo month12sku = BillingFacade.getSkuDetails(BillingUnit.SKU_THREE);

            showPrice(5, month12sku, 12);
            // The twelve-month trial goes to key 7 because key 6 is used for the discount badge
            // below.
            showTrialOrDiscount(7, month12sku);

            // discount of the yearly plan against twelve monthly payments, rounded to 5%
            int percent;
            // The discount is computed only when both the monthly and yearly SKUs loaded; the
            // three-month SKU takes no part in it.
            if (month1sku != null && month12sku != null) {
                double price1month;
                price1month = month1sku.getPriceAmount();
                double price12monthReal = month12sku.getPriceAmount();
                double price12month = price1month * 12;

                // Worked example: a monthly price of 10.00 gives 120.00 a year. A yearly price of
                // 84.00 then gives 1 − 84/120 = 0.3, which becomes 30 percent.
                double discountFraction = 1.0 - price12monthReal / price12month;

                percent = (int) Maths.round((float) (discountFraction * 100), 5f);

                // Values outside 0 to 55 are reported and not shown. A result of 0 shows nothing,
                // so the badge and its analytics event appear only for 1 to 55.
                if (percent < 0 || percent > 55) {
                    Log2.reportFormatted("Unexpected", percent, month1sku, month3sku, month12sku);
                } else if (percent > 0) {
                    display(6, percent);
                    Events.send(new AnalyticsEvents.PaywallDiscount(percent));
                }
            }

        } catch (Exception e) {
            Log2.logException(e);
        }

        // Each variant key gets one of its listed values. onUserAction later reads the same keys
        // with find on a new ChoiceCache, so click events name the same variants.
        ChoiceCache choices = new ChoiceCache(this);
        display(8, choices.chooseOrRandom("PaywallBookmark", 0, 1, 2, 3));
        display(9, choices.chooseOrRandom("PaywallImg2v", 0, 1, 2, 3));
        display(10, choices.chooseOrRandom("PaywallMotto", 0, 1));
        display(11, choices.chooseOrRandom("PaywallIcon", 0, 1));

        // If find returns 2, 1, 0 and 1, the text is "B2,Img2v1,M0,Ic1".
        String ChoiceText = String.format("B%s,Img2v%s,M%s,Ic%s",
                choices.find("PaywallBookmark"),
                choices.find("PaywallImg2v"),
                choices.find("PaywallMotto"),
                choices.find("PaywallIcon")
        );
        Events.send(new AnalyticsEvents.PaywallUpgrade(ChoiceText));
    }

    /**
     * Sends a Pair of the per-unit price text and the currency code. A missing SKU is reported and
     * nothing is sent, so the button keeps the label from its layout.
     */
    private void showPrice(int code, SkuInfo sku, int questionsAtTime) {
        try {
            if (sku != null) {
                String priceMonth = sku.formatPricePerUnit(questionsAtTime);
                String currencyCode = sku.getCurrencyCode();
                display(code, new Pair<>(priceMonth, currencyCode));
            } else {
                Log2.reportFormatted("SKU not loaded");
            }
        } catch (Exception e) {
            Log2.reportFormatted(code, sku, e);
        }
    }

    /**
     * Only a positive trial length is sent; with zero days the subtitle keeps its layout state.
     * The activity shows only 3- or 7-day trials.
     */
    private void showTrialOrDiscount(int code, SkuInfo sku) {
        try {
            if (sku != null) {
                int trialDays = sku.getFreeTrialDays();
                if (trialDays > 0) {
                    display(code, trialDays);
                }
            } else {
                Log2.reportFormatted("SKU not loaded");
            }
        } catch (Exception e) {
            Log2.reportFormatted(code, sku, e);
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        // Ids 1 to 3 come from the plan buttons. Each sends a click event tagged D1, D3 or D12
        // together with the variant choices, including Paywall3M and PaywallPromocode, which this
        // constructor does not choose.
        switch (action.getId()) {
            case 1:
                ChoiceCache choices = new ChoiceCache(this);
                String ChoiceText = String.format("D1,B%s,Img2v%s,M%s,Ic%s,3M%s,P%s",
                        choices.find("PaywallBookmark"),
                        choices.find("PaywallImg2v"),
                        choices.find("PaywallMotto"),
                        choices.find("PaywallIcon"),
                        choices.find("Paywall3M"),
                        choices.find("PaywallPromocode")
                );
                Events.send(new AnalyticsEvents.PaywallSubClick(1, ChoiceText));
                // All three plans are launched with the skuType "subs".
                showBottomBar(BillingUnit.SKU_ONE, "subs");
                break;
            case 2:
                choices = new ChoiceCache(this);
                ChoiceText = String.format("D3,B%s,Img2v%s,M%s,Ic%s,3M%s,P%s",
                        choices.find("PaywallBookmark"),
                        choices.find("PaywallImg2v"),
                        choices.find("PaywallMotto"),
                        choices.find("PaywallIcon"),
                        choices.find("Paywall3M"),
                        choices.find("PaywallPromocode")
                );
                Events.send(new AnalyticsEvents.PaywallSubClick(3, ChoiceText));
                showBottomBar(BillingUnit.SKU_TWO, "subs");
                break;
            case 3:
                choices = new ChoiceCache(this);
                ChoiceText = String.format("D12,B%s,Img2v%s,M%s,Ic%s,3M%s,P%s",
                        choices.find("PaywallBookmark"),
                        choices.find("PaywallImg2v"),
                        choices.find("PaywallMotto"),
                        choices.find("PaywallIcon"),
                        choices.find("Paywall3M"),
                        choices.find("PaywallPromocode")
                );
                Events.send(new AnalyticsEvents.PaywallSubClick(12, ChoiceText));
                showBottomBar(BillingUnit.SKU_THREE, "subs");
                break;
            case 4:
                // open the Google Play help page
                String gplayh = "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid";
                Launcher.viewURL(getUIContext(), gplayh);
                break;
            case 5:
                // The code arrives only when its trimmed text was non-empty. A failure to open the
                // redeem link is reported, but the screen finishes either way.
                String code = (String) action.getData(null);
                if (!Launcher.viewURL(getAppContext(), "https://play.google.com/redeem?code=" + code))
                    Log2.reportFormatted("Can't redeem", code);
                finish(null);
                break;
            // Id 1006 closes the screen with a null result.
            case 1006:
                finish(null);
                break;
            default:
                return;
        }

    }

    /**
     * Shared by all three plan purchases through showBottomBar.
     */
    private final BillingUnit.PurchaseListener purchaseListener = new BillingUnit.PurchaseListener() {
        @Override
        public void onPurchased(PurchaseInfo purchase) {
            // The screen stays open until the success popup invokes finishCallback.
            new PurchaseSuccessPopup(mController, finishCallback);
        }

        @Override
        public void onPurchaseFailed(int code, PurchaseInfo purchase) {
            // Codes -1 and any unlisted code show the network error popup; 2 and 3 show the
            // billing-unavailable popup; 1 does nothing. Codes 3, 7 and unlisted ones are also
            // reported.
            switch (code) {
                case -1:
                    new NetworkErrorPopup(mController);
                    break;
                case 1:
                    // ignore
                    break;
                case 2:
                    new BillingUnavailablePopup(mController);
                    break;
                case 3:
                    new BillingUnavailablePopup(mController);
                    Log2.reportFormatted(code, purchase);
                    break;
                case 7:
                    Log2.reportFormatted(code, purchase);
                    break;
                default:
                    new NetworkErrorPopup(mController);
                    Log2.reportFormatted(code, purchase);
                    break;
            }
        }
    };

    private void showBottomBar(String sku, String skuType) {
        // The UI context lets the purchase flow start from the visible screen, and
        // purchaseListener receives its outcome.
        BillingFacade.launchPurchase(getUIContext(), sku, skuType, purchaseListener);
    }


    /**
     * The Boolean result is ignored; the screen finishes whatever the popup returns.
     */
    private final Callback<Boolean> finishCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result) {
            finish(null);
        }
    };
}
