package w5;

/**
 * The track groups of a media period.
 */
public final class r0_2 {
    /**
     * No track groups.
     */
    public static final r0_2 l = new r0_2();
}
