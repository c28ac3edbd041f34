/*
 * A timed test whose performTest does nothing but call Asserts.fail, so the suite contains one
 * check that never passes.
 */
package club.brivoza.learn.words.units.tests.cases;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class FailingTest extends TimedTest {

    public FailingTest(Controller core) {
        super(core);
    }

    @Override
    protected void performTest() {
        Asserts.fail("Unexpected");
    }

}
