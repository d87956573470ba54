package app.core;

/**
 * The player, as far as its listeners are concerned.
 */
public interface n1_2 {
    /**
     * Receives player events.
     */
    interface c_2 {
        /**
         * Called with the new media metadata.
         */
        void b0(z0_2 mediaMetadata);

        /**
         * Called with the new volume, 0 (silent) to 1 (unaltered).
         */
        void U(float volume);
    }
}
