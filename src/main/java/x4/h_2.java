/*
 * h_2 cannot be instantiated because its only constructor is private; it only holds the nested a_2
 * interface.
 */
package x4;

public final class h_2 {
    private h_2() {
    }

    /**
     * Marks a callback that may be registered with h_2.
     */
    public interface a_2 {
    }
}
