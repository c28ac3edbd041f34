/*
 * Measures how long the activity has been in front since its latest onResume, and exposes that as
 * the "running_time" property in Times.current() units. Any other property name falls through to
 * the superclass.
 */
package club.brivoza.learn.words.units.base.activity;

import club.brivoza.architecture.java.utils.Times;

abstract class TimedActivity extends TemplateActivity {

    private long resumedAt;

    @Override
    protected void onResume() {
        super.onResume();
        // The start time is reset on every resume, so the measured time restarts after each pause.
        resumedAt = Times.current();
    }

    @Override
    public Object getProperty(String propertyName) {
        switch (propertyName) {
            case "running_time":
                // resumedAt is 0 before the first onResume, so this returns 0 then.
                if (resumedAt > 0L) {
                    return Times.current() - resumedAt;
                }
                return 0L;
        }
        return super.getProperty(propertyName);
    }

}
