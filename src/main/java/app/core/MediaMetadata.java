package app.core;

/**
 * Media metadata, handed to listeners as an opaque value.
 */
public final class MediaMetadata {
}
