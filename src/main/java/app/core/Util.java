/*
 * Non-instantiable static helpers; for example, constrainValue(15, 0, 10) returns 10 and
 * constrainValue(-4, 0, 10) returns 0.
 */
package app.core;

public final class Util {
    private Util() {
    }

    /**
     * Returns value limited to [min, max]; min wins when max is below it.
     */
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
