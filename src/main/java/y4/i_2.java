package y4;

/**
 * An audio sink.
 */
public interface i_2 {
    /**
     * Receives audio sink events.
     */
    interface a_2 {
        /**
         * Called when the sink hit an error it recovered from or that stopped it.
         */
        void e(Exception error);
    }
}
