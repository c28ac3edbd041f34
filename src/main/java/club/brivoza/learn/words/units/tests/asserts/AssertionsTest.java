/*
 * Runs a fixed list of assertions on constant inputs inside the timed test harness. It makes
 * isTrue calls with the literal true plus a second integer, and nonEqual calls on pairs of
 * distinct integers and distinct string literals.
 */
package club.brivoza.learn.words.units.tests.asserts;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class AssertionsTest extends TimedTest {

    public AssertionsTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void performTest() {
        Asserts.isTrue(true, 10);
        Asserts.isTrue(true, 5);
        Asserts.isTrue(true, 99);
        Asserts.isTrue(true, 16);
        Asserts.isTrue(true, 8);
        Asserts.isTrue(true, 12);
        Asserts.isTrue(true, 150);
        // Every pair here differs, including the repeated 1 and 2 check, so each nonEqual call
        // gets unequal arguments.
        Asserts.nonEqual(1, 2);
        Asserts.nonEqual(1, 2);
        Asserts.nonEqual(1, 3);
        Asserts.nonEqual(2, 3);
        // These six calls cover every pairing of the four names content, skills, properties and
        // translations.
        Asserts.nonEqual("content", "skills");
        Asserts.nonEqual("content", "properties");
        Asserts.nonEqual("content", "translations");
        Asserts.nonEqual("skills", "properties");
        Asserts.nonEqual("skills", "translations");
        Asserts.nonEqual("properties", "translations");
        // The three last_ names are paired the same way, which takes three calls.
        Asserts.nonEqual("last_content", "last_skill");
        Asserts.nonEqual("last_content", "last_prop");
        Asserts.nonEqual("last_skill", "last_prop");
        Asserts.isTrue(true, 2);
        Asserts.nonEqual("apiToken", "userToken");
        Asserts.isTrue(true, 250);
    }
}
