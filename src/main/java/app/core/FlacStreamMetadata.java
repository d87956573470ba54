/*
 * Immutable holder of a stream's sample rate and total sample count; duration in seconds is
 * totalSamples / sampleRate, so 441000 samples at 44100 per second last 10 seconds.
 */
package app.core;

/**
 * Stream information of an audio stream.
 */
public final class FlacStreamMetadata {
    /**
     * Sample rate, in samples per second.
     */
    public final int sampleRate;
    /**
     * Total number of samples in the stream.
     */
    public final long totalSamples;

    public FlacStreamMetadata(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
