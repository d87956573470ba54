package t6;

import android.util.Log;

public final class o_2 {
    private o_2() {
    }

    /**
     * Logs a warning.
     */
    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
