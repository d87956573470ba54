package app.core;

/**
 * A timeline of windows and periods.
 */
public class b2_2 {
    /**
     * The timeline with no windows or periods.
     */
    public static final b2_2 i = new b2_2();
}
