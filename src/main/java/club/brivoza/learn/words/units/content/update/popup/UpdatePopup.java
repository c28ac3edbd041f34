/*
 * One-button popup that offers an app update. The constructor fills in the title, message and
 * button text from string resources. refreshSettingsState tries to open the app's store page and
 * then closes the popup, while refreshStats only closes it.
 */
package club.brivoza.learn.words.units.content.update.popup;

import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopupUnit;
import club.brivoza.learn.words.units.logging.Log2;

public class UpdatePopup extends OneButtonPopupUnit {

    public UpdatePopup(final Controller controller) {
        super(controller, null);
        showTitle(R.string.update_title);
        showFabButtons(R.string.update_message);
        dispatchClick(R.string.update_button);
    }


    private void openStore() {
        String urlMarket    = "market://details?id=club.brivoza.learn.words";
        String urlBrowser   = "https://play.google.com/store/apps/details?id=club.brivoza.learn.words";
        // The browser URL is tried only if the market URL cannot be opened. The failure is logged
        // only when both attempts return false.
        if (!Launcher.viewURL(getAppContext(), urlMarket) &&
            !Launcher.viewURL(getAppContext(), urlBrowser))
        {
            Log2.reportFormatted("Can't launch Google Play");
        }
    }


    @Override
    protected void refreshSettingsState() {
        // Opens the store before finish, so the popup closes whether or not a store page could be
        // opened.
        openStore();
        finish(null);
    }


    @Override
    protected void refreshStats() {
        finish(null);
    }

}
