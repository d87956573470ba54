/*
 * Callback type for an event that is delivered to each listener in turn through accept.
 */
package app.core;

/**
 * An event, handed to each listener in turn.
 */
public interface Consumer {
    void accept(Object listener);
}
