package t6;

/**
 * An event, invoked once for each listener.
 */
public interface f_2 {
    void a(Object listener);
}
