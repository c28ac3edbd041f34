package club.brivoza.architecture.android.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Keyboards {

    private Keyboards() {}

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public static void show(View view) {
        view.requestFocus();
        SystemServices.imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showWithDelay(final View view, int delayMs) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(view);
            }
        }, delayMs);
    }

    /**
     * Closes the soft keyboard of the activity's window after the delay.
     */
    public static void hide(final Activity activity, int delayMs) {
        final View view = activity.getWindow().getDecorView();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemServices.imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, delayMs);
    }
}
