package club.brivoza.learn.words.units.content.tests.result;

import club.brivoza.learn.words.units.base.ScreenUtils;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.usage.UsageCounters;

/**
 * Checks run in order and send at most one hint id. It sends 15 when no user is signed in,
 * otherwise 16, 17 or 18 for the first of V0F, V0H or V0I still at zero, and nothing if all are
 * used.
 */
class TestResultNavigator extends ScreenUtils {

  /*
   * Api
   */

  // Points the user to sign-in or to the first training not used yet
  static void route(TestResultController test) {
    if (Services.getAuth().currentUser() == null) {
      display(test, 15, null);
    } else if (UsageCounters.getCount("V0F") == 0) {
      display(test, 16, null);
    } else if (UsageCounters.getCount("V0H") == 0) {
      display(test, 17, null);
    } else if (UsageCounters.getCount("V0I") == 0) {
      display(test, 18, null);
    }
  }

}
