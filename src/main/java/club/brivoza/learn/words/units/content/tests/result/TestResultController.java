/*
 * Drives the test result screen. The constructor pushes title, level, store language and a loading
 * state to TestResultActivity, starts TestResultUnit to save the result and fetch a rating, and
 * computes per-skill averages from content history. saveCallback turns the unit's answer into a
 * rank or an error view, and adCallback restarts the unit after sign-in. User actions pick a
 * result code, which finish delivers after an interstitial ad for non-premium users.
 */
package club.brivoza.learn.words.units.content.tests.result;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.model.action.FirstLevelStat;
import club.brivoza.model.action.SecondLevelStat;
import club.brivoza.model.action.ThirdLevelStat;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.ads.interstitial.InterstitialAdScreen;
import club.brivoza.learn.words.units.content.profile.signin.SignInGate;
import club.brivoza.learn.words.units.content.tests.result.outcome.TestResultUnit;
import club.brivoza.learn.words.units.billing.BillingFacade;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.stats.StatsProvider;

import java.util.ArrayList;

public class TestResultController extends ScreenController<TestResultActivity, Integer> {   // finish(int)

  /**
   * Written by onUserAction before showAdOrFinish and read by finishCallback once the ad closes,
   * so it must be set before the ad starts.
   */
  private int resultCode;

  public TestResultController(
      Controller parent,
      String viewTitle,
      ProficiencyLevel viewBookmark,
      ArrayList<Wrapper> wrappers,
      int localCorrect,
      double localProgress,
      Callback<Integer> finish
  ) {
    super(parent, finish);

    Asserts.notNull(viewTitle);
    display(3, viewTitle);
    Asserts.notNull(viewBookmark);
    display(2, viewBookmark);
    display(1, getPrimaryStore());
    display(10, null);

    new TestResultUnit(this, saveCallback);

    computeAverages(wrappers, localProgress, localCorrect);
  }

  /*
   * Helpers
   */

  private void computeAverages(ArrayList<Wrapper> wrappers, double localProgress, int localCorrect) {
    // For each wrapper, adds the gain of its history entries of types 1, 2 and 3; a missing entry
    // counts as 0. Each sum is then divided by the wrapper count: two wrappers with reading gains
    // 0.4 and 0.6 give reading 0.5. The total is the mean of the three skill averages, and
    // localProgress is spread the same way for the change. An empty list gives 0/0 = NaN
    // everywhere, which fails formatPercent's range assertions.
    final ContentData contentData = getContentRepository();

    double reading = 0;
    double writing = 0;
    double listening = 0;
    for (Wrapper wrapper : wrappers) {
      final long unitId = wrapper.getContentId();

      final FirstLevelStat readingItem = (FirstLevelStat) contentData.getHistory(unitId, 1);
      if (readingItem != null) {
        reading += readingItem.getGain();
      }

      final SecondLevelStat writingItem = (SecondLevelStat) contentData.getHistory(unitId, 2);
      if (writingItem != null) {
        writing += writingItem.getGain();
      }

      final ThirdLevelStat listeningItem = (ThirdLevelStat) contentData.getHistory(unitId, 3);
      if (listeningItem != null) {
        listening += listeningItem.getGain();
      }
    }

    final int count = wrappers.size();
    display(5, ((reading + writing + listening) / count) / 3);
    display(6, (localProgress / count) / 3);
    display(7, reading / count);
    display(8, writing / count);
    display(9, listening / count);
  }

  /*
   * ViewController
   */

  @Override protected void onViewStateChanged(int state) {
    super.onViewStateChanged(state);

    // State 1 triggers routing, which may show one attention hint (ids 15 to 18).
    if (state == 1) {
      TestResultNavigator.route(this);
    }
  }

  /*
   * ViewInterface callback
   */

  @Override protected void onUserAction(Action action) {
    super.onUserAction(action);

    switch (action.getId()) {
      // Sign-in keeps the screen open; adCallback restarts the rating request if it succeeds.
      case 1: {
        new SignInGate(this, adCallback);
        break;
      }
      case 2: {
        resultCode = 2;
        showAdOrFinish();
        break;
      }
      case 3: {
        resultCode = 3;
        showAdOrFinish();
        break;
      }
      case 4: {
        resultCode = 4;
        showAdOrFinish();
        break;
      }
      // Action 1006 is not sent by the activity's buttons; it finishes the screen with result code
      // 1.
      case 1006: {
        resultCode = 1;
        showAdOrFinish();
        break;
      }
      default:
        break;
    }
  }

  /*
   * Shows an ad to non-premium users before finishing
   */

  private void showAdOrFinish() {
    if (!BillingFacade.isPremium()) {
      new InterstitialAdScreen(this, finishCallback);
    } else {
      finish(resultCode);
    }
  }

  /*
   * Api
   */

  @Override protected void onFinish() {
    super.onFinish();

    // saveCallback receives results from the TestResultUnit instances started in the constructor
    // and after sign-in, so it is stopped when the screen finishes.
    saveCallback.stopListening();
  }

  /*
   * Sign-in callback
   */

  private final Callback<Boolean> adCallback = new Callback<Boolean>(this) {
    @Override
    protected void handle(Boolean data) {
      onAdResult(data);
    }

    // A false result leaves the screen unchanged, with the sign-in button still shown.
    protected void onAdResult(Boolean data) {
      if (data) {
        display(10, null);
        new TestResultUnit(mController, saveCallback);
      }
    }
  };

  /*
   * Model callback, negative values are error codes
   */

  private final Callback<Integer> saveCallback = new Callback<Integer>(this) {
    @Override
    protected void handle(Integer data) {
      onSaveResult(data);
    }

    // Error codes map to views: -2 shows sign-in, -3 the connection error, -1 and -4 the
    // calculation error. Any other negative value fails the assertion.
    protected void onSaveResult(Integer data) {
      if (data == -2) {
        display(4, null);
      } else if (data == -3) {
        display(13, null);
      } else if (data == -4 || data == -1) {
        display(14, null);
      } else {
        Asserts.isTrue(data >= 0, data);
        display(11, data);

        final Language store = getPrimaryStore();
        final AppSettings appSettings = getSessionManager();

        // The previous rank is stored in the word-count setting of the primary language. A value
        // of 0 means no rank is stored yet, so the first rank shows no change. Example: stored 120
        // and new 95 give 25, shown as "▲25".
        int lastPlayerResult = appSettings.getWordCount(store);
        if (lastPlayerResult == 0) {
          lastPlayerResult = data;
        }
        display(12, lastPlayerResult - data);
        appSettings.setWordCount(data, store);
        StatsProvider.getStats().reportRating(data);

      }
    }
  };

  /*
   * Ad callback
   */

  private final Callback<Integer> finishCallback = new Callback<Integer>(this) {
    @Override protected void handle(Integer data) {
      onFinishResult(data);
    }

    // The ad's result value is ignored; finishing always uses the resultCode that onUserAction
    // picked.
    protected void onFinishResult(Integer data) {
      finish(resultCode);
    }
  };

}
