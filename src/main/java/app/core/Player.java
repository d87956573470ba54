package app.core;

/**
 * The player, as far as its listeners are concerned.
 */
public interface Player {
    /**
     * Receives player events.
     */
    interface Listener {
        /**
         * Called with the new media metadata.
         */
        void onMediaMetadataChanged(MediaMetadata mediaMetadata);

        /**
         * Called with the new volume, 0 (silent) to 1 (unaltered).
         */
        void onVolumeChanged(float volume);
    }
}
