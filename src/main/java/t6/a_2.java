package t6;

public final class a_2 {
    private a_2() {
    }

    /**
     * Throws IllegalArgumentException with the message when the condition does not hold.
     */
    public static void a(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
