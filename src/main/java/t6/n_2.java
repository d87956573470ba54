package t6;

/**
 * A set of listeners that events are sent to.
 */
public final class n_2 {
    private n_2() {
    }

    /**
     * An event, invoked once for each listener.
     */
    public interface a_2 {
        void c(Object listener);
    }
}
