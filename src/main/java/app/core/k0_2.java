package app.core;

/**
 * The player implementation; O holds its current media metadata.
 */
public final class k0_2 {
    public z0_2 O;

    /**
     * The player's internal listener; this$0 is the player it belongs to.
     */
    public static final class b_2 {
        public final k0_2 this$0;

        public b_2(k0_2 player) {
            this.this$0 = player;
        }
    }
}
