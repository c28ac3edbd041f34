/*
 * Gives service controllers the same shortcuts as screen controllers: the shared AppSettings and
 * its target and source languages, looked up afresh on every call.
 */
package club.brivoza.learn.words.units.base;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.settings.AppSettings;

public abstract class BaseServiceController extends ServiceController {

    protected final AppSettings getSessionManager() {
        return AppSettings.shared();
    }

    protected final Language getPrimaryStore() {
        return getSessionManager().getTargetLanguage();
    }

    protected final Language getSecondaryStore() {
        return getSessionManager().getSourceLanguage();
    }
}
