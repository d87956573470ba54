package app.core;

/**
 * Playback speed and pitch.
 */
public final class m1_2 {
    /**
     * The default parameters: normal speed and pitch.
     */
    public static final m1_2 l = new m1_2();
}
