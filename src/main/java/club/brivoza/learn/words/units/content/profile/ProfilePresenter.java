/*
 * Builds the profile screen's data and acts on its clicks. On construction and in view state 2,
 * refreshSettingsState reads the rating and language and walks the current word content. From it,
 * refreshSettingsState builds six card lists, split by test type 1, 2 or 3 and by whether each
 * card's history is falling. The counts go to ProfileActivity through display with DISPLAY_* ids.
 * The lists stay in fields for onUserAction, which hands them to the vocabulary and repeat
 * screens. View state 1 hands hint choice to ProfileStateUpdater, and state 3 sets the avatar and
 * sign-in controls from the Firebase user.
 */
package club.brivoza.learn.words.units.content.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.content.tree.iteration.DescendantIterator;
import club.brivoza.learn.words.data.content.tree.TreeNode;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.billing.BillingFacade;
import club.brivoza.learn.words.units.content.about.AboutController;
import club.brivoza.learn.words.units.content.profile.popups.emptyvocabulary.EmptyVocabularyPopup;
import club.brivoza.learn.words.units.content.profile.signin.SignInGate;
import club.brivoza.learn.words.units.content.profile.repeat.RepeatTestPopup;
import club.brivoza.learn.words.units.content.profile.vocabulary.VocabularyUnit;
import club.brivoza.learn.words.units.content.settings.SettingsUnit;
import club.brivoza.learn.words.units.content.upgrade.UpgradeUnit;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.model.action.TestStat;
import club.brivoza.wrapper.Wrapper;

import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

public class ProfilePresenter extends ScreenController<ProfileActivity, Void> {

	/**
	 * DISPLAY_* ids are the what keys that ProfileActivity.onDisplayContent switches on. They
	 * travel toward the view, while ACTION_* ids travel back through onUserAction, so equal values
	 * in the two sets do not collide.
	 */
	public static final int DISPLAY_USER_AVATAR = 1;
	public static final int DISPLAY_RATING_LANGUAGE = 2;
	public static final int DISPLAY_RATING = 3;

	public static final int DISPLAY_SIGNIN_BUTTON_VISIBILITY = 4;
	public static final int DISPLAY_SIGNOUT_BUTTON_VISIBILITY = 5;

	public static final int DISPLAY_READING_VOCABULARY_COUNT = 6;
	public static final int DISPLAY_READING_REPEAT_COUNT = 7;
	public static final int DISPLAY_WRITING_VOCABULARY_COUNT = 8;
	public static final int DISPLAY_WRITING_REPEAT_COUNT = 9;
	public static final int DISPLAY_LISTENING_VOCABULARY_COUNT = 10;
	public static final int DISPLAY_LISTENING_REPEAT_COUNT = 11;

	public static final int DISPLAY_PREMIUM_STATUS = 12;

	public static final int ACTION_SIGNIN = 2;
	public static final int ACTION_SIGNOUT = 3;

	public static final int ACTION_READING_VOCABULARY = 4;
	public static final int ACTION_READING_REPEAT = 5;
	public static final int ACTION_WRITING_VOCABULARY = 6;
	public static final int ACTION_WRITING_REPEAT = 7;
	public static final int ACTION_LISTENING_VOCABULARY = 8;
	public static final int ACTION_LISTENING_REPEAT = 9;

	public static final int ACTION_UPGRADE = 10;
	public static final int ACTION_SETTINGS = 11;
	public static final int ACTION_SHARE_APP = 12;
	public static final int ACTION_ABOUT = 13;

	/**
	 * TIVE* ids also go out through display. They choose which button attentionView points at, or
	 * hide it with TIVE1.
	 */
	public static final int TIVE0 = 13;
	public static final int TIVE2 = 14;
	public static final int TIVE3 = 15;
	public static final int TIVE1 = 16;

	/**
	 * These two ids have no ACTION_* twin. PRACT_SHARE_IMAGE is sent by the activity's
	 * share-profile callback with the screenshot Uri attached, and its value 1 lies outside the
	 * ACTION_* range of 2 to 13.
	 */
	public static final int PRACT_CLOSE = 1006;
	public static final int PRACT_SHARE_IMAGE = 1;
	/**
	 * PRACT_* alias the ACTION_* values, so the ids the activity sends via dispatchClick are the ones
	 * matched in onUserAction.
	 */
	public static final int PRACT_SIGNIN = ACTION_SIGNIN, PRACT_SIGNOUT = ACTION_SIGNOUT;
	public static final int PRACT_READING_VOCABULARY = ACTION_READING_VOCABULARY, PRACT_READING_REPEAT = ACTION_READING_REPEAT;
	public static final int PRACT_WRITING_VOCABULARY = ACTION_WRITING_VOCABULARY, PRACT_WRITING_REPEAT = ACTION_WRITING_REPEAT;
	public static final int PRACT_LISTENING_VOCABULARY = ACTION_LISTENING_VOCABULARY, PRACT_LISTENING_REPEAT = ACTION_LISTENING_REPEAT;
	public static final int PRACT_UPGRADE = ACTION_UPGRADE;
	public static final int PRACT_SETTINGS = ACTION_SETTINGS;
	public static final int PRACT_SHARE_APP = ACTION_SHARE_APP;
	public static final int PRACT_ABOUT = ACTION_ABOUT;

	/**
	 * Each pair holds one test type's cards without and with repetition. All six lists are
	 * replaced on every refreshSettingsState, and onUserAction reads the latest ones.
	 */
	private ArrayList<Wrapper> readingItems, readingRepeatItems, writingItems, writingRepeatItems, listeningItems, listeningRepeatItems;

	/**
	 * On a true result the sync state is reset before the analytics event. The event is sent for
	 * both outcomes.
	 */
	private final Callback<Boolean> authCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(Boolean value) {
			onAuthResult(value);
		}

		protected void onAuthResult(Boolean result) {
			if (result) {
				SyncFacade.reset();
			}

			Events.send(new AnalyticsEvents.ProfileSignInComplete(result));
		}
	};

	public ProfilePresenter(Controller parent) {
		super(parent, null);

		// Both refreshes run here so the counts are pushed as soon as the presenter exists, not
		// only when view state 2 arrives.
		refreshSettingsState();
		refreshStats();
	}

	private void refreshSettingsState() {
		final Language language = getPrimaryStore();
		display(DISPLAY_RATING_LANGUAGE, language);

		// DISPLAY_RATING carries the session manager's word count for the primary language.
		final int sessionRating = getSessionManager().getWordCount(language);
		display(DISPLAY_RATING, sessionRating);

		// Fresh lists keep cards from an earlier refresh from lingering or inflating the counts.
		readingItems = new ArrayList<>();
		readingRepeatItems = new ArrayList<>();

		writingItems = new ArrayList<>();
		writingRepeatItems = new ArrayList<>();

		listeningItems = new ArrayList<>();
		listeningRepeatItems = new ArrayList<>();

		final ContentData contentData = UsefulWords.currentWords();

		final DescendantIterator iterator = contentData.nodeIterator(1000000000000000000L);

		while (iterator.hasNext()) {
			final TreeNode node = iterator.take();

			final long elementId = node.getId();
			// Only nodes with a positive header id are counted. Any other node is reported as
			// unexpected and skipped.
			final long headerId = contentData.getHeaderId(elementId);

			if (headerId > 0) {
				// The lists store the card loaded for the element, while the test history below is
				// read by headerId.
				Wrapper header = contentData.loadCard(elementId);

				{
					// Test type 1 fills the reading lists. A history that is rising and falling
					// goes to readingRepeatItems, one that is only rising goes to readingItems,
					// and a null or non-rising history goes to neither. The contains check keeps
					// an equal card from being added twice.
					final TestStat testState = contentData.getHistory(headerId, 1);

					if (testState != null && testState.isRising()) {
						if (testState.isFalling()) {
							//	Add a header that corresponds to this state to items with repetition.
							if (!readingRepeatItems.contains(header)) {
								readingRepeatItems.add(header);
							}
						} else {
							//	Add a header that corresponds to this state to items without repetition.
							if (!readingItems.contains(header)) {
								readingItems.add(header);
							}
						}
					}
				}

				{
					// Type 2 fills the writing lists by the same rules.
					final TestStat testState = contentData.getHistory(headerId, 2);

					if (testState != null && testState.isRising()) {
						if (testState.isFalling()) {
							//	Add a header that corresponds to this state to items with repetition.
							if (!writingRepeatItems.contains(header)) {
								writingRepeatItems.add(header);
							}
						} else {
							//	Add a header that corresponds to this state to items without repetition.
							if (!writingItems.contains(header)) {
								writingItems.add(header);
							}
						}
					}
				}

				{
					// Type 3 fills the listening lists by the same rules.
					final TestStat testState = contentData.getHistory(headerId, 3);

					if (testState != null && testState.isRising()) {
						if (testState.isFalling()) {
							//	Add a header that corresponds to this state to items with repetition.
							if (!listeningRepeatItems.contains(header)) {
								listeningRepeatItems.add(header);
							}
						} else {
							//	Add a header that corresponds to this state to items without repetition.
							if (!listeningItems.contains(header)) {
								listeningItems.add(header);
							}
						}
					}
				}
			} else {
				Log2.reportFormatted("Unexpected", elementId, headerId, node);
			}
		}

		// The activity shows each repeat button only when its size is above five.
		display(DISPLAY_READING_VOCABULARY_COUNT, readingItems.size());
		display(DISPLAY_READING_REPEAT_COUNT, readingRepeatItems.size());

		display(DISPLAY_WRITING_VOCABULARY_COUNT, writingItems.size());
		display(DISPLAY_WRITING_REPEAT_COUNT, writingRepeatItems.size());

		display(DISPLAY_LISTENING_VOCABULARY_COUNT, listeningItems.size());
		display(DISPLAY_LISTENING_REPEAT_COUNT, listeningRepeatItems.size());

		// ProfileOpen is sent on every refresh, including view state 2, not only on construction.
		Events.send(new AnalyticsEvents.ProfileOpen());
	}

	@Override
	protected void onViewStateChanged(int state) {
		super.onViewStateChanged(state);

		// States 1, 2 and 3 are the values handled here; any other state only reaches the base
		// class.
		switch (state) {
			case 1: {
				ProfileStateUpdater.displayProfileState(this);
				break;
			}
			case 2: {
				refreshSettingsState();
				refreshStats();
				break;
			}
			case 3: {
				final FirebaseUser currentUser = Services.getAuth().currentUser();

				// Each DISPLAY_SIGNIN_BUTTON_VISIBILITY message also flips the rating view the
				// other way in the activity, so a signed-in user sees the rating in place of the
				// sign-in button.
				if (currentUser != null) {
					final Uri avatarURL = currentUser.getPhotoUrl();
					display(DISPLAY_USER_AVATAR, avatarURL);

					//	Current user has been signed in.
					display(DISPLAY_SIGNIN_BUTTON_VISIBILITY, false);

					display(DISPLAY_SIGNOUT_BUTTON_VISIBILITY, true);
				} else {
					//	User isn't signed in.
					display(DISPLAY_SIGNIN_BUTTON_VISIBILITY, true);

					display(DISPLAY_SIGNOUT_BUTTON_VISIBILITY, false);
				}
				break;
			}
		}
	}

	private void refreshStats() {
		// The value is negated so the activity gets true exactly when the upgrade entry should
		// show.
		display(DISPLAY_PREMIUM_STATUS, !BillingFacade.isPremium());
	}

	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);

		// Ids not matched below are left to the base class call above.
		switch (action.getId()) {
			case PRACT_CLOSE: {
				finish(null);
				break;
			}
			case PRACT_SHARE_IMAGE: {
				final Context context = getContext();
				// This is the Uri the activity's share-profile callback attached under the null
				// key.
				final Uri uri = (Uri) action.getData(null);

				final String appName = Strings.get(context, R.string.app_name);

				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				// The read grant lets the app chosen in the chooser open the screenshot's content
				// Uri, and the MIME type is taken from the content resolver for that Uri.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.setDataAndType(uri, context.getContentResolver().getType(uri));
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
				shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=club.brivoza.learn.words");

				Launcher.startActivity(context, Intent.createChooser(shareIntent, "Share progress"));

				Events.send(new AnalyticsEvents.ProfileShareRating());

				break;
			}
			// SignInGate reports its outcome through authCallback, which resets sync on success.
			case PRACT_SIGNIN: {
				//	Open the sign-in screen.
				new SignInGate(this, authCallback);

				//	Log.
				Events.send(new AnalyticsEvents.ProfileSignIn());
				break;
			}
			case PRACT_SIGNOUT: {
				// The buttons are switched here at once, matching what view state 3 would show for
				// a signed-out user.
				Services.getAuth().signOut();

				//	The views follow at once, as on reopening.
				display(DISPLAY_SIGNIN_BUTTON_VISIBILITY, true);
				display(DISPLAY_SIGNOUT_BUTTON_VISIBILITY, false);
				break;
			}
			case PRACT_READING_VOCABULARY: {
				// An empty list opens EmptyVocabularyPopup in place of an empty word list.
				if (readingItems.size() > 0) {
					new VocabularyUnit(this, readingItems);
				} else {
					new EmptyVocabularyPopup(this);
				}

				break;
			}
			case PRACT_READING_REPEAT: {
				// The type 1 matches the history type used to fill readingRepeatItems.
				new RepeatTestPopup(this, readingRepeatItems, 1);

				break;
			}
			case PRACT_WRITING_VOCABULARY: {
				if (writingItems.size() > 0) {
					new VocabularyUnit(this, writingItems);
				} else {
					new EmptyVocabularyPopup(this);
				}

				break;
			}
			case PRACT_WRITING_REPEAT: {
				// The type 2 matches the writing history type.
				new RepeatTestPopup(this, writingRepeatItems, 2);

				break;
			}
			case PRACT_LISTENING_VOCABULARY: {
				if (listeningItems.size() > 0) {
					new VocabularyUnit(this, listeningItems);
				} else {
					new EmptyVocabularyPopup(this);
				}

				break;
			}
			case PRACT_LISTENING_REPEAT: {
				// The type 3 matches the listening history type.
				new RepeatTestPopup(this, listeningRepeatItems, 3);

				break;
			}
			case PRACT_UPGRADE: {
				new UpgradeUnit(this, null);
				break;
			}
			case PRACT_SETTINGS: {
				new SettingsUnit(this);
				break;
			}
			case PRACT_ABOUT: {
				new AboutController(this);
				break;
			}
			case PRACT_SHARE_APP: {
				final Context context = getContext();
				final String appName = Strings.get(context, R.string.app_name);

				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				// Unlike the profile share, this sends plain text only, with the app name as
				// subject and the store link as text.
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
				shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=club.brivoza.learn.words");

				Launcher.startActivity(context, Intent.createChooser(shareIntent, "Share with friends"));

				Events.send(new AnalyticsEvents.ProfileShareApp());
				break;
			}
		}
	}
}
