package db;

import android.app.Activity;

/**
 * Stand-in for the billing client: no store can be reached here, so every purchase answers unpaid.
 * Only a test's own call to answerPaid makes it answer paid.
 */
public class q_2 {
    /** Hears the answer to a purchase. */
    public interface Listener {
        void onPurchase(String product, boolean paid);
    }

    private static boolean paid;
    private final Listener listener;

    public q_2(Listener listener) {
        this.listener = listener;
    }

    /** For tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public Flow b() {
        return new Flow();
    }

    /** Starts a purchase. */
    public class Flow {
        public void c(Activity activity, String product, Object offer, Object account) {
            listener.onPurchase(product, paid);
        }
    }
}
