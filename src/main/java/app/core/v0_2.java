package app.core;

/**
 * Controls the playback speed while playing live streams.
 */
public interface v0_2 {
}
