/*
 * Backs the About popup. On creation it sends the version text as display 1 and, when
 * VKPromoUnit.shouldShowPromo allows, display 2 with true to show the promo row. Clicks arrive as
 * action ids 1 to 5, and each opens an external target through Launcher: a store page, the promo
 * group, a support e-mail, a forum page or the privacy policy. Action 1006 finishes the unit with
 * no result. Failures are logged through Log2; for the e-mail and the privacy policy they are also
 * shown as a toast.
 */
package club.brivoza.learn.words.units.content.about;

import android.widget.Toast;

import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.embedded.levels.vk_promo.VKPromoUnit;
import club.brivoza.learn.words.units.logging.Log2;

public class AboutController extends ScreenController<AboutScreenActivity, Void> {

    public AboutController(Controller parent) {
        super(parent, null);
        String applicationName = "1.1.1 (1347)";
        display(1, applicationName);

        // Nothing is sent when the promo is off, so the activity keeps the row's visibility from
        // the layout.
        if (VKPromoUnit.shouldShowPromo(getContext())) {
            display(2, true);
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1006: {
                finish(null);
            } break;
            case 1: {
                refreshSettingsState();
            } break;
            case 2: {
                VKPromoUnit.openVkGroup(getContext(), getPrimaryStore());
            } break;
            case 3: {
                refreshStats();
            } break;
            case 4: {
                openForum();
            } break;
            case 5: {
                openPrivacyPolicy();
            } break;
        }
    }

    // opens the store page, falling back to the web version
    private void refreshSettingsState() {
        final String applicationUrl = "market://details?id=club.brivoza.learn.words";
        // The market scheme is tried first, and the https page only if viewURL returns false. The
        // report names the market URL and is sent only when both attempts fail.
        boolean playStore = Launcher.viewURL(getAppContext(), applicationUrl);
        if (!playStore) playStore = Launcher.viewURL(getAppContext(), "https://play.google.com/store/apps/details?id=club.brivoza.learn.words");
        if (!playStore) Log2.reportFormatted("Can't launch Google Play", applicationUrl);
    }

    // composes a support e-mail
    private void refreshStats() {
        // The subject joins the learned, native and device languages with dashes inside the
        // parentheses, for example "(GERMAN-RUSSIAN-RUSSIAN)", so a support mail identifies the
        // installation.
        String subject = String.format("Lexio Trainer (%s-%s-%s)", getPrimaryStore(), getSecondaryStore(), Language.fromContext(getContext()));
        boolean result = Launcher.mailTo(getAppContext(), new String[]{"support@app.example"}, subject, null, null);
        // A false result gives the user a toast as well as a report, unlike the store and forum
        // links, which only log.
        if (!result) {
            Toast.makeText(getContext(), "Can't send an email", Toast.LENGTH_SHORT).show();
            Log2.reportFormatted("Can't send an email");
        }
    }

    private void openForum() {
        final String applicationUrl = "http://4pda.ru/forum/index.php?showtopic=607097";
        boolean playStore = Launcher.viewURL(getAppContext(), applicationUrl);
        // A failure here is only logged, with no message to the user.
        if (!playStore) Log2.reportFormatted("Can't launch 4pda");
    }

    private void openPrivacyPolicy() {
        final String applicationUrl = "https://app.example/android/privacy-policy";
        boolean playStore = Launcher.viewURL(getAppContext(), applicationUrl);
        if (!playStore) {
            Toast.makeText(getContext(), "Can't open PrivacyPolicy link", Toast.LENGTH_SHORT).show();
            Log2.reportFormatted("Can't open PrivacyPolicy link");
        }
    }

}
