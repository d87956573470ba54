/*
 * Checked exception carrying a message about an error that halted playback.
 */
package app.core;

/**
 * An error that stopped playback.
 */
public final class o_2 extends Exception {
    public o_2(String message) {
        super(message);
    }
}
