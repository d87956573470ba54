package a;

import android.app.Activity;

public final class a_2 {
    /** The transition of a screen that was just started. */
    public static void c(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
