/*
 * Runs the profile screen as a thin view layer over ProfilePresenter. onCreate inflates the
 * layout, looks up each view once into the fields, and attaches a Callback to every clickable
 * view. Each callback sends an ACTION_* id through dispatchClick and then hides attentionView. The
 * presenter sends state back through onDisplayContent, keyed by its DISPLAY_* and TIVE* ids. Apart
 * from that path, only the share-profile callback changes views. onDisplayContent dereferences the
 * fields set in onCreate, so those lookups must be done before content arrives.
 */
package club.brivoza.learn.words.units.content.profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.images.ImageRequests;
import club.brivoza.learn.words.units.screenshots.ScreenshotUtils;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.units.ordinal.OrdinalSuffix;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.CustLinearLayout;
import club.brivoza.learn.words.views.system.CustTextView;

public class ProfileActivity extends ActionbarActivity {

	private ImageView avatar;
	/**
	 * The rating is shown in two parts: the number in ratingCounter and its ordinal suffix, from
	 * OrdinalSuffix, in ratingSuffix.
	 */
	private TextView ratingCounter, ratingSuffix;
	/**
	 * appLogo gets no listener because it is shown only while the share-profile callback takes its
	 * screenshot. upgradeButton and upgradeButtonDivider are always shown or hidden together.
	 */
	private CustLinearLayout appLogo, upgradeButton, settingsButton, shareAppButton, aboutButton, ratingView;
	private CustButton signInButton, signOutButton, readingRepeatButton, writingRepeatButton, listeningRepeatButton;
	private CustImageView shareProfileButton;
	private CustTextView ratingLanguage, readingVocabulary, writingVocabulary, listeningVocabulary;
	private View upgradeButtonDivider;

	@Override
	@SuppressWarnings("ConstantConditions")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById lookups below, or they would find no
		// views.
		setContentView(R.layout.activity_profile);


		appLogo = (CustLinearLayout)findViewById(R.id.profile_app_logo);

		// Each cast must match the view type in activity_profile, or the lookup throws
		// ClassCastException at startup.
		shareProfileButton = (CustImageView) findViewById(R.id.profile_share_profile_button);
		shareProfileButton.setOnClickListener(shareProfileCallback);

		avatar = (ImageView) findViewById(R.id.profile_avatar);
		ratingView = (CustLinearLayout)findViewById(R.id.profile_rating_view);
		ratingCounter = (TextView) findViewById(R.id.profile_rating_counter);
		ratingSuffix = (TextView) findViewById(R.id.profile_rating_suffix);
		ratingLanguage = (CustTextView) findViewById(R.id.profile_rating_language);
		signInButton = (CustButton) findViewById(R.id.profile_signin_button);

		signInButton.setOnClickListener(signInCallback);

		signOutButton = (CustButton) findViewById(R.id.profile_signout_button);

		signOutButton.setOnClickListener(signOutCallback);

		readingVocabulary = (CustTextView) findViewById(R.id.profile_reading_vocabulary);

		readingVocabulary.setOnClickListener(readingVocabularyCallback);

		readingRepeatButton = (CustButton) findViewById(R.id.profile_reading_repeat_button);

		readingRepeatButton.setOnClickListener(readingRepeatCallback);

		writingVocabulary = (CustTextView) findViewById(R.id.profile_writing_vocabulary);

		writingVocabulary.setOnClickListener(writingVocabularyCallback);

		writingRepeatButton = (CustButton) findViewById(R.id.profile_writing_repeat_button);

		writingRepeatButton.setOnClickListener(writingRepeatCallback);

		listeningVocabulary = (CustTextView) findViewById(R.id.profile_listening_vocabulary);

		listeningVocabulary.setOnClickListener(listeningVocabularyCallback);

		listeningRepeatButton = (CustButton) findViewById(R.id.profile_listening_repeat_button);

		listeningRepeatButton.setOnClickListener(listeningRepeatCallback);

		upgradeButton = (CustLinearLayout) findViewById(R.id.profile_upgrade_button);

		upgradeButton.setOnClickListener(upgradeCallback);

		upgradeButtonDivider = findViewById(R.id.profile_upgrade_button_divider);

		settingsButton = (CustLinearLayout) findViewById(R.id.profile_settings_button);

		settingsButton.setOnClickListener(settingsCallback);

		shareAppButton = (CustLinearLayout) findViewById(R.id.profile_share_app_button);

		shareAppButton.setOnClickListener(shareAppCallback);

		aboutButton = (CustLinearLayout) findViewById(R.id.profile_about_button);

		aboutButton.setOnClickListener(aboutCallback);
	}

	@Override
	public void onDisplayContent(int what, Object value) {
		// The base class is given each message first; what values not matched below fall through
		// the switch and change nothing here.
		super.onDisplayContent(what, value);

		switch (what) {
			case ProfilePresenter.DISPLAY_USER_AVATAR: {
				// The avatar view shows the placeholder drawable in place of the image loaded from
				// the Uri.
				ImageRequests.from((Uri) value)
						.placeholder(R.drawable.vector_icon_avatar).fit().centerCrop().into(avatar);
				break;
			}
			case ProfilePresenter.DISPLAY_RATING: {
				// The value must be a non-null Integer here, or the cast or the unboxing throws.
				int rating = (Integer) value;
				ratingCounter.setText(String.valueOf(rating));

				final String ordinalSuffix = OrdinalSuffix.getOrdinalSuffix(this, rating);

				ratingSuffix.setText(ordinalSuffix);

				// The rating view is shown only while the sign-in button is hidden, the same rule
				// DISPLAY_SIGNIN_BUTTON_VISIBILITY applies, so whichever of the two messages comes
				// last leaves the views consistent.
				boolean signInVisible = signInButton.isVisible();

				ratingView.setVisibility(!signInVisible);

				break;
			}
			case ProfilePresenter.DISPLAY_RATING_LANGUAGE: {
				Language language = (Language) value;

				ratingLanguage.setText(WordsResourceMap.getInNameString(language));

				break;
			}
			case ProfilePresenter.DISPLAY_SIGNIN_BUTTON_VISIBILITY: {
				boolean visible = (Boolean) value;

				signInButton.setVisibility(visible);
				// The sign-in button and the rating view are exclusive: true shows sign-in and
				// hides the rating, false does the reverse.
				ratingView.setVisibility(!visible);

				break;
			}
			case ProfilePresenter.DISPLAY_SIGNOUT_BUTTON_VISIBILITY: {
				boolean visible = (Boolean) value;

				signOutButton.setVisibility(visible);

				break;
			}
			case ProfilePresenter.DISPLAY_READING_VOCABULARY_COUNT: {
				int count = (Integer) value;

				readingVocabulary.setText(String.valueOf(count));
				// The suffix view is looked up on each message rather than kept in a field.
				final TextView suffix = (TextView) findViewById(R.id.profile_reading_counter_suffix);
				// The plural form of profile_words is picked for count, so 1 and 7 can give
				// different word forms next to the number.
				suffix.setText(Strings.getQuantityString(this, R.plurals.profile_words, 0, count));

				break;
			}
			case ProfilePresenter.DISPLAY_READING_REPEAT_COUNT: {
				int count = (Integer) value;

				// The repeat button appears only for more than five items. A count of 6 gives the
				// label "+6" and VISIBLE, while 5 or fewer give GONE, which also frees its space
				// in the layout.
				if (count > 5) {
					String repeat = "+" + count;
					readingRepeatButton.setLabel(repeat);
					readingRepeatButton.setVisibility(View.VISIBLE);
				} else {
					readingRepeatButton.setVisibility(View.GONE);
				}

				break;
			}
			case ProfilePresenter.DISPLAY_WRITING_VOCABULARY_COUNT: {
				int count = (Integer) value;

				writingVocabulary.setText(String.valueOf(count));
				final TextView suffix = (TextView) findViewById(R.id.profile_writing_counter_suffix);
				suffix.setText(Strings.getQuantityString(this, R.plurals.profile_words, 0, count));

				break;
			}
			case ProfilePresenter.DISPLAY_WRITING_REPEAT_COUNT: {
				int count = (Integer) value;

				// Same rule as for reading: more than five writing repeat items show "+count",
				// otherwise the button is gone.
				if (count > 5) {
					String repeat = "+" + count;
					writingRepeatButton.setLabel(repeat);
					writingRepeatButton.setVisibility(View.VISIBLE);
				} else {
					writingRepeatButton.setVisibility(View.GONE);
				}

				break;
			}
			case ProfilePresenter.DISPLAY_LISTENING_VOCABULARY_COUNT: {
				int count = (Integer) value;

				listeningVocabulary.setText(String.valueOf(count));
				final TextView suffix = (TextView) findViewById(R.id.profile_listening_counter_suffix);
				suffix.setText(Strings.getQuantityString(this, R.plurals.profile_words, 0, count));

				break;
			}
			case ProfilePresenter.DISPLAY_LISTENING_REPEAT_COUNT: {
				int count = (Integer) value;

				// Same rule again, for the listening repeat items.
				if (count > 5) {
					String repeat = "+" + count;
					listeningRepeatButton.setLabel(repeat);
					listeningRepeatButton.setVisibility(View.VISIBLE);
				} else {
					listeningRepeatButton.setVisibility(View.GONE);
				}

				break;
			}
			case ProfilePresenter.DISPLAY_PREMIUM_STATUS: {
				// The presenter sends the negation of isPremium, so true here means the upgrade
				// entry and its divider should be visible.
				boolean showUpgrade = (Boolean) value;

				upgradeButton.setVisibility(showUpgrade ? View.VISIBLE : View.GONE);
				upgradeButtonDivider.setVisibility(showUpgrade ? View.VISIBLE : View.GONE);

				break;
			}
			// TIVE0, TIVE2 and TIVE3 point attentionView at the sign-in, share-profile and
			// share-app buttons after a 1000 ms delay. TIVE1 hides it.
			case ProfilePresenter.TIVE0: {
				attentionView.showDelayed(signInButton, 1000);
				break;
			}
			case ProfilePresenter.TIVE2: {
				attentionView.showDelayed(shareProfileButton, 1000);
				break;
			}
			case ProfilePresenter.TIVE3: {
				attentionView.showDelayed(shareAppButton, 1000);
				break;
			}
			case ProfilePresenter.TIVE1: {
				attentionView.hide();
				break;
			}
		}
	}

	/**
	 * Every callback in this class is built the same way, with null and 1000L, and its handle
	 * forwards the clicked view to a named method.
	 */
	private final Callback<View> shareProfileCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onShareProfileClick(value);
		}

		protected void onShareProfileClick(View view) {
			final View rating = findViewById(R.id.profile_card);
			// The background and the logo are applied before the capture so that the image
			// contains them, then removed right after. Moving either step past the capture would
			// leave them out of the image or leave them on screen.
			rating.setBackgroundResource(R.drawable.app_background);

			appLogo.setVisibility(true);

			// Any hint is hidden before the capture so it does not show in the image.
			attentionView.hide();

			// Only the R.id.profile_card view is captured. The result is a Uri, and a null Uri
			// skips sharing without any message.
			Uri uri = ScreenshotUtils.saveScreenshot(activity, R.id.profile_card, "Lexora_progress");

			appLogo.setVisibility(false);

			rating.setBackgroundResource(0);

			if (uri != null) {
				// The Uri goes to the presenter as action data under a null key, and
				// PRACT_SHARE_IMAGE reads it back with getData(null).
				ActionClick action = new ActionClick(ProfilePresenter.PRACT_SHARE_IMAGE);
				action.setData(null, uri);

				dispatchAction(action);
			}

			attentionView.hide();
		}
	};

	private final Callback<View> signInCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onSignInClick(value);
		}

		// The presenter decides what sign-in opens. Like every later callback, this one then hides
		// attentionView.
		protected void onSignInClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_SIGNIN);

			attentionView.hide();
		}
	};

	private final Callback<View> signOutCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onSignOutClick(value);
		}

		// The presenter signs out and switches the sign-in and sign-out buttons itself.
		protected void onSignOutClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_SIGNOUT);

			attentionView.hide();
		}
	};

	private final Callback<View> readingVocabularyCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onReadingVocabularyClick(value);
		}

		// The presenter opens the reading word list, or an empty-vocabulary popup if that list has
		// no cards.
		protected void onReadingVocabularyClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_READING_VOCABULARY);

			attentionView.hide();
		}
	};

	private final Callback<View> readingRepeatCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onReadingRepeatClick(value);
		}

		// This button is only visible with more than five reading repeat items, so the click
		// reaches the presenter in that case only.
		protected void onReadingRepeatClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_READING_REPEAT);

			attentionView.hide();
		}
	};

	private final Callback<View> writingVocabularyCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onWritingVocabularyClick(value);
		}

		// Writing counterpart of the reading vocabulary click.
		protected void onWritingVocabularyClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_WRITING_VOCABULARY);

			attentionView.hide();
		}
	};

	private final Callback<View> writingRepeatCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onWritingRepeatClick(value);
		}

		// Writing counterpart of the reading repeat click.
		protected void onWritingRepeatClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_WRITING_REPEAT);

			attentionView.hide();
		}
	};

	private final Callback<View> listeningVocabularyCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onListeningVocabularyClick(value);
		}

		// Listening counterpart of the reading vocabulary click.
		protected void onListeningVocabularyClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_LISTENING_VOCABULARY);

			attentionView.hide();
		}
	};

	private final Callback<View> listeningRepeatCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onListeningRepeatClick(value);
		}

		// Listening counterpart of the reading repeat click.
		protected void onListeningRepeatClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_LISTENING_REPEAT);

			attentionView.hide();
		}
	};

	private final Callback<View> upgradeCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onUpgradeClick(value);
		}

		// This button is only visible while DISPLAY_PREMIUM_STATUS last sent true.
		protected void onUpgradeClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_UPGRADE);

			attentionView.hide();
		}
	};

	private final Callback<View> settingsCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onSettingsClick(value);
		}

		protected void onSettingsClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_SETTINGS);

			attentionView.hide();
		}
	};

	private final Callback<View> shareAppCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onShareAppClick(value);
		}

		// The presenter builds and launches the plain-text share chooser.
		protected void onShareAppClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_SHARE_APP);

			attentionView.hide();
		}
	};

	private final Callback<View> aboutCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View value) {
			onAboutClick(value);
		}

		// The presenter opens AboutController.
		protected void onAboutClick(View view) {
			dispatchClick(ProfilePresenter.ACTION_ABOUT);

			attentionView.hide();
		}
	};
}
