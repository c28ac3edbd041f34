/*
 * Shows the results of a finished test: knowledge percentages per skill, their change, a rating
 * position, and hints toward sign-in or untried trainings. TestResultController pushes data
 * through onDisplayContent by numeric id, and each case updates one group of views. The four
 * buttons report back through dispatchClick with ids 1 to 4, which the controller maps to sign-in
 * or to a result code. Knowledge values arrive as fractions and are multiplied by 100 before
 * formatPercent, which asserts a 0 to 100 range.
 */
package club.brivoza.learn.words.units.content.tests.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.units.common.Bookmark;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.units.ordinal.OrdinalSuffix;
import club.brivoza.learn.words.views.CircleView;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustLinearLayout;
import club.brivoza.learn.words.views.system.CustProgressBar;
import club.brivoza.learn.words.views.system.CustTextView;

import java.util.Locale;

public class TestResultActivity extends ActionbarActivity implements ViewInterface {

  private Bookmark bookmark;
  private CustButton signinButton;
  private TextView sumKnowledgeView;
  private TextView knowledgeDeltaView;
  private CircleView readingCircle;
  private TextView readingKnowledgeView;
  private CircleView writingCircle;
  private TextView writingKnowledgeView;
  private CircleView listeningCircle;
  private TextView listeningKnowledgeView;
  private CustProgressBar ratingLoading;
  private CustTextView ratingError;
  private CustLinearLayout ratingCounter;
  private CustTextView ratingPosition;
  private CustTextView ratingSuffix;
  private TextView ratingDelta;
  private TextView ratingHint;
  private CustButton readingButton;
  private CustButton writingButton;
  private CustButton listeningButton;

  /*
   * Lifecycle
   */

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // onDisplayContent dereferences every field bound below, so it relies on this binding having
    // run first.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_result);


    bookmark = findViewById(R.id.bookmark);
    signinButton = findViewById(R.id.test_result_signin_button);
    signinButton.setOnClickListener(signinClickListener);
    sumKnowledgeView = findViewById(R.id.test_result_sum_knowledge);
    knowledgeDeltaView = findViewById(R.id.test_result_knowledge_delta);
    readingCircle = findViewById(R.id.test_result_reading_circle);
    readingKnowledgeView = findViewById(R.id.test_result_reading_knowledge);
    writingCircle = findViewById(R.id.test_result_writing_circle);
    writingKnowledgeView = findViewById(R.id.test_result_writing_knowledge);
    listeningCircle = findViewById(R.id.test_result_listening_circle);
    listeningKnowledgeView = findViewById(R.id.test_result_listening_knowledge);
    ratingLoading = findViewById(R.id.test_result_rating_loading);
    ratingError = findViewById(R.id.test_result_rating_error);
    ratingCounter = findViewById(R.id.test_result_rating_counter);
    ratingPosition = findViewById(R.id.test_result_rating_position);
    ratingSuffix = findViewById(R.id.test_result_rating_suffix);
    ratingDelta = findViewById(R.id.test_result_rating_delta);
    ratingHint = findViewById(R.id.test_result_rating_hint);
    readingButton = findViewById(R.id.test_result_reading_button);
    readingButton.setOnClickListener(readingClickListener);
    writingButton = findViewById(R.id.test_result_writing_button);
    writingButton.setOnClickListener(writingClickListener);
    listeningButton = findViewById(R.id.test_result_listening_button);
    listeningButton.setOnClickListener(listeningClickListener);
  }

  /*
   * Layout callbacks
   */

  private final Callback<View> signinClickListener = new Callback<View>(null, 1_000L) {
    @Override
    protected void handle(View data) {
      onSigninClicked(data);
    }

    // Action id 1 makes TestResultController open SignInGate without leaving the screen; the hide
    // call removes any attention hint shown for ids 15 to 18.
    protected void onSigninClicked(View v) {
      dispatchClick(1);
      attentionView.hide();
    }
  };

  /*
   * Layout callbacks
   */

  private final Callback<View> readingClickListener = new Callback<View>(null, 1_000L) {
    @Override
    protected void handle(View data) {
      onReadingClicked(data);
    }

    // Action id 2 becomes result code 2 in TestResultController, followed by an optional ad and
    // then finish; the writing and listening buttons do the same with 3 and 4.
    protected void onReadingClicked(View v) {
      dispatchClick(2);
      attentionView.hide();
    }
  };

  /*
   * Layout callbacks
   */

  private final Callback<View> writingClickListener = new Callback<View>(null, 1_000L) {
    @Override
    protected void handle(View data) {
      onWritingClicked(data);
    }

    protected void onWritingClicked(View v) {
      dispatchClick(3);
      attentionView.hide();
    }
  };

  /*
   * Layout callbacks
   */

  private final Callback<View> listeningClickListener = new Callback<View>(null, 1_000L) {
    @Override
    protected void handle(View data) {
      onListeningClicked(data);
    }

    protected void onListeningClicked(View v) {
      dispatchClick(4);
      attentionView.hide();
    }
  };

  /*
   * ViewInterface
   */

  @Override
  public void onDisplayContent(int dataId, Object data) {
    super.onDisplayContent(dataId, data);

    // Each id matches a display(...) call in TestResultController or TestResultNavigator; an id
    // with no case changes nothing.
    switch (dataId) {
      case 1:
        final Language lang = (Language) data;
        ratingHint.setText(WordsResourceMap.getInNameString(lang));
        break;
      case 2:
        // The level colour tints the bookmark, circles and labels. For INTERMEDIATE only the text
        // colour is blended further by Colors.filter with the fixed colour at weight 0.25; the
        // circles keep the plain resource colour.
        final ProficiencyLevel level = (ProficiencyLevel) data;
        final int levelColorRes = WordsResourceMap.getLevelColor(level);
        int levelColorInt = Colors.get(this, levelColorRes);

        bookmark.setImage(WordsResourceMap.getBookmarkDrawable(level));
        readingCircle.setColorRes(levelColorRes);
        writingCircle.setColorRes(levelColorRes);
        listeningCircle.setColorRes(levelColorRes);

        if (level == ProficiencyLevel.INTERMEDIATE) {
          levelColorInt = Colors.filter(levelColorInt, -1094912, 0.25f);
        }
        knowledgeDeltaView.setTextColor(levelColorInt);
        readingKnowledgeView.setTextColor(levelColorInt);
        writingKnowledgeView.setTextColor(levelColorInt);
        listeningKnowledgeView.setTextColor(levelColorInt);
        ratingDelta.setTextColor(levelColorInt);
        break;
      case 3:
        final String title = (String) data;
        bookmark.setTitle(title);
        break;

      // Sent for save result -2: the sign-in button takes the place of the rating area.
      case 4:
        signinButton.setVisibility(true);
        ratingLoading.setVisibility(View.GONE);
        ratingCounter.setVisibility(false);
        ratingError.setVisibility(false);
        break;

      // Average knowledge as a fraction, for example 0.456 becomes 45.6 and is shown as "46%".
      case 5: {
        final String knowledge = formatPercent(100 * ((Double) data));
        sumKnowledgeView.setText(knowledge);
        break;
      }

      // The knowledge change can be negative, so it is formatted here instead of by formatPercent,
      // with an en dash for minus. Magnitudes below 1 get two decimals and larger ones get one:
      // 0.0042 shows "+0.42", -0.025 shows "–2.5", and exactly 0 clears the text.
      case 6: {
        final double delta = 100 * ((Double) data);
        final String deltaString;
        if (delta < -1) {
          deltaString = String.format(Locale.ENGLISH, "–%.1f", Math.abs(delta));
        } else if (delta < 0) {
          deltaString = String.format(Locale.ENGLISH, "–%.2f", Math.abs(delta));
        } else if (delta == 0) {
          deltaString = "";
        } else if (delta < 1) {
          deltaString = String.format(Locale.ENGLISH, "+%.2f", delta);
        } else {
          deltaString = String.format(Locale.ENGLISH, "+%.1f", delta);
        }
        knowledgeDeltaView.setText(deltaString);
        break;
      }

      // The scaled fraction drives both the circle and its label; cases 8 and 9 repeat this for
      // writing and listening.
      case 7: {
        final double value = 100 * ((Double) data);
        readingCircle.setValue((float) value);
        final String knowledge = formatPercent(value);
        readingKnowledgeView.setText(knowledge);
        break;
      }

      case 8: {
        final double value = 100 * ((Double) data);
        writingCircle.setValue((float) value);
        final String knowledge = formatPercent(value);
        writingKnowledgeView.setText(knowledge);
        break;
      }

      case 9: {
        final double value = 100 * ((Double) data);
        listeningCircle.setValue((float) value);
        final String knowledge = formatPercent(value);
        listeningKnowledgeView.setText(knowledge);
        break;
      }

      // Loading state, replaced later by case 4, 11, 13 or 14.
      case 10:
        ratingLoading.setVisibility(View.VISIBLE);
        signinButton.setVisibility(false);
        ratingCounter.setVisibility(false);
        ratingError.setVisibility(false);
        break;

      // A position such as 42 is shown with its ordinal suffix from OrdinalSuffix, and only the
      // counter stays visible among the sign-in, loading and error views.
      case 11:
        final int position = (int) data;
        ratingPosition.setText(String.valueOf(position));

        final String ordinalSuffix = OrdinalSuffix.getOrdinalSuffix(this, position);
        ratingSuffix.setText(ordinalSuffix);

        signinButton.setVisibility(false);
        ratingLoading.setVisibility(View.GONE);
        ratingCounter.setVisibility(true);
        ratingError.setVisibility(false);
        break;

      // TestResultController sends previous minus new position, so a positive value means the
      // position number went down: 120 to 95 shows "▲25". A zero leaves the label's earlier text
      // in place.
      case 12:
        final int delta = (int) data;
        if (delta != 0) {
          final String deltaString = String.format(delta > 0 ? "▲%s" : "▼%s", Math.abs(delta));
          ratingDelta.setText(deltaString);
        }
        break;

      // 13 is the connection error and 14 the calculation error; both hide the counter and the
      // loading view.
      case 13:
      case 14:
        final int error = dataId == 13
            ? R.string.test_result_error_connection
            : R.string.test_result_error_calculation;
        ratingError.setText(error);
        ratingError.setVisibility(true);
        ratingCounter.setVisibility(false);
        ratingLoading.setVisibility(View.GONE);
        break;

      // Attention hints chosen by TestResultNavigator. The sign-in hint uses a delay of 500 and
      // the training hints 3_000, and every button click hides them again.
      case 15: {
        attentionView.showDelayed(signinButton, 500);
        break;
      }
      case 16: {
        attentionView.showDelayed(readingButton, 3_000);
        break;
      }
      case 17: {
        attentionView.showDelayed(writingButton, 3_000);
        break;
      }
      case 18: {
        attentionView.showDelayed(listeningButton, 3_000);
        break;
      }
    }
  }

  /*
   * Helpers
   */

  private String formatPercent(double value) {
    Asserts.isTrue(value >= 0);
    Asserts.isTrue(value <= 100);

    final String result;
    // The tiers keep small and near-full values readable. 0 gives "0%", 0.456 gives "0.46%", 5.67
    // gives "5.7%", 45.6 gives "46%" and 98.44 gives "98.4%". Values above 99.95 read "100%",
    // because "%.1f" would otherwise print "100.0%".
    if (value == 0) {
      result = "0%";
    } else if (value < 1) {
      result = String.format(Locale.ENGLISH, "%.2f%%", value);
    } else if (value < 10) {
      result = String.format(Locale.ENGLISH, "%.1f%%", value);
    } else if (value > 99.95) {
      result = "100%";
    } else if (value > 98) {
      result = String.format(Locale.ENGLISH, "%.1f%%", value);
    } else {
      result = String.format(Locale.ENGLISH, "%.0f%%", value);
    }
    return result;
  }

}
