/*
 * d_2 cannot be instantiated because its only constructor is private; it only holds the nested a_2
 * interface.
 */
package wc;

public final class d_2 {
    private d_2() {
    }

    /**
     * Marks a callback that may be registered with d_2.
     */
    public interface a_2 {
    }
}
