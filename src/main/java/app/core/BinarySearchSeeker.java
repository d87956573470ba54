/*
 * Holds only the converter type that the binary-search seeker uses; the class itself cannot be
 * instantiated.
 */
package app.core;

/**
 * Seeks by binary search over stream positions.
 */
public final class BinarySearchSeeker {
    private BinarySearchSeeker() {
    }

    /**
     * Maps a time to the value the search runs over.
     */
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
