/*
 * Keeps a daily count of test attempts for the trial limit. The count lives in the session token
 * as an "attempts;timestamp;0" string, passed through NativeApi.translate when saved and
 * NativeApi.transliterate when read. getAttemptCount decodes and checks the token and falls back
 * to 0 or to the cap of 10 when the token is missing, stale or malformed. It always re-saves the
 * chosen value with the current time. recordAttempt reads through getAttemptCount and then stores
 * one more.
 */
package club.brivoza.learn.words.units.content.tests.flow.trial;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Times;
import club.brivoza.core.Language;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.usage.UsageCounters;

public class TestAttemptCounter extends BaseScreenController<Void> {

  /*
   * Constructor
   */
  public TestAttemptCounter(Controller parent) {
    super(parent, null);
  }

  /**
   * Every branch ends in saveAttempt, so even a plain read refreshes the timestamp. A count from
   * an earlier day resets to 0. A missing token on an install with prior progress, a wrong field
   * count, a timestamp outside today or a count outside 0..10 yields 10. Example: a token decoding
   * to "3;<time today>;0" returns 3.
   */
  public int getAttemptCount() {
    final String out;
    final int attempt;

    final String token = getSessionManager().getTokenM();
    if (token == null) {
      if (!hasPriorProgress()) {
        attempt = 0;
        saveAttempt(attempt);
      } else {
        attempt = 10;
        Log2.reportFormatted("Unexpected");
        saveAttempt(attempt);
      }
    } else {
      // The token is cleared before decoding, so if Integer.parseInt or Long.parseLong throws on a
      // non-numeric field, the session is left with no token.
      getSessionManager().setTokenM(null);

      out = NativeApi.transliterate(token);

      // Stored as "attempts;timestamp;0"
      final String[] split = out.split(";");
      if (split.length == 3) {
        final int curAttempt = Integer.parseInt(split[0]);
        final long outmillis = Long.parseLong(split[1]);
        final long midnight = Times.getMidnight();
        // 86400000 ms is one day, so the accepted window runs from today's midnight up to the next
        // midnight.
        if (outmillis <= midnight || outmillis >= midnight + 86400000L) {
          if (outmillis < midnight) {
            attempt = 0;
            saveAttempt(attempt);
          } else {
            Log2.reportFormatted(out);
            attempt = 10;
            saveAttempt(attempt);
          }
        } else {
          if (curAttempt < 0 || curAttempt > 10) {
            Log2.reportFormatted(out);
            attempt = 10;
            saveAttempt(attempt);
          } else {
            attempt = curAttempt;
            saveAttempt(attempt);
          }
        }
      } else {
        Log2.reportFormatted(token);
        attempt = 10;
        saveAttempt(attempt);
      }
    }
    return attempt;
  }

  /**
   * Example: a stored count of 3 is read and re-saved as 3 by getAttemptCount, then overwritten
   * with 4.
   */
  public void recordAttempt() {
    final int lastAttempt = getAttemptCount();
    saveAttempt(lastAttempt + 1);
  }

  /*
   * Helpers
   */

  private void saveAttempt(int attempt) {
    final String in = String.format("%s;%s;%s", attempt, Times.current(), 0);
    final String token = NativeApi.translate(in);
    getSessionManager().setTokenM(token);
  }

  /**
   * True as soon as any of the four usage counters, or the stored word count for any of the six
   * languages, is nonzero; TestResultController stores its rating position in that word count.
   */
  private boolean hasPriorProgress() {
    return UsageCounters.getCount("V0E") != 0
        || UsageCounters.getCount("V0F") != 0
        || UsageCounters.getCount("V0H") != 0
        || UsageCounters.getCount("V0I") != 0
        || getSessionManager().getWordCount(Language.ENGLISH) != 0
        || getSessionManager().getWordCount(Language.GERMAN) != 0
        || getSessionManager().getWordCount(Language.FRENCH) != 0
        || getSessionManager().getWordCount(Language.SPANISH) != 0
        || getSessionManager().getWordCount(Language.PORTUGUESE) != 0
        || getSessionManager().getWordCount(Language.ITALIAN) != 0
        ;
  }

}
