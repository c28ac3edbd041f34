/*
 * Base for screen controllers bound to an ActionbarActivity. It pushes numbered contents into the
 * view: 1001 for the user avatar, 1002 for speech readiness, 1003 for the muted state and 1004 for
 * update availability. These are filled on view state changes and kept current by the two trigger
 * callbacks. Numbered user actions are first logged through ScreenAnalytics and then open the
 * profile, audio settings, update popup or test tools. The two shared audio flags are written from
 * two places, the triggers and refreshSettingsState, and the last write wins.
 */
package club.brivoza.learn.words.units.base;

import android.net.Uri;
import android.widget.Toast;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.units.controllers.activity.ActivityController;
import club.brivoza.architecture.java.structures.exceptions.AssertException;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.events.Triggers;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.units.content.analytics.ScreenAnalytics;
import club.brivoza.learn.words.units.content.profile.ProfilePresenter;
import club.brivoza.learn.words.units.content.settings.audio.AudioSettingsUnit;
import club.brivoza.learn.words.units.content.update.UpdateChecker;
import club.brivoza.learn.words.units.content.update.popup.UpdatePopup;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.app.speech.Speech;
import club.brivoza.learn.words.units.tests.TestRunner;
import club.brivoza.learn.words.units.useful.UsefulWords;

import com.google.firebase.auth.FirebaseUser;

/**
 * Activity controller shared by screens. It listens to the speech-ready and audio-enabled triggers
 * from construction until onFinish.
 */
public class ScreenController<T extends ActionbarActivity, Res> extends ActivityController<T, Res> {

    /**
     * Registered in the constructor, it keeps content 1003 in step with later audio toggles
     * between refreshes.
     */
    private final Callback<Boolean> audioEnabledCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(final Boolean aBoolean) {
            onAudioEnabled(aBoolean);
        }

        // Content 1003 is the muted state, so it receives the negated audio-enabled flag.
        protected void onAudioEnabled(final Boolean enabled) {
            display(1003, !enabled);
        }
    };

    /**
     * Keeps content 1002 equal to the latest speech availability, while refreshSettingsState
     * writes the same content from Speech.isReady().
     */
    private final Callback<Boolean> speechAvailableCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(final Boolean aBoolean) {
            onSpeechAvailable(aBoolean);
        }

        protected void onSpeechAvailable(final Boolean available) {
            display(1002, available);
        }
    };

    /**
     * Receives every action passed to onUserAction, after the default routine and before the
     * custom switch.
     */
    private final ScreenAnalytics contentHandler = new ScreenAnalytics(this);

    public ScreenController(final Controller parent, final Callback<Res> callback) {
        super(parent, callback);

        // The callbacks are fields so that the same instances can be unregistered in onFinish.
        Triggers.audioEnabled.registerCallback(audioEnabledCallback);
        Triggers.speechAvailable.registerCallback(speechAvailableCallback);
    }

    @Override
    protected void onViewStateChanged(final int state) {
        super.onViewStateChanged(state);

        // State 2 pushes the avatar and state 3 refreshes the audio and update contents; any other
        // state only reaches super.
        switch (state) {
            case 2:

                {
                    // With no signed-in user, content 1001 receives null rather than an avatar Uri.
                    final FirebaseUser user = Services.getAuth().currentUser();
                    // A signed-in user without a photo also gives null, since getPhotoUrl returns
                    // null in that case.
                    final Uri userName = user != null ? user.getPhotoUrl() : null;
                    display(1001, userName);
                }

                break;

            case 3:

                refreshSettingsState();
                refreshStats();

                break;
        }
    }

    /**
     * The override exists in this package so that ScreenUtils, which is not a subclass, can call
     * the protected display through a ScreenController reference.
     */
    @Override
    protected void display(final int contentId, final Object content) {
        super.display(contentId, content);
    }

    private void refreshSettingsState() {
        // Readiness is read directly, so content 1002 is right even if no speechAvailable trigger
        // has fired yet.
        display(1002, Speech.isReady());

        final AppSettings settings = getSessionManager();
        // The non-short-circuit OR always calls both getters. Content 1003 gets true only when
        // both audio modes are off.
        final boolean speechStatus = settings.isPlayOnClick() | settings.isAutoPlay();
        // For example, playOnClick false and autoPlay true give speechStatus true, so content 1003
        // receives false.
        display(1003, !speechStatus);
    }

    private void refreshStats() {
        // Content 1004 gets the value UpdateChecker reports at this state change, not a live one.
        display(1004, UpdateChecker.isUpdateAvailable());
    }

    @Override
    protected void onUserAction(final Action action) {
        // The try covers super, logging, the switch and the units built in it. An AssertException
        // from any of these shows the error toast and is reported with the action instead of
        // propagating, but a subclass switch that runs after super returns is outside it.
        try {
            // Default routine
            super.onUserAction(action);

            // Content-related action logging
            contentHandler.logAction(action);

            // Custom action handling
            switch (action.getId()) {

                // Action ids mirror content ids. 1001 opens the profile, 1003 the audio settings
                // and 1004 the update popup, each built with this controller as parent and not
                // stored here.
                case 1001: {
                    new ProfilePresenter(this);
                    break;
                }

                case 1003: {
                    new AudioSettingsUnit(this);
                    break;
                }

                case 1004: {
                    new UpdatePopup(this);
                    break;
                }

                case 1005: {
                    // Unlike the other cases, 1005 attaches the test runner to the UI context
                    // instead of creating a child unit.
                    TestRunner.attach(getUIContext());
                    break;
                }
            }
        } catch (final AssertException e) {
            Toast.makeText(getUIContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
            Log2.reportFormatted(action, e);
        }
    }

    //////////////////////////////////////////////////////////////////////////

    protected final AppSettings getSessionManager() {
        // Repeated from BaseScreenController because this class extends ActivityController rather
        // than that base.
        return AppSettings.shared();
    }

    protected final Language getPrimaryStore() {
        return getSessionManager().getTargetLanguage();
    }

    protected final Language getSecondaryStore() {
        return getSessionManager().getSourceLanguage();
    }

    /**
     * Returns whatever word set UsefulWords reports as current at call time.
     */
    protected final ContentData getContentRepository() {
        return UsefulWords.currentWords();
    }

    //////////////////////////////////////////////////////////////////////////

    @Override
    protected void onFinish() {
        // super.onFinish runs before the triggers are released, so a trigger fired during the
        // parent's finish still reaches this controller.
        super.onFinish();
        Triggers.audioEnabled.unregisterCallback(audioEnabledCallback);
        Triggers.speechAvailable.unregisterCallback(speechAvailableCallback);
    }
}
