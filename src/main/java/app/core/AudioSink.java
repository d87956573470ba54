package app.core;

/**
 * An audio sink.
 */
public interface AudioSink {
    /**
     * Receives audio sink events.
     */
    interface Listener {
        /**
         * Called when the sink hit an error it recovered from or that stopped it.
         */
        void onAudioSinkError(Exception error);
    }
}
