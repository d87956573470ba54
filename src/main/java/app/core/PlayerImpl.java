/*
 * Holds the player's current media metadata, plus a nested internal listener that keeps a fixed
 * reference to its player so the listener's work can reach that player's state.
 */
package app.core;

/**
 * The player implementation; mediaMetadata holds its current media metadata.
 */
public final class PlayerImpl {
    public MediaMetadata mediaMetadata;

    /**
     * The player's internal listener, for the player it belongs to.
     */
    public static final class ComponentListener {
        public final PlayerImpl player;

        public ComponentListener(PlayerImpl player) {
            this.player = player;
        }
    }
}
