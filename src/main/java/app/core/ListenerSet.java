/*
 * Non-instantiable holder of the Event callback type, which is run once for each listener.
 */
package app.core;

/**
 * A set of listeners that events are sent to.
 */
public final class ListenerSet {
    private ListenerSet() {
    }

    /**
     * An event, invoked once for each listener.
     */
    public interface Event {
        void invoke(Object listener);
    }
}
