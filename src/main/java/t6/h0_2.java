package t6;

public final class h0_2 {
    private h0_2() {
    }

    /**
     * Returns value limited to [min, max]; min wins when max is below it.
     */
    public static long j(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
