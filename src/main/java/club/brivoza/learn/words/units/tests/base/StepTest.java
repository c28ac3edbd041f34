/*
 * Base for UI tests whose runSteps calls stepStart, stepBody and stepEnd in that order; each hook
 * is empty here so subclasses can override it.
 */
package club.brivoza.learn.words.units.tests.base;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.base.BaseScreenController;

abstract class StepTest extends BaseScreenController<Void> {

    StepTest(Controller core) {
        super(core, null);
    }

    protected void runSteps() {
        stepStart();
        stepBody();
        stepEnd();
    }

    void stepStart() {
    }

    void stepBody() {
    }

    void stepEnd() {
    }

}
