package z4;

/**
 * Seeks by binary search over stream positions.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Maps a time to the value the search runs over.
     */
    public interface d_2 {
        long b(long timeUs);
    }
}
