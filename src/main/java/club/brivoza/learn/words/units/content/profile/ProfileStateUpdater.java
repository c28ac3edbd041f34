/*
 * Picks the attention hints for the profile screen by sending TIVE* ids through display, after
 * first clearing any earlier hint.
 */
package club.brivoza.learn.words.units.content.profile;

import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.ScreenUtils;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.usage.UsageCounters;

class ProfileStateUpdater
		extends ScreenUtils {

	static void displayProfileState(final ProfilePresenter presenter) {
		//	Hide any hint shown before.
		display(presenter, ProfilePresenter.TIVE1, null);

		// Signed-out users get only the sign-in hint. The other checks apply only when a user is
		// signed in.
		if (Services.getAuth().currentUser() == null) {
			display(presenter, ProfilePresenter.TIVE0, null);
		} else {
			int vp = UsageCounters.getCount("V0P");

			// TIVE2 needs counter V0P at zero and a primary-language word count above zero.
			if (vp == 0) {
				final Language language = getPrimaryStore();
				int si = AppSettings.shared().getWordCount(language);

				if (si > 0) {
					display(presenter, ProfilePresenter.TIVE2, null);
				}
			}

			// TIVE3 is checked on its own, after TIVE2, so one call can send both.
			if (UsageCounters.getCount("V0E") > 100 && UsageCounters.getCount("V0Q") == 0) {
				display(presenter, ProfilePresenter.TIVE3, null);
			}
		}
	}

}
